package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Stand-in for the server's note endpoints (the widget API the legacy client sends below /rest/1/api/Dashboard/,
 * every call but GetWidget as POST): the notes of a folder, one note, create, update, delete and
 * move (the note folders, directory/GetFolderList?moduleId=3, come from ContactEndpoints). The notes are the account's
 * "notes" in the store (id, folderId, type 4, subject, body, checksum, modified); each save gives
 * the note a new checksum. The app sends the body HTML-escaped; it is stored as plain text.
 */
public final class NoteEndpoints {
    private NoteEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        api.register("Dashboard/GetWidgetList", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            String folderId = request.param("folderId");
            JSONArray list = new JSONArray();
            synchronized (account) {
                JSONArray notes = notes(account);
                for (int i = 0; i < notes.length(); i++) {
                    if (folderId == null || notes.getJSONObject(i).optLong("folderId") == Long.parseLong(folderId)) {
                        list.put(notes.getJSONObject(i));
                    }
                }
            }
            return new JSONObject().put("widgetList", list);
        });

        api.register("Dashboard/GetWidget", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            synchronized (account) {
                return new JSONObject().put("widget", find(notes(account), Long.parseLong(request.param("widgetId"))));
            }
        });

        ApiServer.Endpoint save = request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            JSONObject sent = request.json().getJSONObject("widget");
            synchronized (account) {
                JSONArray notes = notes(account);
                JSONObject note;
                if (request.path.endsWith("CreateWidget")) {
                    long id = 1;
                    for (int i = 0; i < notes.length(); i++) {
                        id = Math.max(id, notes.getJSONObject(i).optLong("id") + 1);
                    }
                    note = new JSONObject().put("id", id).put("folderId", sent.optLong("folderId")).put("type", 4);
                    notes.put(note);
                } else {
                    note = find(notes, sent.optLong("id"));
                    if (sent.has("folderId")) {
                        note.put("folderId", sent.optLong("folderId"));
                    }
                }
                note.put("subject", sent.optString("subject")).put("body", unescape(sent.optString("body")))
                        .put("modified", System.currentTimeMillis());
                note.put("checksum", checksum(note));
                return new JSONObject().put("state", "SUCCESS").put("id", note.getLong("id")).put("checksum", note.getString("checksum"));
            }
        };
        api.register("Dashboard/CreateWidget", save);
        api.register("Dashboard/UpdateWidget", save);

        api.register("Dashboard/DeleteWidgetList", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            JSONArray ids = request.json().getJSONArray("idList");
            synchronized (account) {
                JSONArray notes = notes(account);
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject note = find(notes, ids.getJSONObject(i).optLong("id"));
                    for (int j = notes.length() - 1; j >= 0; j--) {
                        if (notes.getJSONObject(j) == note) {
                            notes.remove(j);
                        }
                    }
                }
            }
            return new JSONObject().put("state", "SUCCESS");
        });

        api.register("Dashboard/MoveWidgetList", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            JSONObject body = request.json();
            JSONArray ids = body.getJSONArray("widgetList");
            synchronized (account) {
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject note = find(notes(account), ids.getJSONObject(i).optLong("id"));
                    note.put("folderId", body.getLong("folderId")).put("modified", System.currentTimeMillis());
                    note.put("checksum", checksum(note));
                }
            }
            return new JSONObject().put("state", "SUCCESS");
        });
    }

    private static JSONArray notes(JSONObject account) throws Exception {
        if (!account.has("notes")) {
            account.put("notes", new JSONArray());
        }
        return account.getJSONArray("notes");
    }

    /** The note with the id; E_NOT_FOUND if there is none. */
    private static JSONObject find(JSONArray notes, long id) throws Exception {
        for (int i = 0; i < notes.length(); i++) {
            if (notes.getJSONObject(i).optLong("id") == id) {
                return notes.getJSONObject(i);
            }
        }
        throw new ApiServer.ApiException("E_NOT_FOUND", "The note does not exist.");
    }

    private static String checksum(JSONObject note) {
        CRC32 crc = new CRC32();
        crc.update((note.optLong("folderId") + "\n" + note.optString("subject") + "\n" + note.optString("body")).getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    /** The text of the HTML escapes the app sends (TextUtils.htmlEncode). */
    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
