/*
 * Holds one weather reading or forecast point, filled through setters, and derives display values
 * from it: wind speed in km/h, a compass label, the opposite bearing, and resource IDs with
 * fallbacks. Ordering, equality and hashing use only the timestamp. Forecasts therefore sort
 * chronologically, and two entries with the same timestamp count as equal in hash-based
 * collections even when their other fields differ.
 */
package unnamed;

import de.jalrinex.komfortcloud.R;

public class WeatherForecast implements Comparable {

    public enum ForecastType {
        DAY, THREE_HOURS, CURRENT
    }

    public long timestamp;
    public float temperature;
    public float apparentTemp;
    public float maxTemp;
    public float minTemp;
    /**
     * Unlike the other numeric fields, which start at 0, this one starts at -273 until setDewPoint
     * is called, and getDewPoint returns that value as it stands.
     */
    public float dewPoint = -273f; 

    public float humidity;
    public float rainfall;
    public float snowfall;
    public float cloudCover;

    public float pressure;
    public float windSpeed;
    public float windDirection;
    public int windGust;

    public float uvIndex;  
    public float heatIndex;
    public int precipitationChance;
    public int weatherCode;

    public String description;
    public int conditionRes;
    public int iconRes;

    public void setTimestamp(long ts) { this.timestamp = ts; }
    public void setTemperature(float temp) { this.temperature = temp; }
    public void setApparentTemp(float temp) { this.apparentTemp = temp; }
    public void setDewPoint(float dp) { this.dewPoint = dp; }
    public void setMaxTemp(float temp) { this.maxTemp = temp; }
    public void setMinTemp(float temp) { this.minTemp = temp; }
    public void setHumidity(float h) { this.humidity = h; }
    public void setPressure(float p) { this.pressure = p; }
    public void setUvIndex(float uv) { this.uvIndex = uv; }
    public void setHeatIndex(float hi) { this.heatIndex = hi; }

    public void setCloudCover(float cover) { this.cloudCover = cover; }
    public void setWindSpeed(float ws) { this.windSpeed = ws; }
    public void setWindDirection(float wd) { this.windDirection = wd; }
    public void setWindGust(int wg) { this.windGust = wg; }

    public void setPrecipitationChance(int pr) { this.precipitationChance = pr; }
    public void setRainfall(float r) { this.rainfall = r; }
    public void setSnowfall(float s) { this.snowfall = s; }
    public void setWeatherCode(int code) { this.weatherCode = code; }

    public void setDescription(String desc) { this.description = desc; }
    public void setConditionRes(int res) { this.conditionRes = res; }
    public void setIconRes(int res) { this.iconRes = res; }

    public float getTemperature() { return temperature; }
    public long getTimestamp() { return timestamp; }

    public int getConditionRes() {
        // An unset value of 0 falls back to R.string.weatherCondSunny, so this never returns 0.
        return conditionRes != 0 ? conditionRes : R.string.weatherCondSunny;
    }

    public int getIconRes() {
        // As with getConditionRes, 0 is taken to mean unset and is replaced by
        // R.drawable.ic_weather_clear.
        return iconRes != 0 ? iconRes : R.drawable.ic_weather_clear;
    }

    public int compareByTime(WeatherForecast other) {
        return Long.compare(this.timestamp, other.timestamp);
    }

    public float getCloudCover() { return cloudCover; }
    public float getHumidity() { return humidity; }
    public float getDewPoint() { return dewPoint; }
    public float getMaxTemp() { return maxTemp; }
    public float getMinTemp() { return minTemp; }
    public int getWindGust() { return windGust; }
    public int getWeatherCode() { return weatherCode; }
    /**
     * The result is not wrapped into 0 to 360: a direction of 270 gives 450.
     */
    public float getOppositeWindDirection() { return (windDirection + 180.0f); }
    
    /**
     * Multiplies by 3.6, the factor from m/s to km/h, so 10 gives 36.
     */
    public float getWindSpeedKmh() { return (windSpeed * 3.6f); }
    
    // Eight 45-degree sectors with German abbreviations (O = east)
    public String getCompassDirection() {
        String[] dirs = {"N", "NO", "O", "SO", "S", "SW", "W", "NW"};
        // Rounds to the nearest sector, so bearings within 22.5 degrees of north map to "N".
        // Negative values and values of 360 or above wrap into the same eight sectors.
        int index = ((Math.round(windDirection / 45f) % 8) + 8) % 8;
        // Worked cases: 100 gives 100/45 = 2.22, which rounds to 2 and yields "O"; -30 gives
        // -0.67, which rounds to -1, and (-1 % 8 + 8) % 8 = 7 yields "NW".
        return dirs[index];
    }

    @Override
    public int compareTo(Object other) {
        // The raw Comparable takes any Object; passing something that is not a WeatherForecast
        // throws ClassCastException.
        return compareByTime((WeatherForecast) other);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WeatherForecast)) return false;
        // Only the timestamp is compared, which keeps equals consistent with compareTo and with
        // hashCode.
        return ((WeatherForecast) other).timestamp == this.timestamp;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits into the lower 32 bits, giving the same result as
        // Long.hashCode(timestamp).
        return (int) (timestamp ^ (timestamp >>> 32));
    }
}
