package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cloud files a user keeps offline (tbl_cloud_offline_file): one row per cloud id, marked once
 * its local copy is downloaded. The file details come from the cloud file table.
 */
public class FileSyncer extends BaseTable {

    public static final String TABLE = "tbl_cloud_offline_file";

    public FileSyncer() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE tbl_cloud_offline_file (cloud_id TEXT NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "downloaded INTEGER NOT NULL DEFAULT 0,"
                + "timestamp INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(cloud_id,user_fk),"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    private static List<String> offlineIds(SQLiteDatabase db, long userId) {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT tbl_cloud_offline_file.cloud_id FROM tbl_cloud_offline_file WHERE tbl_cloud_offline_file.user_fk = ?;",
                new String[]{Long.toString(userId)})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    /** Adds the files of a server list ({id, …}) as offline files not downloaded yet. */
    public void saveRemoteFiles(Context context, SQLiteDatabase db, JSONArray files, long userId) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            String cloudId = file != null ? file.optString("id", "") : "";
            if (cloudId.isEmpty()) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("cloud_id", cloudId);
            values.put("user_fk", userId);
            values.put("timestamp", now);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /** The user's offline files. */
    public List<XwCloudFile> findOfflineFiles(Context context, SQLiteDatabase db, long userId) {
        return new CloudFileTable().findFilesByIds(db, offlineIds(db, userId).toArray(new String[0]));
    }

    /** The user's offline files whose ids are not in the server's list. */
    public List<XwCloudFile> findDeprecatedFiles(Context context, SQLiteDatabase db, List<String> fileIds, long userId) {
        List<String> deprecated = offlineIds(db, userId);
        deprecated.removeAll(fileIds);
        return new CloudFileTable().findFilesByIds(db, deprecated.toArray(new String[0]));
    }

    /** Removes the listed offline rows, or with exceptListed every row of the user but those. */
    public void removeFiles(Context context, SQLiteDatabase db, List<String> fileIds, long userId, boolean exceptListed) {
        for (String cloudId : offlineIds(db, userId)) {
            if (fileIds.contains(cloudId) != exceptListed) {
                db.delete(TABLE, "cloud_id = ? AND user_fk = ?", new String[]{cloudId, Long.toString(userId)});
            }
        }
    }

    public void markFileDownloaded(Context context, SQLiteDatabase db, XwCloudFile file) {
        ContentValues values = new ContentValues();
        values.put("downloaded", 1);
        db.update(TABLE, values, "cloud_id = ?", new String[]{file.getCloudId()});
    }

    /** Drops the offline rows of files that are gone from the cloud. */
    public void syncFiles(Context context, SQLiteDatabase db, List<XwCloudFile> files, boolean removed) {
        if (!removed) {
            return;
        }
        for (XwCloudFile file : files) {
            db.delete(TABLE, "cloud_id = ?", new String[]{file.getCloudId()});
        }
    }
}
