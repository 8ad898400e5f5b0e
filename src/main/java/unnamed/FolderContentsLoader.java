/*
 * Loads a cloud folder's entries from the local database and hands them to a weakly held ViewHost,
 * then can ask the server for changes and report again. call() runs off the UI thread: it looks up
 * the folder for the current user, builds the list with buildFileList and posts it through the
 * host's UI handler with the remote flag false. When syncRemote is set, it sends recent ids,
 * checksums and a sort object, writes the returned new, changed and deleted entries, rebuilds the
 * list and posts it again with the flag true. buildFileList merges readFolders and readFiles
 * output with header and section placeholders.
 */
package unnamed;

import android.database.Cursor;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderContentsLoader implements Callable<Void> {
   /**
    * Cloud id of the folder to load; null makes call() report E_FOLDER_NOT_FOUND instead of
    * loading.
    */
   public final String folderId;
   /**
    * Supplies the page size used both for the local checksum query and as the request's count.
    */
   public final NewsQuery sortConfig;
   /**
    * When false, call() stops after the first, local-only callback.
    */
   public final boolean syncRemote;
   /**
    * Held weakly so a pending load does not keep the host alive; call() does nothing once it is
    * cleared or has no context.
    */
   public final WeakReference<ViewHost> viewRef;

   public FolderContentsLoader(ViewHost listener, String folderId, NewsQuery sortConfig, boolean syncRemote) {
      this.viewRef = new WeakReference<>(listener);
      this.folderId = folderId;
      this.sortConfig = sortConfig;
      this.syncRemote = syncRemote;
   }

   @Override
   public Void call() throws Exception {
      XwUser currentUser = BaseApplication.getCurrentUser();
      // Taken into a local once so the host stays reachable for the rest of this call and for the
      // runnables posted below.
      ViewHost listener = this.viewRef.get();
      if (listener != null && listener.getContext() != null) {
         if (currentUser != null && this.folderId != null) {
            final XwCloudFolder xwCloudFolder = new CloudFolderTable().getFolderByCloudId(BaseApplication.getReadableDatabase2(), currentUser.getId(), this.folderId);
            if (xwCloudFolder == null) {
               // A folder id with no local row is reported the same way as a missing user or id:
               // null folder, empty list, flag false and an error.
               listener.getUiHandler().post(new Runnable() {
                  @Override
                  public void run() {
                     listener.getCallback().onFolderContentsLoaded(null, new ArrayList(), false, XwApiError.genericError("E_FOLDER_NOT_FOUND", null));
                  }
               });
               return null;
            }
            // The cached contents are posted before any network work so the host can show them at
            // once; the false flag marks them as local.
            final List<XwCloudFile> fileList = buildFileList(currentUser, xwCloudFolder);
            listener.getUiHandler().post(new Runnable() {
               @Override
               public void run() {
                  listener.getCallback().onFolderContentsLoaded(xwCloudFolder, fileList, false, null);
               }
            });
            if (this.syncRemote) {
               JSONObject requestBody = new JSONObject();
               CloudFileTable cloudFileTable = new CloudFileTable();
               // Up to getPageSize() ids with their checksums are sent so the server can tell
               // which entries are new, changed or deleted.
               final List<XwCloudFile> recentChecksums = cloudFileTable.getRecentChecksums(BaseApplication.getReadableDatabase2(), xwCloudFolder.getCloudId(), this.sortConfig.getPageSize());
               // For a folder flagged deleted no request is made: the gathered files are deleted
               // and passed to FileSyncer.syncFiles, and no second callback is posted.
               if (xwCloudFolder.isDeleted()) {
                  cloudFileTable.deleteFiles(listener.getContext(), BaseApplication.getWritableDatabase2(), recentChecksums, true);
                  new FileSyncer().syncFiles(listener.getContext(), BaseApplication.getWritableDatabase2(), recentChecksums, true);
                  return null;
               }
               try {
                  requestBody.put("folderId", xwCloudFolder.getCloudId());
                  JSONArray idArray = new JSONArray();
                  for (int i = 0; i < recentChecksums.size(); i++) {
                     XwCloudFile file = recentChecksums.get(i);
                     JSONObject idEntry = new JSONObject();
                     idEntry.put("id", file.getCloudId());
                     idEntry.put("checksum", file.getChecksum());
                     idArray.put(idEntry);
                  }
                  requestBody.put("idList", idArray);
                  // The request always starts at offset 0 and asks for a single page.
                  requestBody.put("offset", 0);
                  requestBody.put("count", this.sortConfig.getPageSize());

                  // Build sort object from the user's preferences
                  JSONObject sortObject = new JSONObject();
                  XwUserPreferenceSet preferences = BaseApplication.getCurrentUser().getPreferences();

                  // Read with default 1, so an unset preference sorts by Modified; 2 gives Name,
                  // and any other value, such as 0 or 3, falls through to Created.
                  int field = (int) preferences.getValue(515, 1, PreferenceType.NUMERIC);
                  if (field == 1) {
                     sortObject.put("field", "Modified");
                  } else if (field == 2) {
                     sortObject.put("field", "Name");
                  } else {
                     sortObject.put("field", "Created");
                  }

                  int order = (int) preferences.getValue(514, 0, PreferenceType.NUMERIC);
                  // Default 0 gives DESC; only a positive value such as 1 gives ASC.
                  sortObject.put("order", (order > 0) ? "ASC" : "DESC");

                  requestBody.put("sort", sortObject);

                  // runSync blocks this worker thread; a result that is not a JSONObject skips
                  // every write and the second callback.
                  Object result = XwRestRequest.newBuilder(listener.getContext(), XwCloudRequestBuilder.class).getCloudFileList(requestBody).setRequiresToken().setEnableLogging().build().runSync();
                  if (result instanceof JSONObject) {
                     final JSONObject response = (JSONObject) result;
                     // One timestamp is shared by the new and changed saves, so both batches carry
                     // the same time.
                     long currentTimeMillis = System.currentTimeMillis();
                     if (!response.isNull("new")) {
                        SQLiteDatabase writableDatabase = BaseApplication.getWritableDatabase2();
                        // Each key is written in its own transaction: an exception is printed, and
                        // endTransaction without setTransactionSuccessful rolls back only that
                        // batch while the others stay applied.
                        try {
                           writableDatabase.beginTransaction();
                           cloudFileTable.saveFiles(listener.getContext(), writableDatabase, response.getJSONArray("new"), currentUser.getId(), currentTimeMillis);
                           writableDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                           e.printStackTrace();
                        } finally {
                           writableDatabase.endTransaction();
                        }
                     }
                     if (!response.isNull("changed")) {
                        SQLiteDatabase writableDatabase = BaseApplication.getWritableDatabase2();
                        try {
                           writableDatabase.beginTransaction();
                           cloudFileTable.saveFiles(listener.getContext(), writableDatabase, response.getJSONArray("changed"), currentUser.getId(), currentTimeMillis);
                           writableDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                           e.printStackTrace();
                        } finally {
                           writableDatabase.endTransaction();
                        }
                     }
                     if (!response.isNull("deleted")) {
                        SQLiteDatabase writableDatabase = BaseApplication.getWritableDatabase2();
                        try {
                           writableDatabase.beginTransaction();
                           cloudFileTable.deleteFilesByIds(listener.getContext(), writableDatabase, response.getJSONArray("deleted"), true);
                           writableDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                           e.printStackTrace();
                        } finally {
                           writableDatabase.endTransaction();
                        }
                     }
                     if (!response.isNull("error")) {
                        // The code is read with an empty default, so an error object without a
                        // code leaves the cache untouched.
                        if ("E_INSUFFICIENT_PERMISSIONS".equals(response.getJSONObject("error").optString("code", ""))) {
                           CloudFileTable.deleteAll(currentUser.getId());
                        }
                     }
                     // Rebuilt from the database so the second callback reflects the writes just
                     // made, posted with the flag true.
                     final List<XwCloudFile> fileList2 = buildFileList(currentUser, xwCloudFolder);
                     listener.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                           listener.getCallback().onFolderContentsLoaded(xwCloudFolder, fileList2, true, null);
                        }
                     });
                  }
               } catch (JSONException e) {
                  // A JSONException while building the request or reading the arrays ends the sync
                  // after the first callback; nothing further is posted.
                  e.printStackTrace();
               }
            }
         } else {
            // Reached when there is no current user or no folder id.
            listener.getUiHandler().post(new Runnable() {
               @Override
               public void run() {
                  listener.getCallback().onFolderContentsLoaded(null, new ArrayList(), false, XwApiError.genericError("E_FOLDER_NOT_FOUND", null));
               }
            });
         }
      }
      return null;
   }

   /**
    * Orders entries as optional header, folders, optional section, files. Example: a type-10
    * folder with 2 subfolders and 3 files yields header, 2 folders, section, 3 files, seven
    * entries; with no subfolders it still yields header, section, 3 files, because the header
    * alone makes the first list non-empty.
    */
   public final List<XwCloudFile> buildFileList(XwUser currentUser, XwCloudFolder folder) {
     List<XwCloudFile> xwCloudFiles = new ArrayList<>();

    XwUserPreferenceSet preferences = currentUser.getPreferences();

    String[] selectionArgs = {Long.toString(currentUser.getId()), folder.getCloudId()};
    // Folder rows are queried only when the folder has a cloud id; the file query below runs
    // either way.
    if (selectionArgs[1] != null) {
      xwCloudFiles.addAll(readFolders(BaseApplication.getReadableDatabase2().rawQuery(CloudFileTable.buildFolderSortQuery(preferences), selectionArgs)));
    }

    List<XwCloudFile> files = readFiles(BaseApplication.getReadableDatabase2().rawQuery(CloudFileTable.buildFileSortQuery(preferences), new String[]{
            Long.toString(currentUser.getId()),
            folder.getCloudId()
    }));
    // The header placeholder goes in only for folders of type 10 with at least one file, at index
    // 0 ahead of the folders.
    if (!files.isEmpty() && folder.getType() == 10) {
      XwCloudFile xwCloudFile = new XwCloudFile();
      xwCloudFile.setName("header");
      xwCloudFile.setType("header");
      xwCloudFiles.add(0, xwCloudFile);
    }
    if (!xwCloudFiles.isEmpty() && !files.isEmpty()) {
      // Add section between folders and files
      XwCloudFile xwCloudFile = new XwCloudFile();
      xwCloudFile.setName("section");
      xwCloudFile.setType("section");
      xwCloudFiles.add(xwCloudFile);
    }
    xwCloudFiles.addAll(files);
    return xwCloudFiles;
  }

  /**
   * Each row is read by readFromCursor from column 0; a null or empty cursor gives an empty list,
   * and any non-null cursor is closed before returning.
   */
  public final List<XwCloudFile> readFiles(Cursor cursor) {
    ArrayList<XwCloudFile> xwCloudFiles = new ArrayList<>();
    if (cursor != null && cursor.moveToFirst()) {
      do {
        XwCloudFile xwCloudFile = new XwCloudFile();
        xwCloudFile.readFromCursor(cursor, 0);
        xwCloudFiles.add(xwCloudFile);
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }
    return xwCloudFiles;
  }

  /**
   * Maps rows by fixed column index in the column order of buildFolderSortQuery: _id (0),
   * cloud_id (2), cloud_parent (3), type (8), name (9), date_created (13), date_modified (14),
   * category (15), favorite (16), shared (17), offline (18), readonly (19), status (20),
   * file_count (21) and size (22). Each row becomes a "directory" entry.
   */
  public final List<XwCloudFile> readFolders(Cursor cursor) {
    ArrayList<XwCloudFile> xwCloudFiles = new ArrayList<>();
    if (cursor != null && cursor.moveToFirst()) {
      do {
        XwCloudFile xwCloudFile = new XwCloudFile();
        xwCloudFile.setId(cursor.getInt(0));
        xwCloudFile.setCloudId(cursor.getString(2));
        xwCloudFile.setParentCloudId(cursor.getString(3));
        xwCloudFile.setTypeId(cursor.getInt(8));
        xwCloudFile.setName(cursor.getString(9));
        xwCloudFile.setCreatedTime(cursor.getLong(13));
        xwCloudFile.setModifiedTime(cursor.getLong(14));
        xwCloudFile.setFolderType(cursor.getInt(15));
        // Flag columns count as true for any positive value, so 0 or a negative value reads as
        // false.
        xwCloudFile.setFavorite(cursor.getInt(16) > 0);
        xwCloudFile.setShared(cursor.getInt(17) > 0);
        xwCloudFile.setOffline(cursor.getInt(18) > 0);
        xwCloudFile.setLocked(cursor.getInt(19) > 0);
        xwCloudFile.setState(cursor.getInt(20));
        xwCloudFile.setItemCount(cursor.getInt(21));
        xwCloudFile.setSize(cursor.getLong(22));
        xwCloudFile.setType("directory");
        xwCloudFiles.add(xwCloudFile);
      } while (cursor.moveToNext());
    }
    // Closed even when it returned no rows, so every non-null cursor passed in is released here.
    if (cursor != null) {
      cursor.close();
    }
    return xwCloudFiles;
  }

}
