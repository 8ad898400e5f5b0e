/*
 * Runs cloud operations on a background executor and reports each result on the UI handler,
 * through one proxy dispatcher that passes every callback to all registered CloudEventListeners.
 * Each operation wraps its work in a Callable handed to run. Most of the inline ones return
 * quietly when no user is signed in, then send a request through send, write the answer into the
 * local tables, read back what was stored and post an event carrying that data and either a null
 * or an error. Every listener setter and getter resolves to the same listener set and dispatcher,
 * so each registered screen gets every event.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import de.almelor.project.android.xworks.components.cloud.cache.CloudAttributeCache;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.CloudSharedCache;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudAttribute;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTagColor;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.common.search.IXwSearchFilter;
import de.almelor.project.android.xworks.rest.XwRestApi;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cloud API: cloud tasks run through its executor (scheduleRequest) and report on its UI handler
 * to the registered CloudEventListeners. Every listener getter returns the same dispatcher, which
 * hands each event to all registered listeners.
 */
public class ViewHost extends XwRestApi {
    /**
     * A copy-on-write set ignores duplicates and keeps insertion order for dispatch. Listeners can
     * be added or removed from any thread, even during a dispatch, because each loop walks a
     * snapshot.
     */
    private final Set<CloudEventListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * One proxy implements every CloudEventListener method. Callers hold this single object, so
     * listeners registered later still receive the events it forwards.
     */
    private final CloudEventListener dispatcher = (CloudEventListener) Proxy.newProxyInstance(
            CloudEventListener.class.getClassLoader(), new Class<?>[]{CloudEventListener.class},
            (proxy, method, args) -> {
                // equals, hashCode and toString are answered by this ViewHost and are never
                // forwarded to listeners.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Each callback goes to every listener in registration order with the same
                // arguments. With no listeners, the event is simply dropped.
                for (CloudEventListener listener : listeners) {
                    method.invoke(listener, args);
                }
                // Listener return values are discarded; the proxy call itself yields null.
                return null;
            });

    public ViewHost(Context context) {
        super(context);
    }

    /** Replaces all registered listeners with this one (none for null). */
    public void setListener(CloudEventListener listener) {
        // Clearing first means a null argument leaves no listener registered at all.
        listeners.clear();
        addListener(listener);
    }

    public void addListener(CloudEventListener listener) {
        // Null is skipped so the dispatcher never has a null target.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(CloudEventListener listener) {
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }

    /**
     * Same as addListener: earlier listeners stay registered.
     */
    public void register(CloudEventListener listener) {
        addListener(listener);
    }

    /**
     * Same as setListener: every earlier listener is dropped.
     */
    public void setCloudListener(CloudEventListener listener) {
        setListener(listener);
    }

    /**
     * This getter and all the ones below return the one dispatcher, so a callback called on any of
     * them reaches every registered listener.
     */
    public CloudEventListener getCloudEventListener() {
        return dispatcher;
    }

    public CloudEventListener getCloudListener() {
        return dispatcher;
    }

    public CloudEventListener getCallbacks() {
        return dispatcher;
    }

    public CloudEventListener getCallback() {
        return dispatcher;
    }

    public CloudEventListener getEventListener() {
        return dispatcher;
    }

    public CloudEventListener getDispatcher() {
        return dispatcher;
    }

    public CloudEventListener getShareListener() {
        return dispatcher;
    }

    public CloudEventListener getFileCallback() {
        return dispatcher;
    }

    public CloudEventListener getPresenter() {
        return dispatcher;
    }

    public CloudEventListener getListPresenter() {
        return dispatcher;
    }

    /**
     * Replaces the listeners, like setListener, rather than adding to them.
     */
    public void setCallback(CloudEventListener listener) {
        setListener(listener);
    }

    // ---- cloud operations: each runs on the executor and reports on the UI handler ----

    public static long currentUserId() {
        // 0 stands for no signed-in user. The inline operations below that check the id return
        // without any event when it is not positive.
        return BaseApplication.getCurrentUser() == null ? 0L : BaseApplication.getCurrentUser().getId();
    }

    /** Runs the work on the executor; a full queue is reported to the listeners as an error. */
    public final void run(java.util.concurrent.Callable<?> work) {
        try {
            // The Callable runs later on a worker thread; its return value is not used, which is
            // why every task returns null.
            scheduleRequest(work);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // When scheduling throws, the work never ran. Listeners then get onListError with an
            // empty list, false and a generic error built from the exception, posted to the UI
            // thread.
            getUiHandler().post(() -> dispatcher.onListError(Collections.emptyList(), false, XwApiError.genericError(e)));
        }
    }

