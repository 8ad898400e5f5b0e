/*
 * Reads and changes the user's folders for a module. Every piece of work runs on one static
 * single-thread executor, so tasks from all instances run one at a time in the order they were
 * submitted. Results are handed to the main thread through a Handler and given to whichever
 * callback is set when they arrive. A sync fetches the folder tree, flattens it depth-first, and
 * replaces the module's rows in tbl_folder inside a transaction. After each successful change, a
 * reload is queued for lastModuleId.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwFolderRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The folders of the contact (module 2) and note (module 3) lists: read from tbl_folder
 * (FolderLookup) and kept in step with the server's directory API (XwFolderRequestBuilder).
 * Every result reaches the callback on the main thread:
 * <ul>
 * <li>loadFolders: onFoldersLoaded(folders, fromServer, error), the stored folders first and,
 * when asked, the server's folders after they are stored;</li>
 * <li>copyFolder (create) and linkFolder (rename): onFolderUpdated;</li>
 * <li>moveFolder: onFolderDeleted (the folder leaves its old place);</li>
 * <li>deleteFolder: onItemError(folderId, error), error null on success.</li>
 * </ul>
 * After a successful change the module's folders are loaded from the server again.
 */
public class FolderRepository {
    /**
     * Because this is static and single-threaded, a loadFolders called from inside a task is
     * queued and runs only after the current task ends.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only at delivery time. When it is null, results are dropped without notice.
     */
    private FolderCallback callback;
    /**
     * Starts as module 3 and is changed only by loadFolders and copyFolder, so rename, move and
     * delete reload the module used last.
     */
    private long lastModuleId = 3L;

    public FolderRepository(Context context) {
        // The application context is kept when available, so queued tasks do not hold on to the
        // caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCallback(FolderCallback callback) {
        this.callback = callback;
    }

    /**
     * Does the same as setCallback.
     */
    public void setListener(FolderCallback callback) {
        this.callback = callback;
    }

    public FolderCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    /** Reports the stored folders of the module, then (fromServer) syncs and reports again. */
    public void loadFolders(boolean fromServer, long moduleId) {
        // Set on the calling thread before the task is queued.
        lastModuleId = moduleId;
        run(() -> {
            long userId = userId();
            // With no current user (id 0), nothing at all is reported, not even an empty list.
            if (userId <= 0) {
                return null;
            }
            List<IXwFolder> stored = FolderLookup.lookup(userId, null, moduleId, true, context);
            // The stored list is always delivered first, before any network call.
            post(cb -> cb.onFoldersLoaded(stored, false, null));
            if (!fromServer) {
                return null;
            }
            try {
                Object response = XwRestRequest.newBuilder(context, XwFolderRequestBuilder.class)
                        .getFolderTree(moduleId, null)
                        .setRequiresToken()
                        .setEnableLogging()
                        .build()
                        .runSync();
                List<XwFolder> folders = new ArrayList<>();
                // Top-level folders get parent 0 unless their JSON names a parentId.
                collect(folderArray(response), 0L, folders);
                // Storing first and then reading the table again means the synced list has the
                // same ordering and mapping as the stored one.
                store(userId, moduleId, folders);
                List<IXwFolder> synced = FolderLookup.lookup(userId, null, moduleId, true, context);
                post(cb -> cb.onFoldersLoaded(synced, true, null));
            } catch (Exception e) {
                XwApiError error = errorOf(e);
                // On failure, the earlier stored list is delivered again, marked fromServer with
                // the error.
                post(cb -> cb.onFoldersLoaded(stored, true, error));
            }
            return null;
        });
    }

