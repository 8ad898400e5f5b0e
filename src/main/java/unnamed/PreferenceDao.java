package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.authentication.cache.XwTeamRoom;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The team rooms of a signed-in user (customer/GetAccountList). A room row names the room's
 * account id, the owning user and the room's name; rooms are read as XwTeamRoom, the owner's user
 * columns followed by the room's.
 */
public class PreferenceDao extends BaseTable {

    public static final String TABLE = "tbl_team_room";
    private static final String SELECT_ROOM = "SELECT " + CustomerDao.COLUMNS
            + ",tbl_team_room._id,tbl_team_room.user_fk,tbl_team_room.name FROM tbl_team_room"
            + " JOIN tbl_user ON tbl_user._id = tbl_team_room.user_fk";

    public PreferenceDao() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE tbl_team_room (_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "name TEXT,"
                + "organization TEXT,"
                + "timestamp INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(_id,user_fk),"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    private static List<XwTeamRoom> query(SQLiteDatabase db, String where, String[] args) {
        List<XwTeamRoom> rooms = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(SELECT_ROOM + " WHERE " + where + " ORDER BY tbl_team_room.name;", args)) {
            while (cursor.moveToNext()) {
                rooms.add(new XwTeamRoom(cursor, 0));
            }
        }
        return rooms;
    }

    /** The team rooms owned by the user. */
    public List<XwTeamRoom> loadPreferences(SQLiteDatabase db, long userId) {
        return query(db, "tbl_team_room.user_fk = ?", new String[]{Long.toString(userId)});
    }

    /** The team room with the given account id, or null. */
    public XwTeamRoom findTeamRoom(SQLiteDatabase db, long roomId) {
        List<XwTeamRoom> rooms = query(db, "tbl_team_room._id = ?", new String[]{Long.toString(roomId)});
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    /**
     * Writes the rooms of accountList ({id, emailAddress, name}) for the user, stamped with now,
     * and returns the ids written.
     */
    public List<Long> syncAccounts(SQLiteDatabase db, JSONArray accountList, String organization, long userId, long now) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < accountList.length(); i++) {
            JSONObject account = accountList.optJSONObject(i);
            // the list starts with the user's own account, which is no team room
            if (account == null || account.optLong("id", 0L) == 0L || account.optLong("id") == userId) {
                continue;
            }
            long id = account.optLong("id");
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("user_fk", userId);
            values.put("name", account.optString("name", account.optString("emailAddress", "")));
            values.put("organization", organization);
            values.put("timestamp", now);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            ids.add(id);
        }
        return ids;
    }

    /** Keeps only the given rooms for the user; rooms the last sync did not list are removed. */
    public void linkAccounts(SQLiteDatabase db, long userId, List<Long> roomIds) {
        for (XwTeamRoom room : loadPreferences(db, userId)) {
            if (!roomIds.contains(room.getId())) {
                db.delete(TABLE, "_id = ? AND user_fk = ?", new String[]{Long.toString(room.getId()), Long.toString(userId)});
            }
        }
    }

    public void deleteByUser(Context context, SQLiteDatabase db, long userId) {
        db.delete(TABLE, "user_fk = ? OR _id = ?", new String[]{Long.toString(userId), Long.toString(userId)});
    }
}
