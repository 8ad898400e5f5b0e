/*
 * Loads weather for a place through scheduleRequest, one task per forecast type, and posts each
 * result to the callback through getUiHandler. loadType first parses any cache file for that type
 * and place and posts it with fromCache true. If remote is set, it then requests the URL built by
 * an OpenWeatherRequest and parses the body. It writes the raw body over the cache file and posts
 * the fresh data. A non-200 status or any exception posts null data with an error instead.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.rest.XwRestApi;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Loads weather for a place from OpenWeatherMap (OpenWeatherRequest), one request per forecast
 * type. The last answer per place and type is kept in the cache folder and delivered first, with
 * fromCache set; the fresh answer follows when remote is set.
 */
public class WeatherLoader extends XwRestApi {
    /**
     * The same value limits connecting and reading, so one request can wait about a minute before
     * failing.
     */
    public static final int TIMEOUT_MS = 30000;
    private WeatherCallback callback;
    public final JsonItemParser parser = new OpenWeatherParser();

    public WeatherLoader(Context context) {
        super(context);
    }

    public WeatherCallback getCallback() {
        return callback;
    }

    public void setCallback(WeatherCallback callback) {
        this.callback = callback;
    }

    /**
     * Each type gets its own task; with no types nothing is scheduled.
     */
    public void load(boolean remote, String location, WeatherForecast.ForecastType... types) {
        for (WeatherForecast.ForecastType type : types) {
            scheduleRequest(() -> {
                loadType(remote, location, type);
                return null;
            });
        }
    }

    public final void loadType(boolean remote, String location, WeatherForecast.ForecastType type) {
        Context context = getContext();
        // Without a context the task ends and no callback is made.
        if (context == null) {
            return;
        }
        // String.valueOf turns a null location into "null", so the file name is still built from a
        // hash.
        File cache = new File(context.getCacheDir(), "weather-" + type.name() + "-" + Integer.toHexString(String.valueOf(location).hashCode()) + ".json");
        if (cache.exists()) {
            try {
                WeatherData cached = parser.parseItem(type, new JSONObject(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8)));
                getUiHandler().post(() -> notifyLoaded(cached, type, true, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!remote) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            WeatherRequest request = new OpenWeatherRequest(context);
            request.setLocation(location);
            request.setForecastType(type);
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            // Any other status, even another 2xx, becomes a code such as E_WEATHER_404. The cache
            // stays untouched.
            if (status != HttpURLConnection.HTTP_OK) {
                XwApiError error = XwApiError.Companion.genericError("E_WEATHER_" + status, null);
                getUiHandler().post(() -> notifyLoaded(null, type, false, error));
                return;
            }
            byte[] body;
            // The body is kept in memory so it can be parsed and then cached unchanged.
            try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                body = out.toByteArray();
            }
            // Parsing runs before the write, so a body that fails to parse throws into the catch
            // and never replaces the cache.
            WeatherData data = parser.parseItem(type, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            try (FileOutputStream out = new FileOutputStream(cache)) {
                out.write(body);
            }
            getUiHandler().post(() -> notifyLoaded(data, type, false, null));
        } catch (Exception e) {
            XwApiError error = XwApiError.Companion.genericError(e);
            getUiHandler().post(() -> notifyLoaded(null, type, false, error));
        } finally {
            // Runs on every path, including the early return for a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void notifyLoaded(WeatherData data, WeatherForecast.ForecastType type, boolean fromCache, XwApiError error) {
        // The callback is read when the posted task runs; if none is set, the result is dropped.
        if (callback != null) {
            callback.onWeatherLoaded(data, type, fromCache, error);
        }
    }
}