    /** Creates a folder named name below parentId in the module. */
    public void copyFolder(long moduleId, String parentId, String name) {
        lastModuleId = moduleId;
        run(() -> {
            XwApiError error = null;
            // The returned folder always carries the name. Its id is set only when the response is
            // a JSONObject with a non-zero id.
            XwFolder created = new XwFolder();
            created.setName(name);
            try {
                JSONObject body = new JSONObject();
                body.put("moduleId", moduleId);
                body.put("name", name);
                // An empty or null parentId is left out of the request body.
                if (parentId != null && !parentId.isEmpty()) {
                    body.put("parentId", parentId);
                }
                Object response = XwRestRequest.newBuilder(context, XwFolderRequestBuilder.class)
                        .createFolder(body).setRequiresToken().setEnableLogging().build().runSync();
                if (response instanceof JSONObject) {
                    long id = ((JSONObject) response).optLong("id", 0L);
                    if (id != 0L) {
                        created.setId(id);
                    }
                }
            } catch (Exception e) {
                error = errorOf(e);
            }
            // false routes the result to onFolderUpdated.
            finish(created, error, false);
            return null;
        });
    }

    /** Renames the folder. */
    public void linkFolder(String folderId, String name) {
        run(() -> {
            XwApiError error = null;
            XwFolder renamed = new XwFolder();
            renamed.setName(name);
            try {
                // A non-numeric folderId throws here, before any request is sent. The catch turns
                // that into a generic error.
                renamed.setId(Long.parseLong(folderId));
                JSONObject body = new JSONObject();
                body.put("folderId", folderId);
                body.put("name", name);
                XwRestRequest.newBuilder(context, XwFolderRequestBuilder.class)
                        .renameFolder(body).setRequiresToken().setEnableLogging().build().runSync();
            } catch (Exception e) {
                error = errorOf(e);
            }
            finish(renamed, error, false);
            return null;
        });
    }

    /** Moves the folder below targetId. */
    public void moveFolder(String folderId, String targetId) {
        run(() -> {
            XwApiError error = null;
            XwFolder moved = new XwFolder();
            try {
                moved.setId(Long.parseLong(folderId));
                // A null target gives parent 0. With org.json, put with a null value removes the
                // key, so the body then has no parentId.
                moved.parentId = targetId == null ? 0L : Long.parseLong(targetId);
                JSONObject body = new JSONObject();
                body.put("folderId", folderId);
                body.put("parentId", targetId);
                XwRestRequest.newBuilder(context, XwFolderRequestBuilder.class)
                        .moveFolder(body).setRequiresToken().setEnableLogging().build().runSync();
            } catch (Exception e) {
                error = errorOf(e);
            }
            // true routes the result to onFolderDeleted.
            finish(moved, error, true);
            return null;
        });
    }

    /** Deletes the folder on the server and, on success, from tbl_folder. */
    public void deleteFolder(String folderId) {
        run(() -> {
            XwApiError error = null;
            try {
                XwRestRequest.newBuilder(context, XwFolderRequestBuilder.class)
                        .deleteFolder(folderId).setRequiresToken().setEnableLogging().build().runSync();
                // The local row is removed only if the server call returned without throwing.
                BaseApplication.getWritableDatabase2().delete(FolderLookup.TABLE, "_id = ? AND user_fk = ?",
                        new String[]{folderId, Long.toString(userId())});
            } catch (Exception e) {
                error = errorOf(e);
            }
            // An effectively final copy of the error, which the lambda needs.
            XwApiError result = error;
            post(cb -> cb.onItemError(folderId, result));
            if (result == null) {
                // The reload is queued behind this task on the same executor.
                loadFolders(true, lastModuleId);
            }
            return null;
        });
    }

    /**
     * Reports on the main thread and queues a reload only on success, so a failed change leaves
     * tbl_folder untouched.
     */
    private void finish(XwFolder folder, XwApiError error, boolean moved) {
        if (moved) {
            post(cb -> cb.onFolderDeleted(folder, error));
        } else {
            post(cb -> cb.onFolderUpdated(folder, error));
        }
        if (error == null) {
            loadFolders(true, lastModuleId);
        }
    }

