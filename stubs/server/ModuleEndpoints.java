/*
 * Serves fixed answers, registered on an ApiServer, in two groups. Module icons, module settings
 * and the wiki list come from the signed-in account's "modules" data. News feeds, feed images,
 * portal pages and weather come from the top-level "modules" object of the JSON store file named
 * by the standin.store property. Icons and images are one-colour 48x48 PNGs, and each feed is
 * built as RSS 2.0 or as Atom according to its format. Both weather paths share one handler, which
 * checks appid, looks up the lowercased city and converts the stored Celsius values unless metric
 * units are asked for.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Stand-in for the module servers: below /rest/1/api/ the module icons (customer/GetModuleIcon, a PNG in the
 * module's colour), the news modules' settings (customer/GetModuleSettings) and the wiki list (wiki/GetInfoList),
 * all from the signed-in account's "modules" key; and the outside hosts the modules name, from the store's
 * top-level "modules" key: the news feeds (RSS 2.0 or Atom XML) and their pictures on news.carrierhost.example,
 * the web modules' pages (HTML whose links are the page's native bridge calls) on portal.carrierhost.example and
 * OpenWeatherMap (api.openweathermap.org: current weather and the daily forecast of a city of its store, in the
 * units asked for; an unknown city is 404 "city not found", a missing appid 401, as OpenWeatherMap answers).
 */
public final class ModuleEndpoints {
    private ModuleEndpoints() {
    }