    private void post(Runnable event) {
        // Every event raised by worker code passes through here, so listeners are called on the UI
        // handler's thread.
        getUiHandler().post(event);
    }

    private static XwApiError errorOf(Exception e) {
        // API exceptions keep their own XwApiError. Anything else, including the plain Exceptions
        // thrown by send, becomes a generic error.
        return e instanceof XwApiException ? ((XwApiException) e).getError() : XwApiError.genericError(e);
    }

    private XwCloudRequestBuilder cloud() {
        // Each request gets a fresh builder, so no settings carry over between calls.
        return XwRestRequest.newBuilder(getContext(), XwCloudRequestBuilder.class);
    }

    /** Sends the request and returns its JSON answer; an error object in it is thrown. */
    private static JSONObject send(XwRestRequest.Builder builder) throws Exception {
        // Every request asks for the token and for logging, and runs synchronously on the calling
        // worker thread.
        Object response = builder.setRequiresToken().setEnableLogging().build().runSync();
        if (!(response instanceof JSONObject)) {
            // An answer that is not a JSON object counts as failure, with E_UNKNOWN_ERROR as the
            // message.
            throw new Exception("E_UNKNOWN_ERROR");
        }
        JSONObject json = (JSONObject) response;
        // An error object becomes an Exception whose message is its code, or E_UNKNOWN_ERROR when
        // the code is absent. Callers pass that message on to the listeners.
        if (json.optJSONObject("error") != null) {
            throw new Exception(json.getJSONObject("error").optString("code", "E_UNKNOWN_ERROR"));
        }
        return json;
    }

    private static JSONArray idList(String... ids) {
        // Ids keep their order; no ids give an empty array.
        JSONArray list = new JSONArray();
        for (String id : ids) {
            list.put(id);
        }
        return list;
    }

    private static String[] cloudIds(List files) {
        String[] ids = new String[files.size()];
        for (int i = 0; i < ids.length; i++) {
            // Every element must be an XwCloudFile; the cast fails for anything else.
            XwCloudFile file = (XwCloudFile) files.get(i);
            // Directories are addressed by folder id and files by cloud id, so one list can mix
            // both. For example, a folder and a file give [folderId, cloudId].
            ids[i] = file.isDirectory() ? file.getFolderId() : file.getCloudId();
        }
        return ids;
    }

    /** The folder's cached entries, then (with syncRemote) the server's changes: onFolderContentsLoaded. */
    public void loadFolderContents(boolean syncRemote, String folderUuid, NewsQuery query) {
        // Returns at once; the task runs on the executor and posts its own event.
        run(new FolderContentsLoader(this, folderUuid, query, syncRemote));
    }

    /** The folder tree, cached and then (with fromServer) refreshed: onOperationError. */
    public void loadFolders(boolean fromServer, String folderId) {
        // folderId goes to the task unchanged; fromServer decides whether the server is asked
        // after the cache.
        run(new CloudFolderSyncTask(this, folderId, fromServer));
    }

    /** Search results: onFolderContentsLoaded with a null folder. */
    public void search(String folderUuid, String query, NewsQuery paging, boolean remote, IXwSearchFilter[] folderFilters, IXwSearchFilter[] criteriaFilters) {
        // The paging query and both filter arrays go to the task as given; remote decides whether
        // the server is searched.
        run(new CloudSearchTask(this, folderUuid, query, paging, remote, folderFilters, criteriaFilters));
    }

    /** Moved files: onItemsFailed. */
    public void moveFiles(String folderId, String... fileIds) {
        // The target folder comes first, then any number of file ids.
        run(new MoveCloudFilesTask(this, folderId, fileIds));
    }

    /** Moved folders: onItemsMoved. */
    public void moveFolders(String parentId, String... folderIds) {
        // The parent comes first, then any number of folder ids.
        run(new MoveCloudFoldersTask(this, parentId, folderIds));
    }

    /** A created folder: onFolderChanged. */
    public void createFolder(String parentId, String name, int category) {
        run(new CreateCloudFolderTask(this, parentId, name, category));
    }

    /** Folders marked favorite: onSharesUpdated(FOLDER_FAVORITE). */
    public void setFolderFavorite(boolean favorite, String... folderIds) {
        run(new FavoriteFolderSync(this, favorite, folderIds));
    }

    /** A folder's new category: onSharesUpdated(FOLDER_CATEGORIZE). */
    public void categorizeFolder(String folderId, int category) {
        run(new FolderCategorizeTask(this, folderId, category));
    }

    /** Folders shared with users (or by link when userIds is null): onListLoaded with the shares. */
    public void shareFolders(String[] userIds, String... folderIds) {
        run(new FolderShareSyncTask(this, userIds, folderIds));
    }