    /** The folder list of a directory response: a root array or one of its known keys. */
    private static JSONArray folderArray(Object response) {
        if (response instanceof JSONArray) {
            return (JSONArray) response;
        }
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            // Keys are tried in this order and the first array found is used.
            for (String key : new String[]{"folderList", "folders", "folder", "directoryList"}) {
                JSONArray array = json.optJSONArray(key);
                if (array != null) {
                    return array;
                }
            }
        }
        // Any other response gives an empty array. Traced through collect and store, that removes
        // all of the module's stored folders.
        return new JSONArray();
    }

    /** Flattens the folder tree; children come in "folder", "folderList" or "children". */
    private static void collect(JSONArray array, long parentId, List<XwFolder> out) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            XwFolder folder = new XwFolder();
            // The id comes from id, else folderId, else 0. Type, count and the other fields fall
            // back the same way.
            folder.setId(json.optLong("id", json.optLong("folderId", 0L)));
            folder.setName(json.optString("name", ""));
            folder.setType(json.optInt("type", json.optInt("typeId", 1)));
            folder.setCount(json.optInt("count", json.optInt("itemCount", 0)));
            // Without sortIndex, a folder's position in its own array is used, so siblings keep
            // the server's order.
            folder.sortIndex = json.optInt("sortIndex", i);
            folder.colorIndex = json.optInt("colorIndex", 0);
            folder.iconIndex = json.optInt("iconIndex", 0);
            // The fallback is the enclosing folder's id, so nesting gives the parent link even
            // when parentId is absent.
            folder.parentId = json.optLong("parentId", parentId);
            folder.setTimestamp(json.optLong("modified", 0L));
            folder.setSelected(json.optBoolean("isFavorite", false));
            out.add(folder);
            // Every child key is searched, and each folder is added before its children
            // (depth-first).
            for (String key : new String[]{"folder", "folderList", "children"}) {
                JSONArray children = json.optJSONArray(key);
                if (children != null) {
                    collect(children, folder.getId(), out);
                }
            }
        }
    }

    /** Replaces the module's stored folders of the user with the server's. */
    private static void store(long userId, long moduleId, List<XwFolder> folders) {
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        // The delete and all inserts commit together. An exception skips setTransactionSuccessful,
        // so endTransaction rolls back and the old rows remain.
        db.beginTransaction();
        try {
            db.delete(FolderLookup.TABLE, "user_fk = ? AND module_fk = ?", new String[]{Long.toString(userId), Long.toString(moduleId)});
            for (XwFolder folder : folders) {
                ContentValues values = new ContentValues();
                values.put("_id", folder.getId());
                values.put("user_fk", userId);
                values.put("module_fk", moduleId);
                values.put("type", folder.getType());
                values.put("name", folder.getName());
                values.put("count", folder.getItemCount());
                values.put("sort_index", folder.sortIndex);
                values.put("color_index", folder.colorIndex);
                values.put("icon_index", folder.iconIndex);
                values.put("parent_fk", folder.parentId);
                values.put("timestamp", folder.timestamp);
                values.put("favorite", folder.isFavorite() ? 1 : 0);
                // If the response lists the same id twice, the later row replaces the earlier one.
                db.insertWithOnConflict(FolderLookup.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private interface Delivery {
        void deliver(FolderCallback callback);
    }

    private void post(Delivery delivery) {
        uiHandler.post(() -> {
            // The callback is read on the main thread when the post runs, so a callback set or
            // cleared in the meantime is respected.
            FolderCallback cb = callback;
            if (cb != null) {
                delivery.deliver(cb);
            }
        });
    }

    /**
     * Exceptions that escape work are only printed, and no callback is told.
     */
    private static void run(Callable<?> work) {
        EXECUTOR.submit(() -> {
            try {
                work.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    private static long userId() {
        XwUser user = BaseApplication.getCurrentUser();
        // Returns 0 when nobody is signed in, which loadFolders treats as no user.
        return user == null ? 0L : user.getId();
    }

    private static XwApiError errorOf(Exception e) {
        if (e instanceof XwApiException) {
            return ((XwApiException) e).getError();
        }
        // Any exception that is not an XwApiException is wrapped as a generic error.
        return XwApiError.Companion.genericError(e);
    }
}
