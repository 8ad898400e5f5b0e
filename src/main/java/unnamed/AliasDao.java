package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.authentication.cache.XwUserAlias;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sender aliases of a user, in the order the server lists them. An alias has a name (what the
 * sender menu shows) and a value (the address).
 */
public class AliasDao extends BaseTable {

    public static final String TABLE = "tbl_alias";

    public AliasDao() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE tbl_alias (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_fk INTEGER NOT NULL,"
                + "name TEXT,"
                + "value TEXT,"
                + "position INTEGER NOT NULL DEFAULT 0,"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    public static void deleteForUser(long userId) {
        BaseApplication.getWritableDatabase2().delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
    }

    public void deleteAliases(SQLiteDatabase db, long userId) {
        db.delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
    }

    /**
     * Stores the aliases of aliasList: each entry is an address text or an object with address
     * (or value) and an optional name. With replace, the user's stored aliases go first.
     */
    public void saveAliases(SQLiteDatabase db, long userId, JSONArray aliasList, boolean replace) {
        if (replace) {
            deleteAliases(db, userId);
        }
        for (int i = 0; i < aliasList.length(); i++) {
            Object entry = aliasList.opt(i);
            String value;
            String name;
            if (entry instanceof JSONObject) {
                JSONObject object = (JSONObject) entry;
                value = object.optString("address", object.optString("value", ""));
                name = object.optString("name", value);
            } else if (entry != null) {
                value = entry.toString();
                name = value;
            } else {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("user_fk", userId);
            values.put("name", name);
            values.put("value", value);
            values.put("position", i);
            db.insert(TABLE, null, values);
        }
    }

    public List<XwUserAlias> fetch(SQLiteDatabase db, long userId) {
        List<XwUserAlias> aliases = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT tbl_alias.name,tbl_alias.value,tbl_alias.position FROM tbl_alias WHERE tbl_alias.user_fk = ? ORDER BY tbl_alias.position;",
                new String[]{Long.toString(userId)})) {
            while (cursor.moveToNext()) {
                XwUserAlias alias = new XwUserAlias();
                alias.readFromCursor(cursor, 0);
                aliases.add(alias);
            }
        }
        return aliases;
    }

    /** The alias addresses of the user, in list order. */
    public List<String> getAliases(SQLiteDatabase db, long userId) {
        List<String> values = new ArrayList<>();
        for (XwUserAlias alias : fetch(db, userId)) {
            values.add(alias.getValue());
        }
        return values;
    }
}
