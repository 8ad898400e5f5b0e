package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

/**
 * Receives one forecast type's data from WeatherLoader on the UI thread; fromCache is true for
 * the stored copy that comes before the server's answer. data is null on failure.
 */
public interface WeatherCallback {
    void onWeatherLoaded(WeatherData data, WeatherForecast.ForecastType type, boolean fromCache, XwApiError error);
}
