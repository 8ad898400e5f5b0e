/*
 * Caches name/value attributes of cloud folders and files in a SQLite table, keyed by a string
 * built from the parent's id and the attribute name. saveAttributes upserts each element of a JSON
 * array for one parent and collects the keys it wrote. It then hands those keys to
 * deleteStaleItems, which removes that parent's rows missing from the array. Whether the parent is
 * a folder or a file picks which foreign-key column is filled and searched. queryAttributes reads
 * rows back as XwCloudAttribute objects, and the cascading foreign keys drop a parent's attributes
 * when its folder or file row is deleted.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.BaseTable;

public class CloudAttributeCache extends BaseTable {

    public CloudAttributeCache() {
        super("tbl_cloud_attribute_item");
    }

    @Override
    public String getCreateSql() {
        // The _id column holds the composite parent_name key, not a numeric id, so an upsert can
        // find its row from the JSON alone; saveAttributes fills only one of folder_fk and file_fk
        // per row.
        return "CREATE TABLE tbl_cloud_attribute_item ("
                + "_id TEXT NOT NULL,"
                + "folder_fk TEXT,"
                + "file_fk TEXT,"
                + "name TEXT,"
                + "value TEXT,"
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
     * Deletes every row of the table, whatever user it came from, then calls resetSequence.
     */
    synchronized public static void clearAll(long currentUserId) {
        BaseApplication.getWritableDatabase2().delete("tbl_cloud_attribute_item", null, null);
        resetSequence();
    }

    /**
     * Does nothing on a null array. The key for parent "f1" and name "color" is "f1_color"; an
     * element without a name gives "f1_", because optString returns an empty string, so all
     * nameless elements of one parent write to that single row. Throws JSONException when an
     * element is not a JSON object.
     */
    public final void saveAttributes(Context context, SQLiteDatabase instance, JSONArray values, String parentId, XwCloudAttribute.ItemType itemType) throws JSONException {
        if (values == null) {
            return;
        }
        List<String> attributeMergeStrings = new ArrayList<>();
        for (int i = 0; i < values.length(); i++) {
            JSONObject attributeJson = values.getJSONObject(i);
            String mergeString = String.format(Locale.getDefault(), "%s_%s", new Object[]{parentId, attributeJson.optString("name")});
            if (mergeString.isEmpty()) {
                continue;
            }
            attributeMergeStrings.add(mergeString);
            ContentValues contentValues = new ContentValues();
            if (itemType == XwCloudAttribute.ItemType.FOLDER) {
                contentValues.put("folder_fk", parentId);
            } else {
                contentValues.put("file_fk", parentId);
            }
            // A name or value that is absent or JSON null is not put, so an update keeps the
            // stored column and an insert leaves it null.
            if (!attributeJson.isNull("name")) {
                contentValues.put("name", attributeJson.getString("name"));
            }
            if (!attributeJson.isNull("value")) {
                contentValues.put("value", attributeJson.getString("value"));
            }
            // The lookup by key decides between insert and update; the key is put only on insert,
            // since the update already matches on it.
            Cursor tempCursor = BaseApplication.getReadableDatabase2().query("tbl_cloud_attribute_item", new String[]{BaseColumns._ID}, "_id = ?", new String[]{mergeString}, null, null, null);
            boolean hasAttribute = (tempCursor != null && tempCursor.moveToFirst());
            if (tempCursor != null) {
                tempCursor.close();
            }
            if (!hasAttribute) {
                contentValues.put(BaseColumns._ID, mergeString);
                instance.insert("tbl_cloud_attribute_item", null, contentValues);
            } else {
                instance.update("tbl_cloud_attribute_item", contentValues, "_id = ? ", new String[]{mergeString});
            }
        }
        // Runs after the loop, so the list holds every key just written and deleteStaleItems keeps
        // exactly those rows of this parent.
        deleteStaleItems(context, instance, attributeMergeStrings, parentId, itemType);
    }

    /**
     * Matches the parent through folder_fk or file_fk according to itemType. parentId is bound as
     * an argument, while the key list is written into the NOT IN clause by joinCollection.
     */
    public void deleteStaleItems(Context context, SQLiteDatabase instance, List<String> attributeUids, String parentId, XwCloudAttribute.ItemType itemType) {
        String concat = joinCollection(attributeUids);
        if (itemType == XwCloudAttribute.ItemType.FOLDER) {
            BaseApplication.getWritableDatabase2().delete("tbl_cloud_attribute_item", "folder_fk = ? AND " + BaseColumns._ID + " NOT IN (" + concat + ")",
                    new String[]{parentId});
        } else {
            BaseApplication.getWritableDatabase2().delete("tbl_cloud_attribute_item", "file_fk = ? AND " + BaseColumns._ID + " NOT IN (" + concat + ")",
                    new String[]{parentId});
        }
    }

    /**
     * parentId and attributeName are LIKE patterns, so % or _ inside them act as wildcards, and a
     * row matches through either foreign key. Results are sorted by name and capped at
     * resultLimit. readFromCursor reads each row starting at column 0, so the order of the select
     * list is what it receives.
     */
    public List<XwCloudAttribute> queryAttributes(Context context, SQLiteDatabase instance, String parentId, String attributeName, int resultLimit) {
        List<XwCloudAttribute> attributes = new ArrayList<>();
        Cursor tempCursor = instance.rawQuery("SELECT "
                + "tbl_cloud_attribute_item._id, "
                + "tbl_cloud_attribute_item.folder_fk, "
                + "tbl_cloud_attribute_item.file_fk, "
                + "tbl_cloud_attribute_item.name, "
                + "tbl_cloud_attribute_item.value "
                + "FROM tbl_cloud_attribute_item WHERE (tbl_cloud_attribute_item.folder_fk LIKE ? "
                + " OR tbl_cloud_attribute_item.file_fk LIKE ?) "
                + " AND tbl_cloud_attribute_item.name LIKE ? "
                + " ORDER BY name LIMIT ? ", new String[]{parentId, parentId, attributeName, String.valueOf(resultLimit)});
        if (tempCursor != null && tempCursor.moveToFirst()) {
            XwCloudAttribute tempItem;
            do {
                tempItem = new XwCloudAttribute();
                tempItem.readFromCursor(tempCursor, 0);
                attributes.add(tempItem);
            } while (tempCursor.moveToNext());
        }
        // The cursor is closed on both paths; when nothing matches, the method returns an empty
        // list.
        if (tempCursor != null) {
            tempCursor.close();
        }
        return attributes;
    }
}
