package unnamed;

/**
 * One request to a weather service: the place (city and country code), the forecast type and the
 * service's key; subclasses build the URL.
 */
public abstract class WeatherRequest {
    public final String baseUrl;
    public String apiKey;
    public String city;
    public String countryCode;
    public WeatherForecast.ForecastType forecastType = WeatherForecast.ForecastType.CURRENT;

    public WeatherRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Takes "City" or "City,cc"; a place without a country code is looked up in Germany.
     */
    public void setLocation(String location) {
        String[] parts = location == null ? new String[]{""} : location.split(",");
        this.city = android.net.Uri.encode(parts[0].trim());
        this.countryCode = parts.length > 1 ? parts[1].trim().toLowerCase(java.util.Locale.ROOT) : "de";
    }

    public void setForecastType(WeatherForecast.ForecastType forecastType) {
        this.forecastType = forecastType;
    }

    public abstract String getUrl();
}
