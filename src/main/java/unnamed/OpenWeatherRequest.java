/*
 * Builds OpenWeatherMap request URLs in metric units from the base URL, a key read from string
 * resources, a city and a country code.
 */
package unnamed;

import android.content.Context;

import de.jalrinex.komfortcloud.R;

public class OpenWeatherRequest extends WeatherRequest
{
	public OpenWeatherRequest(Context context)
	{
		super("https://api.openweathermap.org/data/2.5/");

		apiKey = context.getResources().getString(R.string.open_weather_map);
	}

	@Override
	public String getUrl()
	{
		// THREE_HOURS and CURRENT select their endpoints; any other forecast type falls through to
		// the daily forecast.
		if (forecastType == WeatherForecast.ForecastType.THREE_HOURS)
		{
			return String.format("%sforecast?appid=%s&q=%s,%s&units=metric", baseUrl, apiKey, city, countryCode);
		}

		if (forecastType == WeatherForecast.ForecastType.CURRENT)
		{
			return String.format("%sweather?appid=%s&q=%s,%s&units=metric", baseUrl, apiKey, city, countryCode);
		}
		else
		{
			return String.format("%sforecast/daily?appid=%s&q=%s,%s&units=metric", baseUrl, apiKey, city, countryCode);
		}
	}
}