    static void register(ApiServer api) throws Exception {
        ApiStore store = api.store;
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(System.getProperty("standin.store", "stubs/server/store.json")).toPath()),
                StandardCharsets.UTF_8)).optJSONObject("modules");
        JSONObject hosts = data == null ? new JSONObject() : data;

        api.register("customer/GetModuleIcon", request -> {
            JSONObject icons = modules(AuthEndpoints.signedIn(store, request)).optJSONObject("icons");
            String colour = icons == null ? null : icons.optString(String.valueOf(request.param("ModuleId")), null);
            return colour == null ? new ApiServer.Answer(404, "image/png", new byte[0]) : ApiServer.Answer.bytes("image/png", png(colour));
        });

        api.register("customer/GetModuleSettings", request -> {
            JSONObject settings = modules(AuthEndpoints.signedIn(store, request)).optJSONObject("settings");
            JSONObject module = settings == null ? null : settings.optJSONObject(String.valueOf(request.param("moduleId")));
            if (module == null) {
                throw new ApiServer.ApiException("E_NO_PERMISSION", "This module is not available.");
            }
            return new JSONObject().put("settings", module);
        });

        api.register("wiki/GetInfoList", request -> {
            JSONArray wiki = modules(AuthEndpoints.signedIn(store, request)).optJSONArray("wiki");
            return new JSONObject().put("infoList", wiki == null ? new JSONArray() : wiki);
        });

        api.register("news.carrierhost.example/feeds/", request -> {
            JSONObject feed = hosts.optJSONObject("feeds") == null ? null : hosts.getJSONObject("feeds").optJSONObject(request.path);
            if (feed == null) {
                return new ApiServer.Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
            boolean atom = "atom".equals(feed.optString("format"));
            return ApiServer.Answer.text(atom ? "application/atom+xml" : "application/rss+xml", atom ? atom(feed) : rss(feed));
        });

        api.register("news.carrierhost.example/images/", request -> {
            String colour = hosts.optJSONObject("images") == null ? null : hosts.getJSONObject("images").optString(request.path, null);
            return colour == null ? new ApiServer.Answer(404, "image/png", new byte[0]) : ApiServer.Answer.bytes("image/png", png(colour));
        });

        api.register("portal.carrierhost.example/", request -> {
            JSONObject page = hosts.optJSONObject("pages") == null ? null : hosts.getJSONObject("pages").optJSONObject(request.path);
            if (page == null) {
                return new ApiServer.Answer(404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            }
            return ApiServer.Answer.text("text/html", html(page));
        });

        ApiServer.Endpoint weather = request -> {
            JSONObject cities = hosts.optJSONObject("weather") == null ? new JSONObject() : hosts.getJSONObject("weather").getJSONObject("cities");
            if (request.param("appid") == null || request.param("appid").isEmpty()) {
                return owmError(401, "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info.");
            }
            // OpenWeatherMap also accepts q as "city,country code" and offers other lookups, but
            // here q must match a stored key exactly after lowercasing, or the answer is 404.
            String q = java.net.URLDecoder.decode(String.valueOf(request.param("q")), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            JSONObject city = cities.optJSONObject(q);
            if (city == null) {
                return owmError(404, "city not found");
            }
            boolean metric = "metric".equals(request.param("units"));
            JSONObject answer = request.path.endsWith("/weather") ? current(city, metric) : daily(city, metric);
            return ApiServer.Answer.text("application/json", answer.toString());
        };
        api.register("api.openweathermap.org/data/2.5/weather", weather);
        api.register("api.openweathermap.org/data/2.5/forecast/daily", weather);
    }

    /** The account's module data (its "modules" key), empty when it has none. */
    private static JSONObject modules(JSONObject account) {
        JSONObject modules = account.optJSONObject("modules");
        return modules == null ? new JSONObject() : modules;
    }

    /** A 48x48 PNG in one colour ("#RRGGBB"). */
    private static byte[] png(String colour) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String rss(JSONObject feed) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>")
                .append("<title>").append(escape(feed.optString("title"))).append("</title><link>").append(escape(feed.optString("link"))).append("</link>");
        SimpleDateFormat date = format("EEE, dd MMM yyyy HH:mm:ss Z");
        JSONArray items = feed.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            xml.append("<item><guid>").append(escape(item.optString("guid"))).append("</guid><title>").append(escape(item.optString("title")))
                    .append("</title><link>").append(escape(item.optString("link"))).append("</link><description>").append(escape(item.optString("description")))
                    .append("</description><content:encoded><![CDATA[").append(item.optString("content")).append("]]></content:encoded><pubDate>")
                    .append(date.format(published(item))).append("</pubDate><enclosure url=\"").append(escape(item.optString("image")))
                    .append("\" type=\"image/png\" length=\"0\"/></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    private static String atom(JSONObject feed) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">")
                .append("<title>").append(escape(feed.optString("title"))).append("</title><link href=\"").append(escape(feed.optString("link"))).append("\"/>");
        SimpleDateFormat date = format("yyyy-MM-dd'T'HH:mm:ss'Z'");
        JSONArray items = feed.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            xml.append("<entry><id>").append(escape(item.optString("guid"))).append("</id><title>").append(escape(item.optString("title")))
                    .append("</title><link rel=\"alternate\" href=\"").append(escape(item.optString("link"))).append("\"/><link rel=\"enclosure\" type=\"image/png\" href=\"")
                    .append(escape(item.optString("image"))).append("\"/><summary>").append(escape(item.optString("description")))
                    .append("</summary><content type=\"html\">").append(escape(item.optString("content"))).append("</content><published>")
                    .append(date.format(published(item))).append("</published></entry>");
        }
        return xml.append("</feed>").toString();
    }

    private static Date published(JSONObject item) throws Exception {
        return format("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(item.optString("published"));
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The page: its title and one link a bridge call, as a web module's page calls the app (xworks://widget/action). */
    private static String html(JSONObject page) throws Exception {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(escape(page.optString("title")))
                .append("</title></head><body><h1>").append(escape(page.optString("title"))).append("</h1><ul>");
        JSONArray actions = page.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            StringBuilder link = new StringBuilder("xworks://widget/action?id=").append(i + 1).append("&requestCode=").append(100 + i);
            for (String key : new String[]{"type", "fileId", "folderId", "uri", "recipient", "subject", "body"}) {
                if (action.has(key)) {
                    link.append('&').append(key).append('=').append(java.net.URLEncoder.encode(action.getString(key), StandardCharsets.UTF_8));
                }
            }
            html.append("<li><a href=\"").append(escape(link.toString())).append("\">").append(escape(action.optString("label"))).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** OpenWeatherMap's current weather of the city. */
    private static JSONObject current(JSONObject city, boolean metric) throws Exception {
        JSONObject now = city.getJSONObject("current");
        return new JSONObject()
                .put("coord", new JSONObject().put("lon", city.getDouble("lon")).put("lat", city.getDouble("lat")))
                .put("weather", condition(now))
                .put("main", new JSONObject().put("temp", temperature(now.getDouble("temp"), metric))
                        .put("feels_like", temperature(now.getDouble("feels_like"), metric))
                        .put("temp_min", temperature(now.getDouble("temp_min"), metric)).put("temp_max", temperature(now.getDouble("temp_max"), metric))
                        .put("pressure", now.getInt("pressure")).put("humidity", now.getInt("humidity")))
                .put("wind", new JSONObject().put("speed", now.getDouble("wind_speed")).put("deg", now.getInt("wind_deg")))
                .put("dt", System.currentTimeMillis() / 1000).put("timezone", city.getInt("timezone"))
                .put("id", city.getLong("id")).put("name", city.getString("name")).put("cod", 200);
    }

    /** OpenWeatherMap's daily forecast of the city, one entry a day from today. */
    private static JSONObject daily(JSONObject city, boolean metric) throws Exception {
        JSONArray days = city.getJSONArray("daily");
        JSONArray list = new JSONArray();
        long today = System.currentTimeMillis() / 86_400_000L * 86_400L + 43_200L;
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            double min = day.getDouble("min");
            double max = day.getDouble("max");
            // The day temperature is the mean of min and max, so 4 and 10 give 7 °C. The night,
            // eve and morn values that OpenWeatherMap also sends are left out.
            JSONObject entry = new JSONObject().put("dt", today + i * 86_400L)
                    .put("temp", new JSONObject().put("day", temperature((min + max) / 2, metric)).put("min", temperature(min, metric)).put("max", temperature(max, metric)))
                    .put("pressure", day.getInt("pressure")).put("humidity", day.getInt("humidity")).put("weather", condition(day))
                    .put("speed", day.getDouble("speed")).put("deg", day.getInt("deg"));
            if (day.has("rain")) {
                entry.put("rain", day.getDouble("rain"));
            }
            list.put(entry);
        }
        return new JSONObject().put("city", new JSONObject().put("id", city.getLong("id")).put("name", city.getString("name")).put("country", city.getString("country")))
                .put("cod", "200").put("cnt", list.length()).put("list", list);
    }

    private static JSONArray condition(JSONObject weather) throws Exception {
        int id = weather.getInt("condition");
        // OpenWeatherMap names 2xx codes Thunderstorm and 3xx codes Drizzle, and gives 7xx codes
        // their own names such as Haze or Fog. This stub calls every code outside 5xx, 6xx and 8xx
        // Mist.
        String main = id / 100 == 8 ? (id == 800 ? "Clear" : "Clouds") : id / 100 == 5 ? "Rain" : id / 100 == 6 ? "Snow" : "Mist";
        return new JSONArray().put(new JSONObject().put("id", id).put("main", main).put("description", weather.getString("description")));
    }

    /** Stored in °C; OpenWeatherMap answers in Kelvin unless metric units are asked for. */
    private static double temperature(double celsius, boolean metric) {
        // Any units value other than metric gives Kelvin here, while OpenWeatherMap answers
        // imperial in Fahrenheit with wind in miles per hour. Wind speed is never converted by
        // this stub.
        return metric ? celsius : Math.round((celsius + 273.15) * 100) / 100.0;
    }

    private static ApiServer.Answer owmError(int status, String message) throws Exception {
        return new ApiServer.Answer(status, "application/json",
                new JSONObject().put("cod", String.valueOf(status)).put("message", message).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
