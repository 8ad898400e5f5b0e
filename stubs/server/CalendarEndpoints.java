package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the server's calendar endpoints (paths below /rest/1/api/): the calendars of every
 * type (calendarType 1 event calendars, 2 task lists) in "calendar2". Each account keeps them in its
 * "calendar" object of store.json ("calendars": [{calendarId, calendarType, commonName, color, …}]);
 * what is created is stored and listed, what is deleted is gone. Every request needs the token.
 */
public final class CalendarEndpoints {
    private CalendarEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        // GET calendar2?calendarType=n lists the calendars of the type; POST creates, PUT renames
        api.register("calendar2", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            synchronized (account) {
                JSONArray calendars = calendars(account);
                if ("POST".equals(request.method)) {
                    JSONObject wanted = request.json();
                    JSONObject calendar = new JSONObject()
                            .put("calendarId", nextId(calendars, "calendarId"))
                            .put("calendarType", wanted.optInt("calendarType", 1))
                            .put("commonName", wanted.optString("commonName"))
                            .put("owner", account.optString("login"))
                            .put("isProtected", false)
                            .put("sortOrder", calendars.length());
                    calendars.put(calendar);
                    return new JSONObject().put("calendar", calendar);
                }
                if ("PUT".equals(request.method)) {
                    JSONObject wanted = request.json();
                    JSONObject calendar = find(calendars, "calendarId", wanted.optLong("calendarId"));
                    calendar.put("commonName", wanted.optString("commonName", calendar.optString("commonName")));
                    return new JSONObject().put("calendar", calendar);
                }
                String type = request.param("calendarType");
                JSONArray list = new JSONArray();
                for (int i = 0; i < calendars.length(); i++) {
                    JSONObject calendar = calendars.getJSONObject(i);
                    if (type == null || type.equals(String.valueOf(calendar.optInt("calendarType")))) {
                        list.put(calendar);
                    }
                }
                return new JSONObject().put("calendarList", list);
            }
        });

        // GET calendar2/{id} is one calendar, DELETE calendar2/{id} removes it (a protected one stays)
        api.register("calendar2/", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            long id = Long.parseLong(request.path.substring("calendar2/".length()));
            synchronized (account) {
                JSONArray calendars = calendars(account);
                JSONObject calendar = find(calendars, "calendarId", id);
                if ("DELETE".equals(request.method)) {
                    if (calendar.optBoolean("isProtected")) {
                        throw new ApiServer.ApiException("E_FOLDER_IS_PROTECTED", "This calendar cannot be deleted.");
                    }
                    calendars.remove(index(calendars, "calendarId", id));
                    return new JSONObject();
                }
                return new JSONObject().put("calendar", calendar);
            }
        });
    }

    /** The account's calendar data ("calendar" in store.json), made empty when it has none. */
    static JSONObject data(JSONObject account) throws Exception {
        if (!account.has("calendar")) {
            account.put("calendar", new JSONObject());
        }
        return account.getJSONObject("calendar");
    }

    static JSONArray calendars(JSONObject account) throws Exception {
        JSONObject data = data(account);
        if (!data.has("calendars")) {
            data.put("calendars", new JSONArray());
        }
        return data.getJSONArray("calendars");
    }

    /** The entry whose key has the id; refuses an id the account does not have. */
    static JSONObject find(JSONArray list, String key, long id) throws Exception {
        int index = index(list, key, id);
        if (index < 0) {
            throw new ApiServer.ApiException("E_NO_PERMISSION", "No such entry: " + id);
        }
        return list.getJSONObject(index);
    }

    static int index(JSONArray list, String key, long id) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i) != null && list.optJSONObject(i).optLong(key) == id) {
                return i;
            }
        }
        return -1;
    }

    static long nextId(JSONArray list, String key) {
        long max = 0;
        for (int i = 0; i < list.length(); i++) {
            max = Math.max(max, list.optJSONObject(i).optLong(key));
        }
        return max + 1;
    }
}
