package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the server's contact endpoints (paths below /rest/1/api/) and its folder tree
 * (directory/GetFolderList), from each account's store.json data:
 * - "folders": {"2": [{id, name, type (0 the default folder), sortIndex, parentId}], "3": [...]}, the
 *   folders of each module (2 contacts, 3 notes); a contact folder's count is the number of its contacts;
 * - "contacts": {"contactList": [the contact objects as the app sends them, with id, folderId,
 *   creationDate, modifiedDate], "images": {contact id: JPEG as base64}}.
 * contact2 lists a folder's contacts (or all) page by page in the order asked for, serves one
 * contact, creates (PUT contact2), updates (PUT contact2/{id}), deletes (DELETE contact2 with the ids),
 * moves (PATCH contact2/_/folder, the target folder in the Destination header) and sends or takes
 * a contact's picture. What is created is stored and listed, deleted is gone, moved has its new
 * folder. Every request needs the token.
 */
public final class ContactEndpoints {
    private ContactEndpoints() {
    }

    static void register(ApiServer api) {
        ApiStore store = api.store;

        // the folder tree of a module
        api.register("directory/GetFolderList", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            String module = String.valueOf(request.param("moduleId"));
            synchronized (account) {
                JSONObject modules = account.optJSONObject("folders");
                JSONArray folders = modules == null ? null : modules.optJSONArray(module);
                JSONArray list = new JSONArray();
                for (int i = 0; folders != null && i < folders.length(); i++) {
                    JSONObject folder = new JSONObject(folders.getJSONObject(i).toString());
                    if ("2".equals(module)) {
                        folder.put("count", inFolder(contacts(account), folder.getLong("id")).size());
                    }
                    list.put(folder);
                }
                return new JSONObject().put("folderList", list);
            }
        });

        // GET contact2?[folderId=]&page=&pageSize=&propertyName=&direction= lists, PUT creates,
        // DELETE takes the ids in its body
        api.register("contact2", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            synchronized (account) {
                JSONArray contacts = contacts(account);
                if ("PUT".equals(request.method)) {
                    JSONObject contact = request.json();
                    contact.put("folderId", folder(account, contact.optLong("folderId")).getLong("id"));
                    contact.put("id", CalendarEndpoints.nextId(contacts, "id"))
                            .put("creationDate", CalendarEndpoints.now()).put("modifiedDate", CalendarEndpoints.now());
                    contacts.put(contact);
                    return new JSONObject().put("contact", contact);
                }
                if ("DELETE".equals(request.method)) {
                    JSONArray ids = new JSONArray(new String(request.body, StandardCharsets.UTF_8));
                    for (int i = 0; i < ids.length(); i++) {
                        CalendarEndpoints.find(contacts, "id", ids.getLong(i));
                        contacts.remove(CalendarEndpoints.index(contacts, "id", ids.getLong(i)));
                        images(account).remove(String.valueOf(ids.getLong(i)));
                    }
                    return new JSONObject();
                }
                String folderId = request.param("folderId");
                List<JSONObject> list = folderId == null ? inFolder(contacts, 0) : inFolder(contacts, Long.parseLong(folderId));
                String property = request.param("propertyName") == null ? "lastName" : request.param("propertyName");
                Comparator<JSONObject> order = Comparator.comparing(contact -> contact.optString(property).toLowerCase());
                list.sort("DESC".equals(request.param("direction")) ? order.reversed() : order);
                int size = request.param("pageSize") == null ? list.size() : Integer.parseInt(request.param("pageSize"));
                int from = request.param("page") == null ? 0 : Integer.parseInt(request.param("page")) * size;
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(list.size(), from + size); i++) {
                    page.put(list.get(i));
                }
                return new JSONObject().put("contactList", page);
            }
        });

        // contact2/{id}: GET one, PUT its new data; contact2/{id}/image: GET the picture, PATCH a new
        // one, DELETE it; contact2/_/folder: PATCH moves the ids of the body to the Destination folder
        api.register("contact2/", request -> {
            JSONObject account = AuthEndpoints.signedIn(store, request);
            String[] parts = request.path.split("/");
            synchronized (account) {
                JSONArray contacts = contacts(account);
                if (parts[1].equals("_") && parts.length == 3 && parts[2].equals("folder")) {
                    long target = Long.parseLong(String.valueOf(request.header("Destination")));
                    folder(account, target);
                    JSONArray ids = new JSONArray(new String(request.body, StandardCharsets.UTF_8));
                    for (int i = 0; i < ids.length(); i++) {
                        CalendarEndpoints.find(contacts, "id", ids.getLong(i)).put("folderId", target)
                                .put("modifiedDate", CalendarEndpoints.now());
                    }
                    return new JSONObject();
                }
                JSONObject contact = CalendarEndpoints.find(contacts, "id", Long.parseLong(parts[1]));
                if (parts.length == 3 && parts[2].equals("image")) {
                    if ("PATCH".equals(request.method)) {
                        images(account).put(parts[1], Base64.getEncoder().encodeToString(request.body));
                        contact.put("modifiedDate", CalendarEndpoints.now());
                        return new JSONObject();
                    }
                    if ("DELETE".equals(request.method)) {
                        images(account).remove(parts[1]);
                        return new JSONObject();
                    }
                    if (!images(account).has(parts[1])) {
                        return new ApiServer.Answer(404, "text/plain", "No picture".getBytes(StandardCharsets.UTF_8));
                    }
                    return ApiServer.Answer.bytes("image/jpeg", Base64.getDecoder().decode(images(account).getString(parts[1])));
                }
                if ("PUT".equals(request.method)) {
                    JSONObject wanted = request.json();
                    folder(account, wanted.optLong("folderId", contact.optLong("folderId")));
                    for (String key : (Iterable<String>) wanted::keys) {
                        if (!key.equals("id")) {
                            contact.put(key, wanted.get(key));
                        }
                    }
                    contact.put("modifiedDate", CalendarEndpoints.now());
                }
                return new JSONObject().put("contact", contact);
            }
        });
    }

    /** The account's contact data ("contacts" in store.json), made empty when it has none. */
    static JSONObject data(JSONObject account) throws Exception {
        if (!account.has("contacts")) {
            account.put("contacts", new JSONObject());
        }
        return account.getJSONObject("contacts");
    }

    static JSONArray contacts(JSONObject account) throws Exception {
        if (!data(account).has("contactList")) {
            data(account).put("contactList", new JSONArray());
        }
        return data(account).getJSONArray("contactList");
    }

    static JSONObject images(JSONObject account) throws Exception {
        if (!data(account).has("images")) {
            data(account).put("images", new JSONObject());
        }
        return data(account).getJSONObject("images");
    }

    /** The contacts of the folder (0: all). */
    static List<JSONObject> inFolder(JSONArray contacts, long folderId) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < contacts.length(); i++) {
            if (folderId <= 0 || contacts.optJSONObject(i).optLong("folderId") == folderId) {
                found.add(contacts.optJSONObject(i));
            }
        }
        return found;
    }

    /** A contact folder of the account (0: its default folder, of type 0); refuses one it does not have. */
    static JSONObject folder(JSONObject account, long folderId) throws Exception {
        JSONObject modules = account.optJSONObject("folders");
        JSONArray folders = modules == null ? new JSONArray() : modules.optJSONArray("2");
        return CalendarEndpoints.find(folders == null ? new JSONArray() : folders, folderId == 0 ? "type" : "id", folderId);
    }
}
