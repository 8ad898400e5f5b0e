/*
 * Caches the shares of cloud folders and files in a SQLite table, keyed by the share id the server
 * sends. saveShares upserts each share of a JSON array for one parent. It stores the created and
 * expires strings as numbers through DateUtils.parseDate, then passes the ids it wrote to
 * deleteStaleShares, which removes that parent's rows missing from the array. queryShares reads
 * one parent's shares back as XwCloudShare objects, newest first. The cascading foreign keys drop
 * shares along with their folder or file row.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.BaseTable;
import unnamed.DateUtils;

public class CloudSharedCache extends BaseTable {

    public CloudSharedCache() {
        super("tbl_cloud_shared_item");
    }

    @Override
    public String getCreateSql() {
        // Here _id is the server's share id, not a value derived from the parent. The date columns
        // are INTEGER and hold what DateUtils.parseDate returns for the server's strings.
        return "CREATE TABLE tbl_cloud_shared_item ("
                + "_id TEXT NOT NULL,"
                + "folder_fk TEXT,"
                + "file_fk TEXT,"
                + "link TEXT,"
                + "type INTEGER,"
                + "user TEXT,"
                + "permission INTEGER,"
                + "date_created INTEGER,"
                + "date_expires INTEGER,"
                + "PRIMARY KEY(_id)"
                + ",FOREIGN KEY(folder_fk) REFERENCES tbl_cloud_folder(cloud_id) ON DELETE CASCADE"
                + ",FOREIGN KEY(file_fk) REFERENCES tbl_cloud_file(cloud_id) ON DELETE CASCADE"
                + ");";
    }


    @Override
    public void onUpgrade(SQLiteDatabase instance, int oldVersion, int newVersion) {
        super.onUpgrade(instance, oldVersion, newVersion);
    }

    /**
     * Deletes every share row regardless of user, then calls resetSequence.
     */
    synchronized public static void clearShares(long currentUserId) {
        BaseApplication.getWritableDatabase2().delete("tbl_cloud_shared_item", null, null);
        resetSequence();
    }

    /**
     * Does nothing on a null array. The share type decides whether parentId goes into folder_fk or
     * file_fk, both here and when stale rows are deleted.
     */
    public final void saveShares(Context context, SQLiteDatabase instance, JSONArray values, String parentId, XwCloudShare.ShareType shareType) throws JSONException {
        if (values == null) {
            return;
        }
        List<String> shareUids = new ArrayList<>();
        for (int i = 0; i < values.length(); i++) {
            JSONObject shareJson = values.getJSONObject(i);
            String shareId = shareJson.optString("id");
            // optString gives an empty string for a missing id, so such an element is neither
            // stored nor added to the keep list.
            if (shareId.isEmpty()) {
                continue;
            }
            shareUids.add(shareId);
            ContentValues contentValues = new ContentValues();
            if (shareType == XwCloudShare.ShareType.FOLDER) {
                contentValues.put("folder_fk", parentId);
            } else {
                contentValues.put("file_fk", parentId);
            }
            // Fields that are absent or JSON null are not put, so an update keeps the stored value
            // and an insert leaves it null. getInt throws JSONException when type or permission
            // cannot be read as a number.
            if (!shareJson.isNull("link")) {
                contentValues.put("link", shareJson.getString("link"));
            }
            if (!shareJson.isNull("type")) {
                contentValues.put("type", shareJson.getInt("type"));
            }
            if (!shareJson.isNull("user")) {
                contentValues.put("user", shareJson.getString("user"));
            }
            if (!shareJson.isNull("permission")) {
                contentValues.put("permission", shareJson.getInt("permission"));
            }
            // The created and expires values arrive as strings and are converted by
            // DateUtils.parseDate before they go into the INTEGER columns.
            if (!shareJson.isNull("created")) {
                contentValues.put("date_created", DateUtils.parseDate(shareJson.getString("created")));
            }
            if (!shareJson.isNull("expires")) {
                contentValues.put("date_expires", DateUtils.parseDate(shareJson.getString("expires")));
            }
            // The lookup by share id chooses insert or update; the id itself is written only on
            // insert.
            Cursor tempCursor = BaseApplication.getReadableDatabase2().query("tbl_cloud_shared_item", new String[]{BaseColumns._ID}, "_id = ?", new String[]{shareId}, null, null, null);
            boolean hasDirectory = (tempCursor != null && tempCursor.moveToFirst());
            if (tempCursor != null) {
                tempCursor.close();
            }
            if (!hasDirectory) {
                contentValues.put(BaseColumns._ID, shareId);
                instance.insert("tbl_cloud_shared_item", null, contentValues);
            } else {
                instance.update("tbl_cloud_shared_item", contentValues, "_id = ? ", new String[]{shareId});
            }
        }
        // Runs only after every element is written, so the ids saved in this call are the ones
        // deleteStaleShares keeps for the parent.
        deleteStaleShares(context, instance, shareUids, parentId, shareType);
    }

    /**
     * Deletes this parent's rows, matched through the column chosen by shareType, whose id is not
     * in the list. parentId is bound as an argument, while joinCollection writes the ids into the
     * NOT IN clause.
     */
    public void deleteStaleShares(Context context, SQLiteDatabase instance, List<String> shareUids, String parentId, XwCloudShare.ShareType shareType) {
        String concat = joinCollection(shareUids);
        if (shareType == XwCloudShare.ShareType.FOLDER) {
            BaseApplication.getWritableDatabase2().delete("tbl_cloud_shared_item", "folder_fk = ? AND " + BaseColumns._ID + " NOT IN (" + concat + ")", new String[]{parentId});
        } else {
            BaseApplication.getWritableDatabase2().delete("tbl_cloud_shared_item", "file_fk = ? AND " + BaseColumns._ID + " NOT IN (" + concat + ")", new String[]{parentId});
        }
    }


    /**
     * parent is a LIKE pattern matched against either foreign key. The newest date_created comes
     * first and at most resultLimit rows are returned; rows with a null date_created sort last,
     * since SQLite orders nulls lowest. Each row is read from column 0 by readFromCursor.
     */
    public List<XwCloudShare> queryShares(Context context, SQLiteDatabase instance, String parent, int resultLimit) {
        List<XwCloudShare> shares = new ArrayList<>();
        Cursor tempCursor = instance.rawQuery("SELECT "
                + "tbl_cloud_shared_item._id, "
                + "tbl_cloud_shared_item.folder_fk, "
                + "tbl_cloud_shared_item.file_fk, "
                + "tbl_cloud_shared_item.link, "
                + "tbl_cloud_shared_item.type, "
                + "tbl_cloud_shared_item.user, "
                + "tbl_cloud_shared_item.permission, "
                + "tbl_cloud_shared_item.date_created, "
                + "tbl_cloud_shared_item.date_expires "
                + "FROM tbl_cloud_shared_item WHERE tbl_cloud_shared_item.folder_fk LIKE ? "
                + " OR tbl_cloud_shared_item.file_fk LIKE ? "
                + " ORDER BY date_created DESC LIMIT ? ", new String[]{parent, parent, String.valueOf(resultLimit)});
        if (tempCursor != null && tempCursor.moveToFirst()) {
            XwCloudShare tempItem;
            do {
                tempItem = new XwCloudShare();
                tempItem.readFromCursor(tempCursor, 0);
                shares.add(tempItem);
            } while (tempCursor.moveToNext());
        }
        if (tempCursor != null) {
            tempCursor.close();
        }
        return shares;
    }


}
