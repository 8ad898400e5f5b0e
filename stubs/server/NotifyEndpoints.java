package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the server's push subscription and legal endpoints (paths below /rest/1/api/).
 * notify/register, notify/update and notify/unregister keep the devices of the signed-in account under its
 * "notify" key, each by its device id with its push token and the account types it wants pushed
 * ({"devices": {id: {"token", "types"}}}): register stores the token and types, update the types (the token
 * stays), unregister drops the device. legal/imprint, legal/privacy and legal/terms answer the store's
 * "legal" texts ({id, content, priority}) and need no token.
 */
public final class NotifyEndpoints {
    private NotifyEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        api.register("notify/register", request -> {
            JSONObject device = device(store, request);
            JSONObject sent = request.json().getJSONObject("device");
            synchronized (device) {
                device.put("token", sent.optString("token", device.optString("token")));
                device.put("types", types(request));
            }
            return new JSONObject();
        });

        api.register("notify/update", request -> {
            JSONObject device = device(store, request);
            synchronized (device) {
                device.put("types", types(request));
            }
            return new JSONObject();
        });

        api.register("notify/unregister", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            devices(account).remove(deviceId(request));
            return new JSONObject();
        });

        for (String page : new String[]{"imprint", "privacy", "terms"}) {
            api.register("legal/" + page, request -> {
                JSONObject legal = store.data("legal");
                if (legal == null || !legal.has(page)) {
                    throw new ApiServer.ApiException("E_NOT_FOUND", "No such page: " + page);
                }
                return new JSONObject(legal.getJSONObject(page).toString());
            });
        }
    }

    /** The account's entry for the device the request names, made on its first request. */
    private static JSONObject device(ApiStore store, ApiServer.Request request) throws Exception {
        JSONObject devices = devices(AuthEndpoints.signedIn(store, request));
        String id = deviceId(request);
        synchronized (devices) {
            if (!devices.has(id)) {
                devices.put(id, new JSONObject().put("token", "").put("types", new JSONArray()));
            }
            return devices.getJSONObject(id);
        }
    }

    private static JSONObject devices(JSONObject account) throws Exception {
        synchronized (account) {
            if (!account.has("notify")) {
                account.put("notify", new JSONObject());
            }
            JSONObject notify = account.getJSONObject("notify");
            if (!notify.has("devices")) {
                notify.put("devices", new JSONObject());
            }
            return notify.getJSONObject("devices");
        }
    }

    private static String deviceId(ApiServer.Request request) throws Exception {
        JSONObject device = request.json().optJSONObject("device");
        String id = device == null ? "" : device.optString("id");
        if (id.isEmpty()) {
            throw new ApiServer.ApiException("E_NOTIFICATION_UPDATE", "The device is missing.");
        }
        return id;
    }

    private static JSONArray types(ApiServer.Request request) throws Exception {
        JSONArray types = request.json().optJSONArray("types");
        return types == null ? new JSONArray() : types;
    }
}
