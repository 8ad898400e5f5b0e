/*
 * Stores module records per user in an SQLCipher table and turns them into XwModule lists for the
 * dashboard and the menu. syncFromJson upserts server entries, and every entry it writes carries
 * one sync timestamp. deleteStale then removes that user's rows with any other stamp, so it should
 * run after the sync and be given the same value. The read queries select the same thirteen
 * columns in a fixed order, and XwModule.readFromCursor reads them starting at column 0. Entries
 * with ids 0, -1, -3 and -4 are built in code rather than read from the table.
 */
package de.almelor.project.android.xworks.components.modules.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttachmentStore;
import unnamed.BaseApplication;
import unnamed.BaseTable;
import unnamed.FileUtils2;

public class ModuleTable extends BaseTable {

    /**
     * A positive id deletes only that user's rows. Zero or a negative id empties the whole table
     * and also calls resetSequence. The method is static synchronized, so calls lock on the class.
     */
    public static synchronized void deleteByUser(long userId) {
        if (userId > 0L) {
            BaseApplication.getWritableDatabase2().delete("tbl_module", "user_fk = ?", new String[]{Long.toString(userId)});
        } else {
            BaseApplication.getWritableDatabase2().delete("tbl_module", null, null);
            resetSequence();
        }
    }

    public ModuleTable() {
        super("tbl_module");
    }

    @Override
    public String getCreateSql() {
        // The primary key is (uid, user_fk), so one uid can appear once for each user, and _id
        // alone is not unique. sort_index defaults to -1, and both timestamps default to 0.
        return "CREATE TABLE tbl_module (_id INTEGER NOT NULL," +
                "uid TEXT NOT NULL," +
                "user_fk INTEGER NOT NULL," +
                "name TEXT," +
                "url TEXT," +
                "store_url TEXT," +
                "internal INTEGER NOT NULL DEFAULT 0," +
                "sort_index INTEGER NOT NULL DEFAULT -1," +
                "checksum TEXT," +
                "image_ref TEXT," +
                "config TEXT," +
                "permissions TEXT," +
                "data TEXT," +
                "data_timestamp INTEGER NOT NULL DEFAULT 0," +
                "timestamp INTEGER NOT NULL DEFAULT 0," +
                "PRIMARY KEY(uid,user_fk)," +
                "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE" +
                ");";
    }

    /**
     * Rows of other users are never touched. For example, after a sync stamped 500, this user's
     * rows still holding 400 are deleted.
     */
    public void deleteStale(SQLiteDatabase db, long timestamp, long userId) {
        db.delete("tbl_module", "user_fk = ? AND timestamp != ? ", new String[]{Long.toString(userId), Long.toString(timestamp)});
    }

    /**
     * The query can match at most one row because of the composite key, and the cursor is closed
     * before any return.
     */
    public XwModule findByUid(SQLiteDatabase db, String uid, long userId) {
        Cursor cursor = db.rawQuery("SELECT tbl_module._id,tbl_module.name,tbl_module.url,tbl_module.store_url,tbl_module.internal,tbl_module.sort_index,tbl_module.checksum,tbl_module.image_ref,tbl_module.uid,tbl_module.config,tbl_module.permissions,tbl_module.data,tbl_module.data_timestamp FROM tbl_module WHERE tbl_module.uid = ? AND tbl_module.user_fk = ?;", new String[]{uid, Long.toString(userId)});

        XwModule module = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                module = new XwModule();
                module.readFromCursor(cursor, 0);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // The uids "-3" and "-4" always return a module built from fixed values, replacing any row
        // the query found.
        if (uid.equalsIgnoreCase(String.valueOf(-3))) {
            return XwModule.create(-3L, uid, String.valueOf(-3), null, null, true, 240, "instant_scan", null);
        } else if (uid.equalsIgnoreCase(String.valueOf(-4))) {
            return XwModule.create(-4L, uid, String.valueOf(-4), null, null, true, 240, "instant_mail", null);
        }

        return module;
    }

    /**
     * The query has no user filter, so it returns the name from the first matching row of any
     * user, or null when nothing matches.
     */
    public String getNameByUid(SQLiteDatabase db, String uid) {
        Cursor cursor = db.rawQuery("SELECT tbl_module.name FROM tbl_module WHERE tbl_module.uid = ?;", new String[]{uid});

        String name = null;
        if (cursor != null && cursor.moveToFirst()) {
            name = cursor.getString(0);
        }

        if (cursor != null) {
            cursor.close();
        }
        return name;
    }

