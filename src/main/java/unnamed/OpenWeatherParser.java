/*
 * Turns one JSON answer into a WeatherData. parseItem sets the city title, then sends either the
 * whole object (current weather) or each element of its list array through parseEntry, flagging
 * daily entries because their values sit under other keys. parseEntry fills one WeatherForecast
 * and ends by calling applyCondition with the first condition code, or 800 when there is none;
 * applyCondition sets the condition text, icon and background resources through set. The summary
 * is built from the first item only after all entries are added.
 */
package unnamed;

import de.jalrinex.komfortcloud.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads OpenWeatherMap answers (weather, forecast, forecast/daily) into WeatherData. The screens
 * read the values through WeatherForecast's accessors as follows: getDewPoint is the temperature
 * (°C), getTemperature the air pressure (hPa), getHumidity the precipitation (mm), getCloudCover
 * the relative humidity (%), getWindGust the background picture and getMaxTemp/getMinTemp the
 * day's range; the parser fills the fields to match.
 */
public class OpenWeatherParser extends JsonItemParser {

    @Override
    public WeatherData parseItem(WeatherForecast.ForecastType type, JSONObject json) throws JSONException {
        WeatherData data = new WeatherData();
        JSONObject city = json.optJSONObject("city");
        // Forecast answers carry the name under city, and current answers carry it at top level;
        // optString gives an empty string when the name is absent.
        data.setTitle(city != null ? city.optString("name") : json.optString("name"));
        if (type == WeatherForecast.ForecastType.CURRENT) {
            data.addItem(parseEntry(json, false));
        } else {
            JSONArray list = json.optJSONArray("list");
            // A missing list leaves the data without items, so the summary below is never set.
            for (int i = 0; list != null && i < list.length(); i++) {
                data.addItem(parseEntry(list.getJSONObject(i), type == WeatherForecast.ForecastType.DAY));
            }
        }
        if (data.getSize() > 0) {
            WeatherForecast first = data.getItem(0);
            // For example, title "Berlin" and description "light rain" give "Berlin: light rain";
            // a null description gives just the title.
            data.setSummary(first.description != null ? data.getTitle() + ": " + first.description : data.getTitle());
        }
        return data;
    }

    public WeatherForecast parseEntry(JSONObject entry, boolean daily) throws JSONException {
        WeatherForecast item = new WeatherForecast();
        // A missing dt leaves the timestamp at 0.
        item.setTimestamp(entry.optLong("dt"));
        JSONObject main = entry.optJSONObject("main");
        if (daily) {
            JSONObject temp = entry.optJSONObject("temp");
            if (temp != null) {
                // In daily entries temp is an object of day, min and max rather than a number. Any
                // key that is absent becomes NaN through optDouble.
                item.setDewPoint((float) temp.optDouble("day"));
                item.setMaxTemp((float) temp.optDouble("max"));
                item.setMinTemp((float) temp.optDouble("min"));
            }
            item.setTemperature((float) entry.optDouble("pressure"));
            item.setCloudCover((float) entry.optDouble("humidity"));
            item.setWindSpeed((float) entry.optDouble("speed"));
            item.setWindDirection((float) entry.optDouble("deg"));
            // Daily rain and snow are plain numbers, and absent ones count as 0, so 1.5 mm of rain
            // with no snow gives 1.5.
            item.setHumidity((float) (entry.optDouble("rain", 0) + entry.optDouble("snow", 0)));
        } else {
            if (main != null) {
                item.setDewPoint((float) main.optDouble("temp"));
                item.setApparentTemp((float) main.optDouble("feels_like"));
                item.setMaxTemp((float) main.optDouble("temp_max"));
                item.setMinTemp((float) main.optDouble("temp_min"));
                item.setTemperature((float) main.optDouble("pressure"));
                item.setCloudCover((float) main.optDouble("humidity"));
            }
            JSONObject wind = entry.optJSONObject("wind");
            if (wind != null) {
                item.setWindSpeed((float) wind.optDouble("speed"));
                item.setWindDirection((float) wind.optDouble("deg"));
            }
            // Current and three-hourly entries nest the amounts in objects, which precipitation
            // reads.
            item.setHumidity(precipitation(entry.optJSONObject("rain")) + precipitation(entry.optJSONObject("snow")));
        }
        // pop is a fraction from 0 to 1 and becomes a percentage: 0.375 gives 37.5, which rounds
        // to 38. An absent pop gives 0.
        item.setPrecipitationChance((int) Math.round(entry.optDouble("pop", 0) * 100));
        JSONArray weather = entry.optJSONArray("weather");
        if (weather != null && weather.length() > 0) {
            JSONObject condition = weather.getJSONObject(0);
            // Only the first condition counts, and a condition without an id is treated as 800.
            int code = condition.optInt("id", 800);
            item.setWeatherCode(code);
            item.setDescription(condition.optString("description", null));
            applyCondition(item, code);
        } else {
            // Without a weather array the code and description stay unset, but the clear-sky
            // resources are still applied, so the item still gets an icon and background.
            applyCondition(item, 800);
        }
        return item;
    }

    private static float precipitation(JSONObject amounts) {
        if (amounts == null) {
            return 0f;
        }
        // The one-hour amount wins. The three-hour amount is used only when 1h is absent, and 0 is
        // used when both are absent.
        return (float) amounts.optDouble("1h", amounts.optDouble("3h", 0));
    }

    /**
     * OpenWeatherMap condition groups: 2xx thunderstorm, 3xx drizzle, 5xx rain, 6xx snow,
     * 7xx fog and haze, 800 clear, 80x clouds.
     */
    public static void applyCondition(WeatherForecast item, int code) {
        // Integer division groups codes by hundreds: 701 gives 7 and 804 gives 8. Group 8 splits
        // on the exact value, so 800 is sunny while 801 to 804 fall to cloudy. Any group not
        // listed, such as 4 or 9, also ends up cloudy.
        int group = code / 100;
        if (group == 2) {
            set(item, R.string.weatherCondThunderstorm, R.drawable.ic_weather_thunderstorm, R.drawable.bg_weather_rain);
        } else if (group == 3 || group == 5) {
            set(item, R.string.weatherCondRain, R.drawable.ic_weather_rain, R.drawable.bg_weather_rain);
        } else if (group == 6) {
            set(item, R.string.weatherCondSnow, R.drawable.ic_weather_snow, R.drawable.bg_weather_snow);
        } else if (group == 7) {
            set(item, R.string.weatherCondFog, R.drawable.ic_weather_fog, R.drawable.bg_weather_clouds);
        } else if (code == 800) {
            set(item, R.string.weatherCondSunny, R.drawable.ic_weather_clear, R.drawable.bg_weather_clear);
        } else {
            set(item, R.string.weatherCondCloudy, R.drawable.ic_weather_clouds, R.drawable.bg_weather_clouds);
        }
    }

    private static void set(WeatherForecast item, int condition, int icon, int background) {
        // These three fields are the only ones applyCondition touches; parseEntry sets the weather
        // code and description itself.
        item.setConditionRes(condition);
        item.setIconRes(icon);
        item.setWindGust(background);
    }
}
