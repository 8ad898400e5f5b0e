/*
 * Manages the per-user table of message recipients: creates it, deletes rows, searches and lists
 * them, and fills it from conversation lists or recipient lists. Both write methods look each
 * address up for the given user through BaseApplication's readable database, then insert, update
 * or skip through the database passed in. Rows are read back into XwMessageRecipient objects in
 * the fixed column order of the SELECT lists, which readFromCursor consumes from index 0. Write
 * failures are caught and printed, which ends the remaining loop without rethrowing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class MessageRecipientTable extends BaseTable {
    /**
     * A positive id deletes only that user's rows; zero or a negative id empties the whole table
     * and then calls resetSequence.
     */
    public static synchronized void deleteByUser(long userId) {
        if (userId > 0) {
            BaseApplication.getWritableDatabase2().delete("tbl_message_recipient", "user_fk = ?", new String[]{Long.toString(userId)});
        } else {
            BaseApplication.getWritableDatabase2().delete("tbl_message_recipient", null, null);
            BaseTable.resetSequence();
        }
    }

    @Override // unnamed.BaseTable
    public String getCreateSql() {
        // address is unique per user, and inserting an address the user already has is silently
        // ignored. Rows go with their user through the cascade when foreign key enforcement is on.
        return "CREATE TABLE tbl_message_recipient (_id INTEGER,user_fk INTEGER NOT NULL,contact_ref INTEGER,address TEXT NOT NULL,first_name TEXT,last_name TEXT,timestamp INTEGER DEFAULT 0,count INTEGER DEFAULT 0,PRIMARY KEY(_id),FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE,UNIQUE (user_fk, address) ON CONFLICT IGNORE);";
    }

    public MessageRecipientTable() {
        super("tbl_message_recipient");
    }

    @Override // unnamed.BaseTable
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        super.onUpgrade(database, oldVersion, newVersion);
    }

    public List searchRecipients(SQLiteDatabase database, long userId, String query, TransportType transportType, int limit) {
        Cursor cursor;
        // A null query yields no terms; a query with leading whitespace yields an empty first term
        // whose pattern %% matches every row, since address is never null.
        String[] terms = query == null ? new String[0] : query.split("\\s+");
        StringBuilder filter = new StringBuilder();
        // Each term is matched against address and names through bound LIKE patterns
        List<String> filterArgs = new ArrayList<>();
        // Argument order mirrors the placeholders: user id, three patterns per term, then limit;
        // for "ann lee" that is userId, %ann% three times, %lee% three times, limit.
        filterArgs.add(Long.toString(userId));
        for (int index = 0; index < terms.length; index++) {
            if (index > 0) {
                filter.append(" AND ");
            }
            filter.append("( tbl_message_recipient.address LIKE (?) OR tbl_message_recipient.first_name LIKE (?) OR tbl_message_recipient.last_name LIKE (?))");
            // Percent and underscore inside a term are not escaped and act as LIKE wildcards.
            String pattern = "%" + terms[index] + "%";
            filterArgs.add(pattern);
            filterArgs.add(pattern);
            filterArgs.add(pattern);
        }
        filterArgs.add(Integer.toString(limit));
        List recipients = new ArrayList();
        // A null or empty query lists the user's recipients ordered by name; otherwise matches are
        // ranked by use count first. The filter arguments are not used in this branch.
        if (query == null || query.isEmpty()) {
            cursor = database.rawQuery("SELECT tbl_message_recipient._id,tbl_message_recipient.user_fk,tbl_message_recipient.contact_ref,tbl_message_recipient.address,tbl_message_recipient.first_name,tbl_message_recipient.last_name,tbl_message_recipient.timestamp,tbl_message_recipient.count FROM tbl_message_recipient WHERE tbl_message_recipient.user_fk = ?  ORDER BY last_name,first_name,address LIMIT ?",
                    new String[]{Long.toString(userId), Integer.toString(limit)});
        } else {
            cursor = database.rawQuery("SELECT tbl_message_recipient._id,tbl_message_recipient.user_fk,tbl_message_recipient.contact_ref,tbl_message_recipient.address,tbl_message_recipient.first_name,tbl_message_recipient.last_name,tbl_message_recipient.timestamp,tbl_message_recipient.count FROM tbl_message_recipient WHERE tbl_message_recipient.user_fk = ?"
                    + (filter.length() == 0 ? "" : " AND (" + filter + ")")
                    + " ORDER BY count DESC,last_name,first_name,address LIMIT ?",
                    filterArgs.toArray(new String[0]));
        }
        // Each row is mapped starting at column 0, in the SELECT's column order.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                XwMessageRecipient messageRecipient = new XwMessageRecipient();
                messageRecipient.readFromCursor(cursor, 0);
                recipients.add(messageRecipient);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return recipients;
    }

    /**
     * Returns up to limit recipients of the user used at least once with a timestamp strictly
     * after since, most used first and ties broken by address.
     */
    public List getRecentRecipients(SQLiteDatabase database, long userId, long since, TransportType transportType, int limit) {
        List recipients = new ArrayList();
        Cursor cursor = database.rawQuery("SELECT tbl_message_recipient._id,tbl_message_recipient.user_fk,tbl_message_recipient.contact_ref,tbl_message_recipient.address,tbl_message_recipient.first_name,tbl_message_recipient.last_name,tbl_message_recipient.timestamp,tbl_message_recipient.count FROM tbl_message_recipient WHERE tbl_message_recipient.user_fk = ?  AND tbl_message_recipient.timestamp > ?  AND tbl_message_recipient.count > 0  ORDER BY count DESC, address LIMIT ?",
                new String[]{Long.toString(userId), Long.toString(since), Integer.toString(limit)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                XwMessageRecipient messageRecipient = new XwMessageRecipient();
                messageRecipient.readFromCursor(cursor, 0);
                recipients.add(messageRecipient);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return recipients;
    }

    /**
     * For each item of each list, upserts its normalized email and names for the user. New
     * addresses are inserted with the given timestamp and a count of 1 when incrementCount is set,
     * or the column default 0 otherwise. Known addresses lacking a first or last name get the
     * item's names, contact_ref reset to 0, a newer timestamp and the increment; known named ones
     * only get the newer timestamp and increment, and nothing when incrementCount is false.
     */
    public void upsertFromConversations(Context context, SQLiteDatabase database, long timestamp, long userId, boolean incrementCount, XwConversationList... conversationLists) {
        if (conversationLists != null && conversationLists.length != 0) {
            try {
                for (XwConversationList conversationList : conversationLists) {
                    // extractItems is called before size and getItem read the list.
                    conversationList.extractItems();
                    for (int i = 0; i < conversationList.size(); i++) {
                        XwConversationList.Item item = conversationList.getItem(i);
                        if (item != null) {
                            long recipientId = 0;
                            long storedTimestamp = 0;
                            int count = 0;
                            boolean nameMissing;
                            // Starts with every column that an insert or a name repair writes.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("user_fk", Long.valueOf(userId));
                            contentValues.put("contact_ref", (Long) 0L);
                            contentValues.put("address", item.getNormalizedEmail());
                            contentValues.put("first_name", item.getFirstName());
                            contentValues.put("last_name", item.getLastName());
                            // The lookup is per user, as address is unique per user. An address
                            // held only by another user is not found here and is inserted below.
                            Cursor query = BaseApplication.getReadableDatabase2().query("tbl_message_recipient",
                                    new String[]{"_id", "first_name", "last_name", "timestamp", "count"},
                                    "address = ? AND user_fk = ?", new String[]{item.getNormalizedEmail(), Long.toString(userId)},
                                    null, null, null);
                            if (query != null && query.moveToFirst()) {
                                // Columns are read by position from the projection _id,
                                // first_name, last_name, timestamp, count.
                                recipientId = query.getLong(0);
                                String firstName = query.getString(1);
                                String lastName = query.getString(2);
                                storedTimestamp = query.getLong(3);
                                count = query.getInt(4);
                                // A stored name counts as missing when either part is null or
                                // empty.
                                nameMissing = !(firstName != null && !firstName.isEmpty() && lastName != null && !lastName.isEmpty());
                            } else {
                                // Not found: recipientId stays 0, which selects the insert branch
                                // below.
                                nameMissing = false;
                            }
                            if (query != null) {
                                query.close();
                            }
                            if (recipientId == 0) {
                                contentValues.put("timestamp", Long.valueOf(timestamp));
                                if (incrementCount) {
                                    // count is still 0 here, so a new row starts at 1.
                                    contentValues.put("count", Integer.valueOf(count + 1));
                                }
                                // A second insert of the same user and address is ignored by the
                                // table's unique constraint.
                                database.insert("tbl_message_recipient", null, contentValues);
                            } else if (nameMissing) {
                                // The timestamp only moves forward: stored 100 and incoming 90
                                // keep 100.
                                if (timestamp > storedTimestamp) {
                                    contentValues.put("timestamp", Long.valueOf(timestamp));
                                }
                                if (incrementCount) {
                                    contentValues.put("count", Integer.valueOf(count + 1));
                                }
                                database.update("tbl_message_recipient", contentValues, "_id = ?", new String[]{Long.toString(recipientId)});
                            } else if (incrementCount) {
                                int newCount = count + 1;
                                // Names are dropped so a complete stored name is never
                                // overwritten; e.g. count 4 becomes 5 and only timestamp and count
                                // change.
                                contentValues.clear();
                                if (timestamp > storedTimestamp) {
                                    contentValues.put("timestamp", Long.valueOf(timestamp));
                                }
                                contentValues.put("count", Integer.valueOf(newCount));
                                database.update("tbl_message_recipient", contentValues, "_id = ?", new String[]{Long.toString(recipientId)});
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // One failing item stops all remaining items and lists; the exception is only
                // printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lookup as upsertFromConversations but without timestamp or count: new addresses are
     * inserted with column defaults, a stored entry lacking a first or last name is overwritten
     * with the list's address and names, and a complete entry is left unchanged.
     */
    public void insertOrUpdateRecipients(Context context, SQLiteDatabase database, long userId, List list) {
        Cursor query;
        boolean nameMissing;
        if (list != null && !list.isEmpty()) {
            try {
                for (Object entry : list) {
                    // Each element must be an XwMessageRecipient; any other type throws
                    // ClassCastException, which the catch below turns into skipping the rest.
                    XwMessageRecipient messageRecipient = (XwMessageRecipient) entry;
                    long recipientId = 0;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("user_fk", Long.valueOf(userId));
                    contentValues.put("contact_ref", (Long) 0L);
                    contentValues.put("address", messageRecipient.getAddress());
                    contentValues.put("first_name", messageRecipient.getFirstName());
                    contentValues.put("last_name", messageRecipient.getLastName());
                    SQLiteDatabase readableDatabase = BaseApplication.getReadableDatabase2();
                    String[] selectionArgs = {messageRecipient.getAddress(), Long.toString(userId)};
                    query = readableDatabase.query("tbl_message_recipient", new String[]{"_id", "first_name", "last_name"}, "address = ? AND user_fk = ?", selectionArgs, null, null, null);
                    if (query == null || !query.moveToFirst()) {
                        nameMissing = false;
                    } else {
                        recipientId = query.getLong(0);
                        String firstName = query.getString(1);
                        String lastName = query.getString(2);
                        nameMissing = firstName == null || firstName.isEmpty() || lastName == null || lastName.isEmpty();
                    }
                    if (query != null) {
                        query.close();
                    }
                    if (recipientId == 0) {
                        database.insert("tbl_message_recipient", null, contentValues);
                    } else if (nameMissing) {
                        database.update("tbl_message_recipient", contentValues, "_id = ?", new String[]{Long.toString(recipientId)});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