    public List<String> getUidsForUser(SQLiteDatabase db, long userId) {
        Cursor cursor = db.rawQuery("SELECT tbl_module.uid FROM tbl_module WHERE tbl_module.user_fk = ?", new String[]{String.valueOf(userId)});
        List<String> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Uids are lowercased so callers can compare them without regard to case. The
                // column is NOT NULL, so getString does not return null here.
                list.add(cursor.getString(0).toLowerCase());
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * The list order is the optional home entry (id 0), then rows in sort_index order with
     * shortcuts inserted, then the optional settings entry (id -1).
     */
    public List<XwModule> getDashboardModules(Context context, SQLiteDatabase db, long userId, boolean hasScan, boolean insertHome, boolean insertSettings) {
        List<XwModule> modules = new ArrayList<>();

        if (insertHome) {
            modules.add(XwModule.create(0, String.valueOf(0), context.getString(R.string.STR_HomescreenName), null, null, true, 0, "home", null));
        }

        Cursor cursor = db.rawQuery("SELECT tbl_module._id,tbl_module.name,tbl_module.url,tbl_module.store_url,tbl_module.internal,tbl_module.sort_index,tbl_module.checksum,tbl_module.image_ref,tbl_module.uid,tbl_module.config,tbl_module.permissions,tbl_module.data,tbl_module.data_timestamp FROM tbl_module WHERE tbl_module.user_fk = ?  ORDER BY sort_index;", new String[]{String.valueOf(userId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                XwModule module = new XwModule();
                module.readFromCursor(cursor, 0);

                // Only core modules other than id 12 are handled. Id 8 is not added itself, but it
                // still reaches the switch, where no case matches. Any other core module is added
                // only if it can be read.
                if (module.isCoreModule() && module.getId() != 12L) {
                    if (module.getId() != 8L) {
                        if (!module.getPermissions().canRead()) {
                            // Inside a do-while, continue jumps to the while condition, so
                            // moveToNext still advances the cursor.
                            continue;
                        }

                        modules.add(module);
                    }

                    boolean hasFlavor = BaseApplication.isFlavor("topfarmplan");

                    // Each shortcut is placed directly after its source module: the mail shortcut
                    // (-4) after id 1, and the instant scan (-3) after id 6. Both need hasScan, a
                    // flavor other than topfarmplan, and create permission.
                    switch ((int) module.getId()) {
                        case 1: {
                            if (hasScan && !hasFlavor && module.getPermissions().canCreate()) {
                                modules.add(XwModule.create(-4L, String.valueOf(-4), context.getString(R.string.lblModuleMailboxWrite), null, null, true, 240, "instant_mail", null));
                            }
                            break;
                        }

                        case 6: {
                            if (hasScan && !hasFlavor && module.getPermissions().canCreate()) {
                                modules.add(XwModule.create(-3L, String.valueOf(-3), context.getString(R.string.STR_InstantScan), null, null, true, 240, "instant_scan", null));
                            }
                            break;
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // The home entry counts toward the list size, so when insertHome is true the settings
        // entry is never held back for an empty list.
        if (insertSettings && !BaseApplication.isFlavor("topfarmplan") && !modules.isEmpty()) {
            modules.add(XwModule.create(-1L, String.valueOf(-1), context.getString(R.string.lblSettings), null, null, true, 999, "settings", null));
        }
        return modules;
    }

    /**
     * The home entry is always first. It is followed by every core module except id 8, with no
     * permission check and no exclusion of id 12.
     */
    public List<XwModule> getMenuModules(Context context, SQLiteDatabase db, long userId) {
        List<XwModule> modules = new ArrayList<>();

        modules.add(XwModule.create(0, String.valueOf(0), context.getString(R.string.STR_HomescreenName), null, null, true, 0, "home", null));

        Cursor cursor = db.rawQuery("SELECT tbl_module._id,tbl_module.name,tbl_module.url,tbl_module.store_url,tbl_module.internal,tbl_module.sort_index,tbl_module.checksum,tbl_module.image_ref,tbl_module.uid,tbl_module.config,tbl_module.permissions,tbl_module.data,tbl_module.data_timestamp FROM tbl_module WHERE tbl_module.user_fk = ?  ORDER BY sort_index;", new String[]{String.valueOf(userId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                XwModule module = new XwModule();
                module.readFromCursor(cursor, 0);

                if (!module.isCoreModule() || module.getId() == 8L)
                    continue;

                modules.add(module);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return modules;
    }

    /**
     * Only keys that are present and non-null in the JSON become columns. An update therefore
     * leaves existing values in place for keys the server omits.
     */
    public void syncFromJson(Context context, long timestamp, SQLiteDatabase db, JSONArray myArr, long userId) throws JSONException {
        String checksum = null;
        XwModule oldModule;

        for (int i = 0; i < myArr.length(); i++) {
            JSONObject appObj = myArr.getJSONObject(i);
            if (appObj == null)
                continue;

            long id = appObj.optLong("id", 0);
            String uid = appObj.optString("uid");
            // Entries with a missing or zero id are skipped. A missing uid becomes an empty string
            // through optString.
            if (id == 0)
                continue;

            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("uid", uid);
            values.put("timestamp", timestamp);

            if (!appObj.isNull("name")) {
                values.put("name", appObj.getString("name"));

                // For ids 2 and 6, the server name is replaced by a local string resource, but
                // only when the JSON name itself is non-null.
                if (id == 2) {
                    values.put("name", context.getResources().getString(R.string.lblDashboardContacts));
                } else if (id == 6) {
                    values.put("name", context.getResources().getString(R.string.lblDashboardCloud));
                }
            }

            if (!appObj.isNull("appUrl")) {
                values.put("url", appObj.getString("appUrl"));
            }

            if (!appObj.isNull("storeUrl")) {
                values.put("store_url", appObj.getString("storeUrl"));
            }

            if (!appObj.isNull("isInternal")) {
                values.put("internal", appObj.getBoolean("isInternal") ? 1 : 0);
            }

            if (!appObj.isNull("sortIndex")) {
                values.put("sort_index", appObj.getInt("sortIndex"));
            }

            if (!appObj.isNull("config")) {
                // A config value that is not a JSON object, such as a plain string, is stored as
                // NULL. The same applies to permissions below.
                JSONObject configObj = appObj.optJSONObject("config");

                if (configObj != null) {
                    values.put("config", configObj.toString());
                } else {
                    values.putNull("config");
                }
            }

            if (!appObj.isNull("permissions")) {
                JSONObject permObj = appObj.optJSONObject("permissions");
                if (permObj != null) {
                    values.put("permissions", permObj.toString());
                } else {
                    values.putNull("permissions");
                }
            }

            if (!appObj.isNull("checksum")) {
                checksum = appObj.getString("checksum");
                values.put("checksum", checksum);
            }

            // drop the cached icon when the stored checksum differs from the new one
            oldModule = findByUid(db, uid, userId);
            // The old icon is dropped only when the stored module has a key, the incoming checksum
            // is non-null, and the value from getIcon is null or differs from that checksum.
            if (oldModule != null
                    && (
                    (oldModule.getIcon() == null && checksum != null) ||
                            ((checksum != null && oldModule.getIcon() != null) && !oldModule.getIcon().equals(checksum))
            )
                    && oldModule.getKey() != null) {
                File iconPath = new AttachmentStore(context, userId).directory(oldModule.getKey()).entry("module-icon-" + oldModule.getIcon() + ".jpg").getFile();
                // Only an existing, non-empty file is deleted. The boolean result of delete is
                // ignored.
                if (iconPath.exists() && iconPath.length() > 0) {
                    //noinspection ResultOfMethodCallIgnored
                    iconPath.delete();
                }
            }

            // The existence check uses the same uid and user pair, and uid is then replaced by the
            // stored value for the update below.
            Cursor cursor = db.query("tbl_module", new String[]{"uid"}, "uid = ? AND user_fk = ? ", new String[]{uid, Long.toString(userId)}, null, null, null);

            boolean exists = false;
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                uid = cursor.getString(0);
                exists = true;
            }
            if (cursor != null) {
                cursor.close();
            }

            if (!exists) {
                // user_fk is set only on insert, because an update is already filtered by user.
                values.put("user_fk", userId);

                db.insert("tbl_module", null, values);
            } else if (!uid.isEmpty()) {
                db.update("tbl_module", values, "uid = ? AND user_fk = ? ", new String[]{uid, Long.toString(userId)});
            }
        }
    }

    /**
     * The update filters only by uid, so it rewrites config for that uid across all users. The
     * context parameter is not used.
     */
    public void updateConfig(Context context, SQLiteDatabase db, XwModule module) {
        ContentValues values = new ContentValues();
        values.put("config", module.getStyleJson());

        db.update("tbl_module", values, "uid = ? ", new String[]{module.getKey()});
    }

    /**
     * getRoute is written to data and getLastUpdated to data_timestamp, only for the given user's
     * row.
     */
    public void updateData(SQLiteDatabase db, XwModule module, long userId) {
        ContentValues values = new ContentValues();
        values.put("data", module.getRoute());
        values.put("data_timestamp", module.getLastUpdated());

        db.update("tbl_module", values, "uid = ? AND user_fk = ? ", new String[]{module.getKey(), Long.toString(userId)});
    }

    /**
     * Upgrade work is left entirely to the base table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int firstVersion, int newVersion) {
        super.onUpgrade(db, firstVersion, newVersion);
    }
}