    /**
     * Creates link shares for files or folders; the item's shares arrive with onListLoaded, the
     * link share among them.
     */
    public void createShareLink(XwCloudShare.ShareType type, String... ids) {
        // Folder links are handed to shareFolders with no users, and that task posts its own
        // onListLoaded.
        if (type == XwCloudShare.ShareType.FOLDER) {
            shareFolders(null, ids);
            return;
        }
        run(() -> {
            long userId = currentUserId();
            // No signed-in user means the call returns without posting any event.
            if (userId <= 0) {
                return null;
            }
            // Both helpers are created per call; reads and writes go through the application's
            // shared databases.
            CloudSharedCache cache = new CloudSharedCache();
            CloudFileTable table = new CloudFileTable();
            try {
                JSONObject args = new JSONObject();
                args.put("fileIdList", idList(ids));
                args.put("userList", "");
                JSONObject result = send(cloud().createFileShare(args));
                JSONArray files = result.optJSONArray("fileList");
                // A missing fileList leaves the loop empty, so only shares already stored get
                // reported.
                for (int i = 0; files != null && i < files.length(); i++) {
                    JSONObject file = files.getJSONObject(i);
                    // Only files whose answer carries a shareList have their shares saved and
                    // their row marked shared.
                    if (file.optJSONArray("shareList") != null) {
                        cache.saveShares(getContext(), BaseApplication.getWritableDatabase2(), file.getJSONArray("shareList"), file.optString("id"), XwCloudShare.ShareType.FILE);
                        table.updateShared(BaseApplication.getWritableDatabase2(), file.optString("id"), true);
                    }
                }
                List<XwCloudShare> shares = new ArrayList<>();
                // Shares are gathered per requested id, at most 999 for each, in the order of ids.
                for (String id : ids) {
                    shares.addAll(cache.queryShares(getContext(), BaseApplication.getReadableDatabase2(), id, 999));
                }
                // A null error means success. On failure the same callback gets an empty list and
                // the exception message.
                post(() -> dispatcher.onListLoaded(shares, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onListLoaded(Collections.emptyList(), e.getMessage()));
            }
            return null;
        });
    }

    /** A removed folder share: onItemsDeleted with the folder's remaining shares. */
    public void deleteFolderShare(XwCloudShare share) {
        run(new DeleteFolderShareTask(this, share));
    }

    /** The file with its full-text index, cached and then (with fromServer) fetched: onFileChanged. */
    public void loadFullText(String fileId, boolean fromServer) {
        run(new FullTextIndexTask(this, fileId, fromServer));
    }

    /** Renames a folder: onSharesUpdated(FOLDER_CATEGORIZE) with the renamed folder. */
    public void renameFolder(String folderId, String name) {
        run(() -> {
            long userId = currentUserId();
            if (userId <= 0) {
                return null;
            }
            CloudFolderTable table = new CloudFolderTable();
            // The stored folders are read before the request, so a failure can still report them
            // unchanged together with the error.
            List<XwCloudFolder> folders = table.getFoldersByCloudIds(BaseApplication.getReadableDatabase2(), folderId);
            try {
                JSONObject args = new JSONObject();
                args.put("id", folderId);
                args.put("name", name);
                send(cloud().renameCloudFolder(args));
                // Only locally stored folders are renamed; if none is stored, the event carries an
                // empty list.
                for (XwCloudFolder folder : folders) {
                    folder.setName(name);
                    table.updateFolder(BaseApplication.getWritableDatabase2(), folder);
                }
                post(() -> dispatcher.onSharesUpdated(folders, UiEventType.FOLDER_CATEGORIZE, true, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onSharesUpdated(folders, UiEventType.FOLDER_CATEGORIZE, true, e.getMessage()));
            }
            return null;
        });
    }

    /** Deletes a folder on the server and locally: onFolderChanged(null, error). */
    public void deleteFolder(String folderId) {
        run(() -> {
            if (currentUserId() <= 0) {
                return null;
            }
            try {
                // The server goes first: if its deletion fails, the local rows stay and only the
                // error is reported.
                send(cloud().deleteCloudFolder(folderId));
                CloudFolderTable table = new CloudFolderTable();
                // Removes every stored folder that carries this cloud id.
                table.deleteFolders(getContext(), BaseApplication.getWritableDatabase2(), table.getFoldersByCloudIds(BaseApplication.getReadableDatabase2(), folderId));
                post(() -> dispatcher.onFolderChanged(null, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onFolderChanged(null, e.getMessage()));
            }
            return null;
        });
    }

    /** Deleted files (and folders, by their folder id): onListError with the files. */
    public void deleteFiles(List files, boolean permanently) {
        // Copied on the caller's thread, so later changes to the caller's list don't reach the
        // worker; the elements are still the same objects.
        final List<XwCloudFile> selection = new ArrayList<>(files);
        run(() -> {
            // An empty selection returns with neither a request nor an event.
            if (currentUserId() <= 0 || selection.isEmpty()) {
                return null;
            }
            try {
                JSONObject args = new JSONObject();
                args.put("idList", idList(cloudIds(selection)));
                args.put("isPermanent", permanently);
                send(cloud().deleteFileList(args));
                // Local rows are removed only after the server has accepted the deletion.
                new CloudFileTable().deleteFiles(getContext(), BaseApplication.getWritableDatabase2(), selection, true);
                post(() -> dispatcher.onListError(selection, true, null));
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike most methods here, failure passes an XwApiError through errorOf instead
                // of a message string.
                post(() -> dispatcher.onListError(selection, true, errorOf(e)));
            }
            return null;
        });
    }

    /** Marks files favorite: onSharesLoaded(FILE_FAVORITE) with the stored files. */
    public void setFavorite(boolean favorite, String... fileIds) {
        run(() -> {
            if (currentUserId() <= 0 || fileIds.length == 0) {
                return null;
            }
            CloudFileTable table = new CloudFileTable();
            // Only files found locally are updated and reported; unknown ids are still sent to the
            // server.
            List<XwCloudFile> files = table.findFilesByIds(BaseApplication.getReadableDatabase2(), fileIds);
            try {
                JSONObject args = new JSONObject();
                args.put("idList", idList(fileIds));
                args.put("isFavorite", favorite);
                args.put("crcFlags", "None");
                send(cloud().favoriteFile(args));
                // The favorite flag is set and written back only after the server succeeded.
                for (XwCloudFile file : files) {
                    file.setFavorite(favorite);
                    table.updateFileState(BaseApplication.getWritableDatabase2(), file);
                }
                post(() -> dispatcher.onSharesLoaded(files, UiEventType.FILE_FAVORITE, true, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onSharesLoaded(files, UiEventType.FILE_FAVORITE, true, e.getMessage()));
            }
            return null;
        });
    }

    /** Makes files available offline or not: onSharesLoaded(FILE_OFFLINE). */
    public void setOffline(List files, boolean offline) {
        // A shallow copy: the setOffline calls below also change the caller's file objects.
        final List<XwCloudFile> selection = new ArrayList<>(files);
        run(() -> {
            if (currentUserId() <= 0 || selection.isEmpty()) {
                return null;
            }
            try {
                JSONObject args = new JSONObject();
                args.put("idList", idList(cloudIds(selection)));
                args.put("isOffline", offline);
                send(cloud().offlineFileList(args));
                CloudFileTable table = new CloudFileTable();
                for (XwCloudFile file : selection) {
                    // These are the caller's objects, so whoever passed them sees the new offline
                    // flag.
                    file.setOffline(offline);
                    table.updateFileState(BaseApplication.getWritableDatabase2(), file);
                }
                post(() -> dispatcher.onSharesLoaded(selection, UiEventType.FILE_OFFLINE, true, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onSharesLoaded(selection, UiEventType.FILE_OFFLINE, true, e.getMessage()));
            }
            return null;
        });
    }

    /** Makes folders (list entries of type directory) available offline or not: onSharesUpdated(FOLDER_OFFLINE). */
    public void setFolderOffline(List folders, boolean offline) {
        // Ids are taken on the caller's thread, so every element must already be an XwCloudFile at
        // call time.
        final String[] ids = cloudIds(folders);
        run(() -> {
            if (currentUserId() <= 0 || ids.length == 0) {
                return null;
            }
            CloudFolderTable table = new CloudFolderTable();
            // Only stored folders get the new flag and appear in the event.
            List<XwCloudFolder> stored = table.getFoldersByCloudIds(BaseApplication.getReadableDatabase2(), ids);
            try {
                JSONObject args = new JSONObject();
                args.put("idList", idList(ids));
                args.put("isOffline", offline);
                send(cloud().offlineFolderList(args));
                for (XwCloudFolder folder : stored) {
                    folder.setOffline(offline);
                    table.updateFolder(BaseApplication.getWritableDatabase2(), folder);
                }
                post(() -> dispatcher.onSharesUpdated(stored, UiEventType.FOLDER_OFFLINE, true, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onSharesUpdated(stored, UiEventType.FOLDER_OFFLINE, true, e.getMessage()));
            }
            return null;
        });
    }

    /** Renames a file: onSharesLoaded(FILE_RENAME) with the renamed file. */
    public void renameFile(String fileId, String name) {
        run(() -> {
            if (currentUserId() <= 0) {
                return null;
            }
            CloudFileTable table = new CloudFileTable();
            // The rows as they were before the rename are kept for the failure event.
            List<XwCloudFile> files = table.findFilesByIds(BaseApplication.getReadableDatabase2(), new String[]{fileId});
            try {
                JSONObject args = new JSONObject();
                args.put("id", fileId);
                args.put("name", name);
                JSONObject result = send(cloud().renameCloudFile(args));
                JSONArray changed = new JSONArray();
                // The server's file object is stored when present. Otherwise a minimal object is
                // built with the id and the new name, e.g. {"id":"f1","name":"a.pdf"}.
                changed.put(result.optJSONObject("file") != null ? result.getJSONObject("file") : new JSONObject().put("id", fileId).put("name", name));
                // The current time is passed as the save timestamp, as the other saveFiles calls
                // here do.
                table.saveFiles(getContext(), BaseApplication.getWritableDatabase2(), changed, currentUserId(), System.currentTimeMillis());
                // Read back, so the event carries the stored row rather than the raw JSON.
                List<XwCloudFile> renamed = table.findFilesByIds(BaseApplication.getReadableDatabase2(), new String[]{fileId});
                post(() -> dispatcher.onSharesLoaded(renamed, UiEventType.FILE_RENAME, true, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onSharesLoaded(files, UiEventType.FILE_RENAME, true, e.getMessage()));
            }
            return null;
        });
    }

    /** The user's tags, stored ones first and (with fromServer) the server's list: onItemsRestored. */
    public void loadTags(boolean fromServer) {
        run(() -> {
            long userId = currentUserId();
            if (userId <= 0) {
                return null;
            }
            CloudTagQuery query = new CloudTagQuery();
            List<XwCloudTag> cached = query.queryTags(BaseApplication.getReadableDatabase2(), userId);
            // The cached list is always posted first, with false. With fromServer set, a second
            // event follows.
            post(() -> dispatcher.onItemsRestored(cached, false, null));
            if (!fromServer) {
                return null;
            }
            try {
                JSONObject result = send(cloud().getCloudTagList());
                JSONArray list = result.optJSONArray("tagList");
                List<XwCloudTag> tags = new ArrayList<>();
                // A missing tagList gives an empty list, which is still saved.
                for (int i = 0; list != null && i < list.length(); i++) {
                    tags.add(XwCloudTag.fromJson(list.getJSONObject(i)));
                }
                query.saveTags(BaseApplication.getWritableDatabase2(), userId, tags);
                post(() -> dispatcher.onItemsRestored(tags, true, null));
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the cached tags are reported again, this time with true and the
                // message.
                post(() -> dispatcher.onItemsRestored(cached, true, e.getMessage()));
            }
            return null;
        });
    }

    /** The colours a tag can take (GetAvailableTagColourList): onListRefreshed. */
    public void loadTagColors(boolean fromServer) {
        run(() -> {
            try {
                // There is no signed-in check here: the colours are always requested from the
                // server, and fromServer only travels through to the event.
                JSONObject result = send(cloud().getCloudTagColorList());
                JSONArray list = result.optJSONArray("colourList");
                List<XwCloudTagColor> colors = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    colors.add(XwCloudTagColor.fromJson(list.getJSONObject(i)));
                }
                post(() -> dispatcher.onListRefreshed(colors, fromServer, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onListRefreshed(Collections.emptyList(), fromServer, e.getMessage()));
            }
            return null;
        });
    }

    /** A created tag: onTagRemoved, the edit screen's save result. */
    public void createTag(XwCloudTag tag) {
        run(new CloudTagSyncTask(this, tag));
    }

    /** A changed tag: onTagRemoved, the edit screen's save result. */
    public void updateTag(XwCloudTag tag) {
        run(() -> {
            try {
                JSONObject args = new JSONObject();
                args.put("id", tag.getId());
                args.put("name", tag.getName());
                args.put("color", tag.getColor());
                // menuDisplay is 0 for a hidden tag and 1 otherwise.
                args.put("menuDisplay", tag.isHidden() ? 0 : 1);
                send(cloud().updateCloudTag(args));
                // Success and failure both answer through onTagRemoved with the same tag; a null
                // error means it was saved.
                post(() -> dispatcher.onTagRemoved(tag, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onTagRemoved(tag, e.getMessage()));
            }
            return null;
        });
    }

    /** A deleted tag: onTagChanged, on which the tag list reloads. */
    public void deleteTag(XwCloudTag tag) {
        run(() -> {
            try {
                send(cloud().deleteCloudTag(tag.getId()));
                CloudTagQuery query = new CloudTagQuery();
                // After the server delete, the stored tag list is rewritten without this tag.
                List<XwCloudTag> remaining = query.queryTags(BaseApplication.getReadableDatabase2(), currentUserId());
                remaining.removeIf(stored -> stored.getId() == tag.getId());
                query.saveTags(BaseApplication.getWritableDatabase2(), currentUserId(), remaining);
                post(() -> dispatcher.onTagChanged(tag, null));
            } catch (Exception e) {
                e.printStackTrace();
                post(() -> dispatcher.onTagChanged(tag, e.getMessage()));
            }
            return null;
        });
    }

    public void assignTag(XwCloudTag tag, XwCloudFile[] files) {
        // The three wrappers differ only in the assign flag and in wrapping a single file.
        changeTag(tag, files, true);
    }

    public void unassignTag(XwCloudTag tag, XwCloudFile[] files) {
        changeTag(tag, files, false);
    }

    public void removeTag(XwCloudTag tag, XwCloudFile file) {
        changeTag(tag, new XwCloudFile[]{file}, false);
    }

    /**
     * Assigns the tag to the files or takes it off them; the files' tag bits and status entries
     * follow the server's answer: onItemsShared with the updated files (assigned true when the
     * tag was added).
     */
    public void changeTag(XwCloudTag tag, XwCloudFile[] files, boolean assign) {
        // Copied now, so the worker sees the selection as it was at the call.
        final List<XwCloudFile> selection = new ArrayList<>(Arrays.asList(files));
        run(() -> {
            long userId = currentUserId();
            if (userId <= 0) {
                return null;
            }
            try {
                JSONObject args = new JSONObject();
                args.put("tagId", tag.getId());
                args.put("idList", idList(cloudIds(selection)));
                // One builder call serves both directions, chosen by assign.
                JSONObject result = send(cloud().assignFileTag(args, assign));
                JSONArray changed = result.optJSONArray("fileList");
                CloudFileTable table = new CloudFileTable();
                // Without a fileList in the answer nothing is saved, and the read-back returns the
                // rows as they were before.
                if (changed != null) {
                    table.saveFiles(getContext(), BaseApplication.getWritableDatabase2(), changed, userId, System.currentTimeMillis());
                }
                // Looked up by the same ids, so folders in the selection are found by their folder
                // id.
                List<XwCloudFile> updated = table.findFilesByIds(BaseApplication.getReadableDatabase2(), cloudIds(selection));
                post(() -> dispatcher.onItemsShared(updated, assign, null));
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the original selection is reported unchanged.
                post(() -> dispatcher.onItemsShared(selection, assign, e.getMessage()));
            }
            return null;
        });
    }

    public void loadFileEvents(boolean fromServer, String fileId) {
        // false: the id names a file.
        loadEvents(fromServer, fileId, false);
    }

    public void loadFolderEvents(boolean fromServer, String folderId) {
        // true: the id names a folder, so folder details are fetched.
        loadEvents(fromServer, folderId, true);
    }

    /** The events of a file or folder, stored or (with fromServer) fetched: onItemsAdded. */
    public void refreshEvents(boolean fromServer, String objectId) {
        // Treats objectId as a file, like loadFileEvents.
        loadEvents(fromServer, objectId, false);
    }

    /**
     * Fetches the event log of a file or folder (with fromServer), together with its details
     * (shares, attributes, status), and reports the stored events: onItemsAdded(events, ok, id).
     */
    public void loadEvents(boolean fromServer, String objectId, boolean isFolder) {
        run(() -> {
            long userId = currentUserId();
            // A null id returns without posting an event.
            if (userId <= 0 || objectId == null) {
                return null;
            }
            CloudEventTable events = new CloudEventTable();
            boolean ok = true;
            if (fromServer) {
                try {
                    // One timestamp is used for saving details, upserting events and removing
                    // expired ones, so all three work against the same moment.
                    long timestamp = System.currentTimeMillis();
                    // Details are saved before the log is fetched; if the details request fails,
                    // no events are written.
                    JSONObject details = send(isFolder ? cloud().getCloudFolderDetails(objectId) : cloud().getCloudFileDetails(objectId));
                    // A file saves its whole row, while a folder saves only its shares and
                    // attributes.
                    if (!isFolder && details.optJSONObject("file") != null) {
                        JSONArray file = new JSONArray().put(details.getJSONObject("file"));
                        new CloudFileTable().saveFiles(getContext(), BaseApplication.getWritableDatabase2(), file, userId, timestamp);
                    }
                    if (isFolder && details.optJSONObject("folder") != null) {
                        JSONObject folder = details.getJSONObject("folder");
                        if (folder.optJSONArray("shareList") != null) {
                            new CloudSharedCache().saveShares(getContext(), BaseApplication.getWritableDatabase2(), folder.getJSONArray("shareList"), objectId, XwCloudShare.ShareType.FOLDER);
                        }
                        if (folder.optJSONArray("attributeList") != null) {
                            new CloudAttributeCache().saveAttributes(getContext(), BaseApplication.getWritableDatabase2(), folder.getJSONArray("attributeList"), objectId, XwCloudAttribute.ItemType.FOLDER);
                        }
                    }
                    JSONObject log = send(cloud().getCloudEventLog(objectId));
                    JSONArray list = log.optJSONArray("eventLogList");
                    // The array may come as eventLogList or eventLog; if neither is present, null
                    // is passed on.
                    if (list == null) {
                        list = log.optJSONArray("eventLog");
                    }
                    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                    try {
                        // The upsert commits as one unit. If it throws, endTransaction in the
                        // finally block ends a transaction never marked successful, so none of the
                        // batch is kept.
                        db.beginTransaction();
                        events.upsertEvents(db, list, objectId, timestamp);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // Runs after the commit, outside the transaction.
                    events.deleteExpiredEvents(db, objectId, timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the chain only marks the result as not ok; the stored events
                    // are still reported.
                    ok = false;
                }
            }
            final boolean success = ok;
            // At most 100 stored events are reported in every case; without fromServer, ok stays
            // true.
            List<de.almelor.project.android.xworks.components.cloud.cache.XwCloudEvent> stored = events.queryEventsByFolder(BaseApplication.getReadableDatabase2(), objectId, 100);
            post(() -> dispatcher.onItemsAdded(stored, success, objectId));
            return null;
        });
    }

    /** The file's details fetched again (with fromServer): onFileChanged. */
    public void refreshFile(boolean fromServer, String fileId) {
        run(() -> {
            long userId = currentUserId();
            if (userId <= 0) {
                return null;
            }
            CloudFileTable table = new CloudFileTable();
            // A local-only refresh counts as success; a server refresh succeeds only if it
            // finishes without an exception.
            boolean ok = !fromServer;
            if (fromServer) {
                try {
                    JSONObject details = send(cloud().getCloudFileDetails(fileId));
                    if (details.optJSONObject("file") != null) {
                        table.saveFiles(getContext(), BaseApplication.getWritableDatabase2(), new JSONArray().put(details.getJSONObject("file")), userId, System.currentTimeMillis());
                    }
                    // The folder sync below runs synchronously through call() on this worker
                    // thread, before the file is looked up again.
                    if (table.findFileWithContents(BaseApplication.getReadableDatabase2(), fileId) == null) {
                        // its folder is not stored yet (the cloud not opened in this session): found once the folder tree is
                        new CloudFolderSyncTask(this, null, true).call();
                    }
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            XwCloudFile file = table.findFileWithContents(BaseApplication.getReadableDatabase2(), fileId);
            final boolean success = ok;
            // No event is posted when the file still isn't stored.
            if (file != null) {
                post(() -> dispatcher.onFileChanged(file, success, fileId));
            }
            return null;
        });
    }

    /** A removed file share: onItemsDeleted with the file's remaining shares. */
    public void deleteFileShare(XwCloudShare share) {
        run(() -> {
            if (currentUserId() <= 0) {
                return null;
            }
            CloudSharedCache cache = new CloudSharedCache();
            String fileId = share.getFileId();
            try {
                JSONObject args = new JSONObject();
                args.put("fileId", fileId);
                args.put("shareId", share.getShareId());
                args.put("crcFlags", "None");
                JSONObject result = send(cloud().deleteFileShare(args));
                JSONObject file = result.optJSONObject("file");
                JSONArray shares = file == null ? null : file.optJSONArray("shareList");
                // An answer without a share list saves an empty array for the file.
                cache.saveShares(getContext(), BaseApplication.getWritableDatabase2(), shares == null ? new JSONArray() : shares, fileId, XwCloudShare.ShareType.FILE);
                List<XwCloudShare> remaining = cache.queryShares(getContext(), BaseApplication.getReadableDatabase2(), fileId, 999);
                // The file's shared flag follows whether any share remains, e.g. false after its
                // last share is removed.
                new CloudFileTable().updateShared(BaseApplication.getWritableDatabase2(), fileId, !remaining.isEmpty());
                post(() -> dispatcher.onItemsDeleted(remaining, null));
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the shares as stored before are reported with the message.
                List<XwCloudShare> stored = cache.queryShares(getContext(), BaseApplication.getReadableDatabase2(), fileId, 999);
                post(() -> dispatcher.onItemsDeleted(stored, e.getMessage()));
            }
            return null;
        });
    }

    /**
     * Writes the attributes of the file or folder itemId; the attribute screen gets onListLoaded
     * and the detail screen onFileDeleted(file, true) so that it reloads the file.
     */
    public void updateAttributes(String itemId, List<XwCloudAttribute> attributes, XwCloudAttribute.ItemType itemType) {
        // A null item type counts as a file; this is decided on the caller's thread.
        final XwCloudAttribute.ItemType type = itemType == null ? XwCloudAttribute.ItemType.FILE : itemType;
        run(() -> {
            if (currentUserId() <= 0) {
                return null;
            }
            try {
                JSONArray list = new JSONArray();
                for (XwCloudAttribute attribute : attributes) {
                    // an attribute's text is its version (its value names the file)
                    list.put(new JSONObject().put("name", attribute.getName()).put("value", attribute.getVersion()));
                }
                JSONObject args = new JSONObject();
                args.put("id", itemId);
                args.put("attributeList", list);
                JSONObject result = send(cloud().setCloudAttributes(args));
                JSONArray stored = result.optJSONArray("attributeList");
                // The server's attribute list is stored when it sends one; otherwise the list that
                // was sent.
                new CloudAttributeCache().saveAttributes(getContext(), BaseApplication.getWritableDatabase2(), stored != null ? stored : list, itemId, type);
                XwCloudFile file = new CloudFileTable().findFileWithContents(BaseApplication.getReadableDatabase2(), itemId);
                // Both callbacks run in one posted runnable, so the attribute screen always hears
                // first, then the detail screen.
                post(() -> {
                    dispatcher.onListLoaded(attributes, null);
                    // The detail reload happens only when itemId matches a stored file.
                    if (file != null) {
                        dispatcher.onFileDeleted(file, true, null);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Failures report the attributes as passed in, with the message, and trigger no
                // detail reload.
                post(() -> dispatcher.onListLoaded(attributes, e.getMessage()));
            }
            return null;
        });
    }

    /**
     * The thumbnail of a file, from the cache (named by id and revision) or the server:
     * onThumbnailLoaded(bitmap, fileId, fromCache, error). On failure the placeholder is drawn.
     */
    public void loadThumbnail(String fileId, String name, int revision, Drawable placeholder) {
        run(() -> {
            long userId = currentUserId();
            if (userId <= 0 || fileId == null) {
                return null;
            }
            // The cache file is named fileId-revision.png; e.g. file a1 at revision 3 gives
            // a1-3.png. A new revision therefore misses the cache and is fetched again.
            File thumbnail = new AttachmentStore(getContext(), userId).forFolder("thumbnails").withName(fileId + "-" + revision + ".png").resolve();
            // An empty file counts as missing, and a file that doesn't decode also leads to a
            // fresh download.
            Bitmap bitmap = thumbnail.exists() && thumbnail.length() > 0 ? BitmapFactory.decodeFile(thumbnail.getAbsolutePath()) : null;
            if (bitmap != null) {
                // true marks a cache hit, and no request is made.
                post(() -> dispatcher.onThumbnailLoaded(bitmap, fileId, true, null));
                return null;
            }
            try {
                // Storage is prepared and the thumbnails folder created before the download writes
                // into the file.
                new AttachmentStore(getContext(), userId).prepare();
                thumbnail.getParentFile().mkdirs();
                // Asks for a 256-pixel thumbnail written into the cache file. The result of
                // runSync isn't inspected; the decoded bitmap decides success.
                cloud().getThumbnail(fileId, 256, thumbnail).setRequiresToken().setEnableLogging().build().runSync();
                Bitmap loaded = BitmapFactory.decodeFile(thumbnail.getAbsolutePath());
                // A file that doesn't decode counts as failure, with E_NO_THUMBNAIL.
                if (loaded == null) {
                    throw new Exception("E_NO_THUMBNAIL");
                }
                post(() -> dispatcher.onThumbnailLoaded(loaded, fileId, false, null));
            } catch (Exception e) {
                // Deleting the file keeps it from being taken as a cache hit next time.
                thumbnail.delete();
                // A null placeholder gives a null bitmap in the error event.
                Bitmap icon = placeholder == null ? null : iconBitmap(placeholder);
                post(() -> dispatcher.onThumbnailLoaded(icon, fileId, false, errorOf(e)));
            }
            return null;
        });
    }

    private static Bitmap iconBitmap(Drawable drawable) {
        // The square's side is the larger intrinsic dimension, at least 1. For example, 24 by 48
        // gives 48 by 48, and a drawable with no intrinsic size (-1) gives 1 by 1.
        int size = Math.max(1, Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // The drawable is stretched over the whole square, so a non-square icon is distorted.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
