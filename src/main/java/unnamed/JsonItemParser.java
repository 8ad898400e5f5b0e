/*
 * Turns one forecast JSON object of the given type into WeatherData.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonItemParser {

    public abstract WeatherData parseItem(WeatherForecast.ForecastType type, JSONObject jsonObject) throws JSONException;
}
