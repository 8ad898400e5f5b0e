/*
 * Weather categories, each paired with a lowercase string; the string for TEMPERATURE is 'temp'
 * rather than its full name.
 */
package unnamed;

public enum WeatherCategory {
    PRECIPITATION("precipitation"),
    CLOUDS("clouds"),
    SNOW("snow"),
    RAIN("rain"),
    TEMPERATURE("temp"),
    WIND("wind"),
    PRESSURE("pressure");

    public final String apiName;

    WeatherCategory(String apiName) {
        this.apiName = apiName;
    }

    public static WeatherCategory[] allValues() {
        // Builds a fresh array on each call, in declaration order, so callers may change it
        // freely.
        return new WeatherCategory[]{PRECIPITATION, CLOUDS, SNOW, RAIN,
                TEMPERATURE, WIND, PRESSURE};
    }

}
