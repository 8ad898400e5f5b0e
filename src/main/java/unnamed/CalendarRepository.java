/*
 * Stores each calendar as one row per calendar id and user, with its type, sort order and
 * calendar2 details. Reads go through one SELECT whose column order the cursor indexes depend on,
 * and are sorted by sort_order, then name. parseCalendars turns a calendar2 JSON array into
 * XwCalendar objects. saveCalendars upserts them, stamping every row of one call with the same
 * time. With replace, that shared stamp lets it delete the user's rows of the type that the call
 * did not write.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The calendars and task lists of a user (tbl_calendar), keyed by calendar id and user, with the
 * calendar type (1 calendars, 2 task lists). Calendars come from calendar2 as the keys of
 * XwCalendar.toJson.
 */
public class CalendarRepository extends BaseTable {

    public static final String TABLE = "tbl_calendar";
    /**
     * The column order here fixes the cursor indexes 0 to 14 used in query; the clause ends on
     * user_fk = ? so query can append AND and one more condition.
     */
    private static final String SELECT_CALENDAR = "SELECT tbl_calendar._id,tbl_calendar.name,tbl_calendar.type,"
            + "tbl_calendar.sort_order,tbl_calendar.modifier,tbl_calendar.protected,tbl_calendar.parent_fk,"
            + "tbl_calendar.version,tbl_calendar.owner,tbl_calendar.color,tbl_calendar.status,tbl_calendar.time_zones,"
            + "tbl_calendar.creator,tbl_calendar.method,tbl_calendar.scale FROM tbl_calendar WHERE tbl_calendar.user_fk = ?";

    public CalendarRepository() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        // The key is (_id, user_fk), so the same calendar id can be stored once per user. The
        // timestamp column exists only for saveCalendars' replace step, and rows are deleted with
        // their user.
        return "CREATE TABLE tbl_calendar (_id INTEGER NOT NULL,"
                + "user_fk INTEGER NOT NULL,"
                + "name TEXT,"
                + "type INTEGER NOT NULL DEFAULT 1,"
                + "sort_order INTEGER NOT NULL DEFAULT 0,"
                + "modifier INTEGER NOT NULL DEFAULT 0,"
                + "protected INTEGER NOT NULL DEFAULT 0,"
                + "parent_fk INTEGER NOT NULL DEFAULT 0,"
                + "version TEXT,"
                + "owner TEXT,"
                + "color TEXT,"
                + "status TEXT,"
                + "time_zones TEXT,"
                + "creator INTEGER NOT NULL DEFAULT 0,"
                + "method TEXT,"
                + "scale TEXT,"
                + "timestamp INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(_id,user_fk),"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    public static void deleteForUser(long userId) {
        // Removes every calendar and task list of the user, whatever the type.
        BaseApplication.getWritableDatabase2().delete(TABLE, "user_fk = ?", new String[]{Long.toString(userId)});
    }

