package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the server's cloud endpoints (paths below /rest/1/api/cloud/): the folder tree, file lists,
 * file bytes (upload, download, thumbnail, gallery image), moves, renames, deletes, favourites, offline marks,
 * link shares, tags (bits of a file's status), attributes, the event log, full text, search and the account's
 * quota. Every answer is computed from the account's "cloud" key in the store (folders, files with their bytes
 * as "text" or base64 "data", tags, tag colours, events); what a request changes is changed there. A protected
 * folder takes no change (E_FOLDER_IS_PROTECTED). A folder of type 0 is a root (shown under the module's name), a
 * folder created in another has type 1.
 */
public final class CloudEndpoints {
    private static final String NO_PARENT = "00000000-0000-0000-0000-000000000000";

    private CloudEndpoints() {
    }

    /** A cloud request: the account's cloud store, locked while the request works on it. */
    private interface Action {
        Object handle(JSONObject cloud, JSONObject account, ApiServer.Request request) throws Exception;
    }

    static void register(ApiServer api) {
        on(api, "GetFolderList", (cloud, account, request) -> {
            String parent = request.param("parentId");
            return new JSONObject().put("folderList", tree(cloud, parent == null ? NO_PARENT : parent));
        });

        on(api, "GetFolderInfo", (cloud, account, request) -> new JSONObject().put("folder", folderJson(cloud, folder(cloud, request.param("id")))));

        on(api, "GetAccountInfo", (cloud, account, request) -> {
            long used = 0;
            for (JSONObject file : list(cloud, "files")) {
                used += bytes(file).length;
            }
            JSONObject storage = account.optJSONObject("cloudStorage");
            return new JSONObject().put("accountInfo", new JSONObject().put("diskSpace", storage == null ? 0 : storage.optLong("diskSpace"))
                    .put("usedDiskSpace", used / 1024 / 1024).put("isShared", false));
        });

        on(api, "CreateFolder", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject parent = folder(cloud, body.optString("parentId"));
            writable(parent);
            String name = body.optString("name").trim();
            for (JSONObject sibling : list(cloud, "folders")) {
                if (sibling.optString("parentId").equals(parent.getString("id")) && sibling.optString("name").equalsIgnoreCase(name)) {
                    throw new ApiServer.ApiException("E_FOLDER_EXISTS", "A folder of this name exists.");
                }
            }
            String id = UUID.randomUUID().toString();
            cloud.getJSONArray("folders").put(new JSONObject().put("id", id).put("parentId", parent.getString("id")).put("name", name)
                    .put("typeId", 1).put("category", body.optInt("category")).put("isProtected", false).put("isReadOnly", false)
                    .put("isFavorite", false).put("isOffline", false).put("created", now()).put("modified", now()));
            event(cloud, id, "FOLDER_CREATED", account);
            return new JSONObject().put("id", id).put("state", "SUCCESS");
        });

        on(api, "RenameFolder", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject folder = writable(folder(cloud, body.optString("id")));
            folder.put("name", body.optString("name")).put("modified", now());
            event(cloud, folder.getString("id"), "FOLDER_RENAMED", account);
            return new JSONObject().put("folder", folderJson(cloud, folder));
        });

        on(api, "DeleteFolder", (cloud, account, request) -> {
            JSONObject folder = writable(folder(cloud, request.param("id")));
            deleteFolder(cloud, folder.getString("id"));
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "MarkFolderAsFavorite", (cloud, account, request) -> {
            JSONObject body = request.json();
            for (JSONObject folder : folders(cloud, body.optJSONArray("idList"))) {
                folder.put("isFavorite", body.optBoolean("isFavorite"));
            }
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "ChangeFolderCategory", (cloud, account, request) -> {
            JSONObject body = request.json();
            writable(folder(cloud, body.optString("id"))).put("category", body.optInt("category"));
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "MoveFolder", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject target = writable(folder(cloud, body.optString("parentId")));
            JSONArray moved = new JSONArray();
            for (JSONObject folder : folders(cloud, body.optJSONArray("idList"))) {
                writable(folder);
                for (JSONObject up = target; up != null; up = find(cloud, "folders", up.optString("parentId"))) {
                    if (up == folder) {
                        throw new ApiServer.ApiException("E_INVALID_PARAMETER", "A folder cannot move into itself.");
                    }
                }
                folder.put("parentId", target.getString("id")).put("modified", now());
                event(cloud, folder.getString("id"), "FOLDER_MOVED", account);
                moved.put(new JSONObject().put("id", folder.getString("id")).put("state", "SUCCESS"));
            }
            return new JSONObject().put("resultList", moved);
        });

        on(api, "MarkFolderAsAvailableOffline", (cloud, account, request) -> {
            JSONObject body = request.json();
            for (JSONObject folder : folders(cloud, body.optJSONArray("idList"))) {
                folder.put("isOffline", body.optBoolean("isOffline"));
            }
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "GetFileList", (cloud, account, request) -> {
            JSONObject body = request.json();
            List<JSONObject> files = new ArrayList<>();
            if (body.optBoolean("offline") && !body.has("folderId")) {
                for (JSONObject file : list(cloud, "files")) {
                    JSONObject folder = find(cloud, "folders", file.optString("folderId"));
                    if (file.optBoolean("isOffline") || (folder != null && folder.optBoolean("isOffline"))) {
                        files.add(file);
                    }
                }
            } else {
                String folderId = folder(cloud, body.optString("folderId")).getString("id");
                for (JSONObject file : list(cloud, "files")) {
                    if (folderId.equals(file.optString("folderId"))) {
                        files.add(file);
                    }
                }
            }
            sort(files, body.optJSONObject("sort"));
            int total = files.size();
            int offset = Math.min(total, body.optInt("offset"));
            files = files.subList(offset, Math.min(total, offset + (body.has("count") ? body.optInt("count") : total)));
            Map<String, String> known = new HashMap<>();
            JSONArray ids = body.optJSONArray("idList");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                known.put(ids.getJSONObject(i).optString("id"), ids.getJSONObject(i).optString("checksum"));
            }
            JSONArray fresh = new JSONArray();
            JSONArray changed = new JSONArray();
            JSONArray deleted = new JSONArray();
            for (JSONObject file : files) {
                JSONObject json = fileJson(file);
                String checksum = known.remove(file.getString("id"));
                if (checksum == null) {
                    fresh.put(json);
                } else if (!checksum.equals(json.getString("checksum"))) {
                    changed.put(json);
                }
            }
            for (String id : known.keySet()) {
                JSONObject file = find(cloud, "files", id);
                if (file == null || !file.optString("folderId").equals(body.optString("folderId"))) {
                    deleted.put(new JSONObject().put("id", id));
                }
            }
            return new JSONObject().put("new", fresh).put("changed", changed).put("deleted", deleted).put("total", total);
        });

        on(api, "GetFileInfo", (cloud, account, request) -> new JSONObject().put("file", fileJson(file(cloud, request.param("id")))));

        on(api, "GetFileContentFullText", (cloud, account, request) -> {
            JSONObject file = file(cloud, request.param("id"));
            return new JSONObject().put("fullText", file.has("fullText") ? file.getString("fullText") : file.optString("text"));
        });

        on(api, "download", (cloud, account, request) -> {
            JSONObject file = file(cloud, request.param("fileId"));
            return ApiServer.Answer.bytes(file.getString("contentType") + "/" + file.getString("contentSubtype"), bytes(file));
        });

        // thumbnails and gallery images are the image's own bytes; other files have none
        ApiServer.Endpoint image = request -> cloud(api, request, (cloud, account, r) -> {
            JSONObject file = file(cloud, r.param("id"));
            if (!"image".equals(file.optString("contentType"))) {
                return new ApiServer.Answer(404, "application/json", new JSONObject().put("status", "ERROR")
                        .put("error", new JSONObject().put("code", "E_NO_PREVIEW").put("message", "No preview.")).toString().getBytes(StandardCharsets.UTF_8));
            }
            return ApiServer.Answer.bytes("image/" + file.getString("contentSubtype"), bytes(file));
        });
        api.register("cloud/GetThumbnail", image);
        api.register("cloud/GetGalleryImage", image);

        on(api, "upload", (cloud, account, request) -> {
            JSONObject folder = writable(folder(cloud, request.param("folderId")));
            String name = URLDecoder.decode(String.valueOf(request.param("filename")), StandardCharsets.UTF_8);
            if ("rename".equals(request.param("option"))) {
                name = freeName(cloud, folder.getString("id"), name);
            }
            String type = request.header("Content-Type") == null ? "application/octet-stream" : request.header("Content-Type").split(";")[0];
            JSONObject file = new JSONObject().put("id", UUID.randomUUID().toString()).put("folderId", folder.getString("id")).put("name", name)
                    .put("contentType", type.substring(0, type.indexOf('/'))).put("contentSubtype", type.substring(type.indexOf('/') + 1))
                    .put("typeId", 0).put("version", 1).put("status", 0).put("created", now()).put("modified", now())
                    .put("isFavorite", false).put("isOffline", false).put("attributeList", new JSONArray())
                    .put("data", Base64.getEncoder().encodeToString(request.body));
            cloud.getJSONArray("files").put(file);
            event(cloud, file.getString("id"), "FILE_CREATED", account);
            return new JSONObject().put("file", fileJson(file));
        });

        on(api, "MoveFile", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject target = writable(folder(cloud, body.optString("folderId")));
            JSONArray moved = new JSONArray();
            for (JSONObject file : files(cloud, body.optJSONArray("idList"))) {
                writable(folder(cloud, file.optString("folderId")));
                String name = freeName(cloud, target.getString("id"), file.getString("name"));
                file.put("folderId", target.getString("id")).put("name", name);
                event(cloud, file.getString("id"), "FILE_MOVED", account);
                moved.put(fileJson(file));
            }
            return new JSONObject().put("fileList", moved);
        });

        on(api, "RenameFile", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject file = file(cloud, body.optString("id"));
            writable(folder(cloud, file.optString("folderId")));
            file.put("name", body.optString("name")).put("modified", now()).put("version", file.optInt("version") + 1);
            event(cloud, file.getString("id"), "FILE_RENAMED", account);
            return new JSONObject().put("file", fileJson(file));
        });

        on(api, "DeleteFile", (cloud, account, request) -> {
            JSONArray ids = request.json().optJSONArray("idList");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject file = find(cloud, "files", ids.getString(i));
                if (file != null) {
                    writable(folder(cloud, file.optString("folderId")));
                    remove(cloud, "files", file);
                } else {
                    deleteFolder(cloud, writable(folder(cloud, ids.getString(i))).getString("id"));
                }
            }
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "MarkFileAsFavorite", (cloud, account, request) -> {
            JSONObject body = request.json();
            for (JSONObject file : files(cloud, body.optJSONArray("idList"))) {
                file.put("isFavorite", body.optBoolean("isFavorite"));
            }
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "MarkFileAsAvailableOffline", (cloud, account, request) -> {
            JSONObject body = request.json();
            for (JSONObject file : files(cloud, body.optJSONArray("idList"))) {
                file.put("isOffline", body.optBoolean("isOffline"));
            }
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "CreateFileShare", (cloud, account, request) -> {
            JSONArray answer = new JSONArray();
            for (JSONObject file : files(cloud, request.json().optJSONArray("fileIdList"))) {
                linkShare(file);
                event(cloud, file.getString("id"), "SHARE_CREATED", account);
                answer.put(new JSONObject().put("id", file.getString("id")).put("shareList", file.getJSONArray("shareList")));
            }
            return new JSONObject().put("fileList", answer);
        });

        on(api, "CreateFolderShare", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONArray users = body.optJSONArray("userList");
            JSONArray answer = new JSONArray();
            for (JSONObject folder : folders(cloud, body.optJSONArray("folderIdList"))) {
                event(cloud, folder.getString("id"), "SHARE_CREATED", account);
                if (users == null) {
                    linkShare(folder);
                }
                for (int i = 0; users != null && i < users.length(); i++) {
                    shares(folder).put(new JSONObject().put("id", UUID.randomUUID().toString()).put("type", 1)
                            .put("user", users.getString(i)).put("permission", 1).put("created", now()));
                }
                answer.put(new JSONObject().put("id", folder.getString("id")).put("shareList", shares(folder)));
            }
            return new JSONObject().put("folderList", answer);
        });

        on(api, "DeleteFileShare", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject file = file(cloud, body.optString("fileId"));
            dropShare(file, body.optString("shareId"));
            return new JSONObject().put("file", new JSONObject().put("id", file.getString("id")).put("shareList", shares(file)));
        });

        on(api, "DeleteFolderShare", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject folder = folder(cloud, body.optString("folderId"));
            dropShare(folder, body.optString("shareId"));
            return new JSONObject().put("folder", new JSONObject().put("id", folder.getString("id")).put("shareList", shares(folder)));
        });

        on(api, "GetTagList", (cloud, account, request) -> new JSONObject().put("tagList", cloud.getJSONArray("tags")));

        on(api, "GetAvailableTagColourList", (cloud, account, request) -> new JSONObject().put("colourList", cloud.getJSONArray("tagColours")));

        on(api, "CreateTag", (cloud, account, request) -> {
            JSONObject body = request.json();
            if (body.optString("name").trim().isEmpty()) {
                throw new ApiServer.ApiException("E_INVALID_PARAMETER", "The tag needs a name.");
            }
            // a tag is one of the status bits 1024 ... 536870912
            long id = 1024;
            while (find(cloud, "tags", String.valueOf(id)) != null) {
                id <<= 1;
            }
            if (id > 536870912L) {
                throw new ApiServer.ApiException("E_MAX_USAGE_COUNT_EXCEEDED", "No more tags.");
            }
            cloud.getJSONArray("tags").put(new JSONObject().put("id", id).put("name", body.optString("name"))
                    .put("color", body.optString("color")).put("colorId", 0).put("menuDisplay", body.optInt("menuDisplay", 1)));
            return new JSONObject().put("state", "SUCCESS").put("id", id);
        });

        on(api, "UpdateTag", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject tag = find(cloud, "tags", body.optString("id"));
            if (tag == null) {
                throw new ApiServer.ApiException("E_NOT_FOUND", "No such tag.");
            }
            tag.put("name", body.optString("name")).put("color", body.optString("color")).put("menuDisplay", body.optInt("menuDisplay", 1));
            return new JSONObject().put("state", "SUCCESS");
        });

        on(api, "DeleteTag/", (cloud, account, request) -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            JSONObject tag = find(cloud, "tags", id);
            if (tag == null) {
                throw new ApiServer.ApiException("E_NOT_FOUND", "No such tag.");
            }
            remove(cloud, "tags", tag);
            for (JSONObject file : list(cloud, "files")) {
                file.put("status", file.optInt("status") & ~tag.getInt("id"));
            }
            return new JSONObject().put("state", "SUCCESS");
        });

        Action tagging = (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject tag = find(cloud, "tags", body.optString("tagId"));
            if (tag == null) {
                throw new ApiServer.ApiException("E_NOT_FOUND", "No such tag.");
            }
            boolean assign = request.path.endsWith("/AssignTag");
            JSONArray answer = new JSONArray();
            for (JSONObject file : files(cloud, body.optJSONArray("idList"))) {
                int status = file.optInt("status");
                file.put("status", assign ? status | tag.getInt("id") : status & ~tag.getInt("id"));
                answer.put(fileJson(file));
            }
            return new JSONObject().put("fileList", answer);
        };
        on(api, "AssignTag", tagging);
        on(api, "UnassignTag", tagging);

        on(api, "ChangeFileAttributes", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject item = find(cloud, "files", body.optString("id"));
            if (item == null) {
                item = folder(cloud, body.optString("id"));
            }
            JSONArray attributes = item.optJSONArray("attributeList") == null ? new JSONArray() : item.getJSONArray("attributeList");
            JSONArray changes = body.optJSONArray("attributeList");
            for (int i = 0; changes != null && i < changes.length(); i++) {
                JSONObject change = changes.getJSONObject(i);
                JSONObject existing = null;
                for (int j = 0; j < attributes.length(); j++) {
                    if (attributes.getJSONObject(j).optString("name").equals(change.optString("name"))) {
                        existing = attributes.getJSONObject(j);
                    }
                }
                if (existing == null) {
                    attributes.put(new JSONObject().put("name", change.optString("name")).put("value", change.optString("value")));
                } else {
                    existing.put("value", change.optString("value"));
                }
            }
            item.put("attributeList", attributes);
            event(cloud, item.getString("id"), "ATTRIBUTES_CHANGED", account);
            return new JSONObject().put("attributeList", attributes);
        });

        on(api, "GetEventLog", (cloud, account, request) -> {
            String id = request.param("objectId");
            List<JSONObject> events = new ArrayList<>();
            for (JSONObject event : list(cloud, "events")) {
                if (event.optString("objectId").equals(id)) {
                    events.add(event);
                }
            }
            events.sort(Comparator.comparing(event -> event.optString("timestamp")));
            if ("true".equals(request.param("isSortDesc"))) {
                java.util.Collections.reverse(events);
            }
            JSONArray answer = new JSONArray();
            for (JSONObject event : events) {
                JSONObject customer = account.optJSONObject("customer");
                answer.put(new JSONObject().put("description", event.optString("description")).put("eventLog", new JSONObject()
                        .put("eventId", event.getString("eventId")).put("eventPrio", 0).put("status", 0).put("modifiedDate", event.getString("timestamp"))
                        .put("customerDetails", new JSONObject().put("firstName", customer == null ? "" : customer.optString("firstname"))
                                .put("lastName", customer == null ? "" : customer.optString("lastname")).put("mailAddress", account.optString("login")))
                        .put("event", new JSONObject().put("type", event.optString("type")).put("timestamp", event.getString("timestamp")))));
            }
            return new JSONObject().put("eventLogList", answer);
        });

        on(api, "SearchFileList", (cloud, account, request) -> {
            JSONObject body = request.json();
            JSONObject filter = body.optJSONObject("searchFilter") == null ? new JSONObject() : body.getJSONObject("searchFilter");
            List<String> words = new ArrayList<>();
            JSONObject pattern = filter.optJSONObject("pattern");
            JSONArray rules = pattern == null ? null : pattern.optJSONArray("rules");
            for (int i = 0; rules != null && i < rules.length(); i++) {
                words.add(rules.getJSONObject(i).optString("data").toLowerCase(Locale.ROOT));
            }
            String type = filter.optString("type", "0");
            long tags = bits(filter.optJSONArray("tags"));
            long excluded = bits(filter.optJSONArray("excludedTags"));
            String from = filter.has("dateFrom") ? stamp(filter.getString("dateFrom")) : null;
            String to = filter.has("dateTo") ? stamp(filter.getString("dateTo")) : null;
            String folderId = body.has("folderId") ? body.getString("folderId") : null;
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject file : list(cloud, "files")) {
                String text = (file.optString("name") + " " + file.optString("fullText")).toLowerCase(Locale.ROOT);
                boolean matches = words.stream().allMatch(text::contains)
                        && ("0".equals(type) || type.equalsIgnoreCase(file.optString("contentType"))
                        || ("Text".equals(type) && ("application".equals(file.optString("contentType")) || "text".equals(file.optString("contentType")))))
                        && (file.optInt("status") & tags) == tags && (file.optInt("status") & excluded) == 0
                        && (from == null || stamp(file.optString("modified")).compareTo(from) >= 0)
                        && (to == null || stamp(file.optString("modified")).compareTo(to) <= 0)
                        && (folderId == null || inFolder(cloud, file.optString("folderId"), folderId, body.optBoolean("includeSubfolders")));
                if (matches) {
                    found.add(file);
                }
            }
            sort(found, body.optJSONObject("sort"));
            int offset = Math.min(found.size(), body.optInt("offset"));
            JSONArray answer = new JSONArray();
            for (JSONObject file : found.subList(offset, Math.min(found.size(), offset + body.optInt("count", found.size())))) {
                answer.put(fileJson(file));
            }
            return new JSONObject().put("fileList", answer);
        });
    }

    // ---- store access ----

    private static void on(ApiServer api, String name, Action action) {
        api.register("cloud/" + name, request -> cloud(api, request, action));
    }

    private static Object cloud(ApiServer api, ApiServer.Request request, Action action) throws Exception {
        JSONObject account = AuthEndpoints.signedIn(api.store, request);
        synchronized (account) {
            JSONObject cloud = account.optJSONObject("cloud");
            if (cloud == null) {
                cloud = new JSONObject();
                account.put("cloud", cloud);
            }
            for (String key : new String[]{"folders", "files", "tags", "tagColours", "events"}) {
                if (!cloud.has(key)) {
                    cloud.put(key, new JSONArray());
                }
            }
            return action.handle(cloud, account, request);
        }
    }

    private static List<JSONObject> list(JSONObject cloud, String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = cloud.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    private static JSONObject find(JSONObject cloud, String key, String id) {
        for (JSONObject item : list(cloud, key)) {
            if (item.optString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static void remove(JSONObject cloud, String key, JSONObject item) throws Exception {
        JSONArray array = cloud.getJSONArray(key);
        for (int i = array.length() - 1; i >= 0; i--) {
            if (array.optJSONObject(i) == item) {
                array.remove(i);
            }
        }
    }

    private static JSONObject folder(JSONObject cloud, String id) throws ApiServer.ApiException {
        JSONObject folder = find(cloud, "folders", id);
        if (folder == null) {
            throw new ApiServer.ApiException("E_FOLDER_NOT_FOUND", "No such folder.");
        }
        return folder;
    }

    private static JSONObject file(JSONObject cloud, String id) throws ApiServer.ApiException {
        JSONObject file = find(cloud, "files", id);
        if (file == null) {
            throw new ApiServer.ApiException("E_FILE_NOT_FOUND", "No such file.");
        }
        return file;
    }

    private static List<JSONObject> folders(JSONObject cloud, JSONArray ids) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            items.add(folder(cloud, ids.getString(i)));
        }
        return items;
    }

    private static List<JSONObject> files(JSONObject cloud, JSONArray ids) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            items.add(file(cloud, ids.getString(i)));
        }
        return items;
    }

    /** A folder that takes changes; a protected or read-only folder refuses them. */
    private static JSONObject writable(JSONObject folder) throws ApiServer.ApiException {
        if (folder.optBoolean("isProtected") || folder.optBoolean("isReadOnly")) {
            throw new ApiServer.ApiException("E_FOLDER_IS_PROTECTED", "The folder is protected.");
        }
        return folder;
    }

    private static void deleteFolder(JSONObject cloud, String id) throws Exception {
        for (JSONObject child : list(cloud, "folders")) {
            if (child.optString("parentId").equals(id)) {
                deleteFolder(cloud, child.getString("id"));
            }
        }
        for (JSONObject file : list(cloud, "files")) {
            if (file.optString("folderId").equals(id)) {
                remove(cloud, "files", file);
            }
        }
        remove(cloud, "folders", find(cloud, "folders", id));
    }

    private static boolean inFolder(JSONObject cloud, String folderId, String wanted, boolean subfolders) {
        for (JSONObject folder = find(cloud, "folders", folderId); folder != null; folder = subfolders ? find(cloud, "folders", folder.optString("parentId")) : null) {
            if (folder.optString("id").equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** The name, or the first "name (n).ext" no file of the folder has. */
    private static String freeName(JSONObject cloud, String folderId, String name) throws Exception {
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        String candidate = name;
        for (int n = 1; ; n++) {
            boolean taken = false;
            for (JSONObject file : list(cloud, "files")) {
                taken |= file.optString("folderId").equals(folderId) && file.optString("name").equalsIgnoreCase(candidate);
            }
            if (!taken) {
                return candidate;
            }
            candidate = name.substring(0, dot) + " (" + n + ")" + name.substring(dot);
        }
    }

    private static byte[] bytes(JSONObject file) throws Exception {
        return file.has("data") ? Base64.getDecoder().decode(file.getString("data")) : file.optString("text").getBytes(StandardCharsets.UTF_8);
    }

    private static JSONArray shares(JSONObject item) throws Exception {
        if (item.optJSONArray("shareList") == null) {
            item.put("shareList", new JSONArray());
        }
        return item.getJSONArray("shareList");
    }

    private static void linkShare(JSONObject item) throws Exception {
        for (int i = 0; i < shares(item).length(); i++) {
            if (!shares(item).getJSONObject(i).optString("link").isEmpty()) {
                return;
            }
        }
        String id = UUID.randomUUID().toString();
        shares(item).put(new JSONObject().put("id", id).put("type", 0).put("permission", 1).put("created", now())
                .put("link", "https://share.carrierhost.example/s/" + id.substring(0, 8)));
    }

    private static void dropShare(JSONObject item, String shareId) throws Exception {
        JSONArray shares = shares(item);
        for (int i = 0; i < shares.length(); i++) {
            if (shares.getJSONObject(i).optString("id").equals(shareId)) {
                shares.remove(i);
                return;
            }
        }
        throw new ApiServer.ApiException("E_NOT_FOUND", "No such share.");
    }

    private static void event(JSONObject cloud, String objectId, String type, JSONObject account) throws Exception {
        cloud.getJSONArray("events").put(new JSONObject().put("objectId", objectId).put("eventId", UUID.randomUUID().toString())
                .put("type", type).put("description", "event.cloud." + type.toLowerCase(Locale.ROOT)).put("timestamp", now()));
    }

    private static long bits(JSONArray tags) {
        long bits = 0;
        for (int i = 0; tags != null && i < tags.length(); i++) {
            bits |= tags.optLong(i);
        }
        return bits;
    }

    private static void sort(List<JSONObject> files, JSONObject sort) {
        String field = sort == null ? "modified" : sort.optString("field", "modified").toLowerCase(Locale.ROOT);
        Comparator<JSONObject> order = "name".equals(field)
                ? Comparator.comparing(file -> file.optString("name").toLowerCase(Locale.ROOT))
                : Comparator.comparing(file -> stamp(file.optString("created".equals(field) ? "created" : "modified")));
        files.sort(sort != null && "DESC".equalsIgnoreCase(sort.optString("order")) ? order.reversed() : order);
    }

    /** The folder with its children below it ("folder"), as the tree lists it. */
    private static JSONArray tree(JSONObject cloud, String parentId) throws Exception {
        JSONArray children = new JSONArray();
        for (JSONObject folder : list(cloud, "folders")) {
            if (folder.optString("parentId").equals(parentId)) {
                children.put(folderJson(cloud, folder).put("folder", tree(cloud, folder.getString("id"))));
            }
        }
        return children;
    }

    private static JSONObject folderJson(JSONObject cloud, JSONObject folder) throws Exception {
        JSONObject json = new JSONObject(folder.toString());
        json.put("isShared", shares(folder).length() > 0).put("status", 0);
        if (!json.has("attributeList")) {
            json.put("attributeList", new JSONArray());
        }
        return json;
    }

    /** The file as the app reads it: without its bytes, with its size, share state and a checksum of its state. */
    private static JSONObject fileJson(JSONObject file) throws Exception {
        JSONObject json = new JSONObject(file.toString());
        json.remove("data");
        json.remove("text");
        json.remove("fullText");
        json.put("size", bytes(file).length).put("isShared", shares(file).length() > 0).put("shareList", shares(file));
        json.put("checksum", Integer.toHexString(json.toString().hashCode() * 31 + java.util.Arrays.hashCode(bytes(file))));
        return json;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A date the app sends or the store holds, as a UTC text that sorts in time order. */
    private static String stamp(String date) {
        try {
            String value = date.replaceAll("\\.\\d+", "").replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(format.parse(value));
        } catch (Exception e) {
            return date;
        }
    }
}