    private static List<XwCalendar> query(SQLiteDatabase db, long userId, String where, String arg) {
        List<XwCalendar> calendars = new ArrayList<>();
        // where is concatenated into the SQL and must contain exactly one ? for arg; userId is
        // bound first. try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = db.rawQuery(SELECT_CALENDAR + " AND " + where + " ORDER BY tbl_calendar.sort_order, tbl_calendar.name;",
                new String[]{Long.toString(userId), arg})) {
            while (cursor.moveToNext()) {
                XwCalendar calendar = new XwCalendar();
                calendar.setCalendarId(cursor.getLong(0));
                calendar.setName(cursor.getString(1));
                calendar.setType(cursor.getInt(2));
                calendar.setSortOrder(cursor.getInt(3));
                calendar.setModifier(cursor.getLong(4));
                // Any stored value above 0 counts as protected; saveCalendars writes 1 or 0.
                calendar.setProtected(cursor.getInt(5) > 0);
                calendar.setParentId(cursor.getLong(6));
                calendar.setVersion(cursor.getString(7));
                calendar.setOwner(cursor.getString(8));
                calendar.setColor(cursor.getString(9));
                calendar.setStatus(cursor.getString(10));
                calendar.setTimeZones(cursor.getString(11));
                calendar.setCreator(cursor.getLong(12));
                calendar.setMethod(cursor.getString(13));
                calendar.setScale(cursor.getString(14));
                calendars.add(calendar);
            }
        }
        return calendars;
    }

    /** The user's calendars of the type (1 calendars, 2 task lists). */
    public List<XwCalendar> loadCalendars(Context context, SQLiteDatabase db, long userId, long calendarType) {
        // calendarType is bound as text, so 1 selects calendars and 2 selects task lists; any
        // other type gives an empty list.
        return query(db, userId, "tbl_calendar.type = ?", Long.toString(calendarType));
    }

    public XwCalendar loadCalendar(Context context, SQLiteDatabase db, long calendarId, long userId) {
        List<XwCalendar> calendars = query(db, userId, "tbl_calendar._id = ?", Long.toString(calendarId));
        // With the (_id, user_fk) key, the id and user match at most one row, so the result is
        // that row or null.
        return calendars.isEmpty() ? null : calendars.get(0);
    }

    /**
     * Same lookup as loadCalendar, as is getCalendar below.
     */
    public XwCalendar findCalendar(Context context, SQLiteDatabase db, long calendarId, long userId) {
        return loadCalendar(context, db, calendarId, userId);
    }

    public XwCalendar getCalendar(Context context, SQLiteDatabase db, long calendarId, long userId) {
        return loadCalendar(context, db, calendarId, userId);
    }

    /** Reads the calendars of a calendar2 list; entries without a calendarId are skipped. */
    public List<XwCalendar> parseCalendars(Context context, SQLiteDatabase db, JSONArray array, boolean withDetails, long userId) {
        List<XwCalendar> calendars = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Entries that are not objects, or whose calendarId is missing or 0, are skipped; the
            // index i still advances, so sortOrder defaults keep the array position.
            if (object == null || object.optLong("calendarId", 0L) == 0L) {
                continue;
            }
            XwCalendar calendar = new XwCalendar();
            calendar.setCalendarId(object.optLong("calendarId"));
            // Missing fields fall back: type 1, name "", and sortOrder the entry's position, so
            // the third entry without sortOrder gets 2.
            calendar.setType(object.optInt("calendarType", 1));
            calendar.setName(object.optString("commonName", ""));
            calendar.setSortOrder(object.optInt("sortOrder", i));
            calendar.setColor(object.optString("color", null));
            calendar.setOwner(object.optString("owner", null));
            // The parent id is set to the user id, not read from the JSON.
            calendar.setParentId(userId);
            // Without details, protected, creator, modifier, status, version, method, scale and
            // time zones keep XwCalendar's own defaults.
            if (withDetails) {
                calendar.setProtected(object.optBoolean("isProtected", false));
                calendar.setCreator(object.optLong("creator", 0L));
                calendar.setModifier(object.optLong("modifier", 0L));
                calendar.setStatus(object.optString("status", null));
                calendar.setVersion(object.optString("version", null));
                calendar.setMethod(object.optString("method", null));
                calendar.setScale(object.optString("scale", null));
                calendar.setTimeZones(object.optString("timeZones", null));
            }
            calendars.add(calendar);
        }
        return calendars;
    }

    /**
     * Stores the calendars for the user; with replace, the user's stored calendars of that type
     * that are not in the list are removed.
     */
    public void saveCalendars(Context context, SQLiteDatabase db, boolean replace, long userId, List<XwCalendar> calendars, long calendarType) {
        // One timestamp for the whole batch marks every row this call writes; the replace step
        // depends on all of them sharing it.
        long now = System.currentTimeMillis();
        for (XwCalendar calendar : calendars) {
            ContentValues values = new ContentValues();
            values.put("_id", calendar.getId());
            values.put("user_fk", userId);
            values.put("name", calendar.getName());
            values.put("type", calendar.getType());
            values.put("sort_order", calendar.getSortOrder());
            values.put("modifier", calendar.modifier);
            values.put("protected", calendar.isProtected ? 1 : 0);
            values.put("parent_fk", calendar.parentId);
            values.put("version", calendar.version);
            values.put("owner", calendar.owner);
            values.put("color", calendar.color);
            values.put("status", calendar.status);
            values.put("time_zones", calendar.timeZones);
            values.put("creator", calendar.creator);
            values.put("method", calendar.method);
            values.put("scale", calendar.scale);
            values.put("timestamp", now);
            // CONFLICT_REPLACE overwrites an existing row with the same (_id, user_fk), so saving
            // the same calendar again updates it rather than failing.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (replace) {
            // Example: stored type-1 ids 1, 2 and 3, and a list with 1 and 3. Rows 1 and 3 get
            // now, row 2 keeps its old timestamp and is deleted; rows of other types or users
            // stay. With an empty list, every row of that type and user is deleted.
            db.delete(TABLE, "user_fk = ? AND type = ? AND timestamp != ?",
                    new String[]{Long.toString(userId), Long.toString(calendarType), Long.toString(now)});
        }
    }

    /** Parses and stores the calendars of a calendar2 response, keeping the other stored ones. */
    public void storeCalendars(Context context, SQLiteDatabase db, JSONArray array, boolean withDetails, long userId) {
        // replace is false, so no rows are deleted and the type argument 0 is never used.
        saveCalendars(context, db, false, userId, parseCalendars(context, db, array, withDetails, userId), 0L);
    }
}
