/*
 * Keeps the local message cache in tbl_message. It defines the table, turns server JSON arrays
 * into inserted or updated rows, and answers the list, detail, metadata, key, count and search
 * queries that read the cache. Writers either fetch the writable database from BaseApplication or
 * use the db the caller passes in. moveMessages, deleteMessages and updateStatuses wrap their row
 * writes in one transaction that rolls back as a whole if any statement throws. Saving from JSON
 * also feeds the attachment and recipient tables. Status updates also adjust folder unread counts
 * and the module route.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.components.message.detail.model.XwMessageMetadata;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own, so an instance carries only what BaseTable keeps from the
 * constructor. This is why updateStatuses can create a fresh MessageTable and the static helpers
 * need no instance.
 */
public class MessageTable extends BaseTable {

    public MessageTable() {
        // Passes the table name to BaseTable. It must match the name used in getCreateSql and in
        // every query string below.
        super("tbl_message");
    }

    /**
     * Chooses how saveMessagesFromJson treats an entry. NEW lets inbox "to" recipients be flagged
     * for upload. CHANGED and SEARCH keep stored address columns when the row already exists.
     * DRAFT stores the raw body. DETAIL has no branch of its own and takes the default path.
     */
    public enum SyncMode {
        NEW,
        CHANGED,
        DETAIL,
        SEARCH,
        DRAFT
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds no migration steps of its own; upgrades of this table are whatever
        // BaseTable.onUpgrade does.
        super.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public String getCreateSql() {
        // _id is the local integer key and uuid is the server id that incoming JSON is matched on.
        // The integer flag columns default to 0, so a new row starts not hidden and with images
        // not marked loaded. Deleting the owning user or folder row cascades to its messages when
        // SQLite foreign-key enforcement is on.
        return "CREATE TABLE tbl_message (" +
                "_id INTEGER NOT NULL," +
                "uuid TEXT NOT NULL," +
                "folder_fk INTEGER NOT NULL," +
                "folder_uuid TEXT NOT NULL," +
                "user_fk INTEGER NOT NULL," +
                "type INTEGER," +
                "date INTEGER DEFAULT 0," +
                "sender TEXT," +
                "sender_reply TEXT," +
                "recipient TEXT," +
                "recipient_cc TEXT," +
                "recipient_bcc TEXT," +
                "subject TEXT," +
                "preview TEXT," +
                "body TEXT," +
                "body_type TEXT," +
                "size INTEGER," +
                "feature TEXT," +
                "status TEXT," +
                "priority TEXT," +
                "created INTEGER DEFAULT 0," +
                "modified INTEGER DEFAULT 0," +
                "checksum TEXT," +
                "headers TEXT," +
                "images INTEGER DEFAULT 0," +
                "unsubscribe_info TEXT," +
                "unsubscribe_ignore INTEGER DEFAULT 0," +
                "force_light_mode INTEGER DEFAULT 0," +
                "hidden INTEGER DEFAULT 0," +
                "PRIMARY KEY (_id)," +
                "FOREIGN KEY (user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE," +
                "FOREIGN KEY (folder_fk) REFERENCES tbl_message_folder(_id) ON DELETE CASCADE" +
                ");";
    }

    /**
     * Reassigns each listed message to folderId. Elements of the raw list are cast to XwMessage,
     * and a row changes only when both user_fk equals getAccountId() and _id equals getId().
     */
    public void moveMessages(List messages, long folderId) {
        SQLiteDatabase db;

        // Null or empty input returns before any database or transaction is opened.
        if(messages == null || messages.isEmpty())
            return;

        db = BaseApplication.getWritableDatabase2();

        try {
            db.beginTransaction();

            // A single ContentValues serves every row because the only column written, folder_fk,
            // gets the same value for all messages.
            ContentValues cvMoveMessages = new ContentValues();
            cvMoveMessages.put("folder_fk", folderId);

            // A message whose account and id match no row is passed over silently, since update
            // just reports zero rows.
            for(int i = 0; i < messages.size(); i++) {

                db.update(
                        "tbl_message",
                        cvMoveMessages,
                        "user_fk = ? AND " +
                                "_id = ? ",
                        new String[] {
                                Long.toString(((XwMessage) messages.get(i)).getAccountId()),
                                Long.toString(((XwMessage) messages.get(i)).getId())
                        }
                );

            }

            // Reached only if every update returned without throwing. Otherwise endTransaction in
            // finally rolls back all moves, so the batch is all or nothing and the caller sees no
            // exception.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes each message's row and then its stored attachment files. context and userId serve
     * only to open the AttachmentStore; the row delete uses each message's own getAccountId().
     */
    public void deleteMessages(Context context, long userId, List messages) {
        SQLiteDatabase db;

        if(messages == null || messages.isEmpty())
            return;

        db = BaseApplication.getWritableDatabase2();

        try {
            db.beginTransaction();

            for(int i = 0; i < messages.size(); i++) {

                db.delete(
                        "tbl_message",
                        "user_fk = ? AND " +
                                "_id = ? ",
                        new String[] {
                                Long.toString(((XwMessage) messages.get(i)).getAccountId()),
                                Long.toString(((XwMessage) messages.get(i)).getId())
                        }
                );

            }

            // An exception leaves the transaction unmarked, so endTransaction undoes every delete
            // in the batch and the error is only printed.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }

        // Attachment files are removed after the transaction has ended, whether it committed or
        // rolled back. An exception on one message ends this loop and leaves the remaining
        // messages' files in place.
        try {
            AttachmentStore attachmentStore = new AttachmentStore(context, userId);

            for (int i = 0; i < messages.size(); i++) {
                attachmentStore.forMessage(((XwMessage) messages.get(i)).getUuid()).delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes rows by the server uuid found in each JSON object's "id". It uses the caller's db
     * and opens no transaction, so any transaction the caller holds on db covers these deletes.
     */
    public final void deleteByJsonIds(Context context, SQLiteDatabase db, JSONArray array, long userId) {
        if(array == null) {
            return;
        }

        try {
            AttachmentStore attachmentStore = new AttachmentStore(context, userId);
            for(int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                String id = object.optString("id", "");
                // Entries with no "id" or an empty one are skipped, so no delete ever runs with an
                // empty uuid.
                if(id.isEmpty()) {
                    continue;
                }

                db.delete(
                        "tbl_message",
                        "user_fk = ? AND uuid = ? ",
                        new String[] {Long.toString(userId), id}
                );

                // A file cleanup failure is caught per entry so the remaining ids are still
                // processed. A non-object element instead throws from getJSONObject and ends the
                // whole loop through the outer catch.
                try {
                    attachmentStore.forMessage(id).delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes both columns in a single update; a null argument stores SQL NULL. If no row matches
     * uuid and user, nothing changes and no error is raised.
     */
    public void updatePreviewAndHeaders(String uuid, long userId, String preview, String headers) {
        SQLiteDatabase db;
        ContentValues cvMessage;

        try {
            cvMessage = new ContentValues();
            cvMessage.put("preview", preview);
            cvMessage.put("headers", headers);

            db = BaseApplication.getWritableDatabase2();

            db.update(
                    "tbl_message",
                    cvMessage,
                    "uuid = ? AND user_fk = ?",
                    new String[]{uuid, Long.toString(userId)}
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the flag as 1 or 0 for the one message matched by uuid and user. Failures are only
     * printed, so the caller cannot tell whether the write happened.
     */
    public void setForceLightMode(String uuid, long userId, boolean value) {
        SQLiteDatabase db;
        ContentValues cvMessage;

        try {
            cvMessage = new ContentValues();
            cvMessage.put("force_light_mode", value ? 1 : 0);

            db = BaseApplication.getWritableDatabase2();
            db.update(
                    "tbl_message",
                    cvMessage,
                    "uuid = ? AND user_fk = ?",
                    new String[]{uuid, Long.toString(userId)}
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as setForceLightMode, writing 1 or 0 into unsubscribe_ignore.
     */
    public void setUnsubscribeIgnore(String uuid, long userId, boolean value) {
        SQLiteDatabase db;
        ContentValues cvMessage;

        try {
            cvMessage = new ContentValues();
            cvMessage.put("unsubscribe_ignore", value ? 1 : 0);

            db = BaseApplication.getWritableDatabase2();
            db.update(
                    "tbl_message",
                    cvMessage,
                    "uuid = ? AND user_fk = ?",
                    new String[]{uuid, Long.toString(userId)}
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records whether images are loaded as 1 or 0 in the images column.
     */
    public void setImagesLoaded(String uuid, long userId, boolean imagesLoaded) {
        SQLiteDatabase db;
        ContentValues cvMessage;

        try {
            cvMessage = new ContentValues();
            cvMessage.put("images", imagesLoaded ? 1 : 0);

            // Marking images loaded also clears the cached body to NULL. The metadata queries then
            // report completed as false until a later save writes a body again.
            if(imagesLoaded) {
                cvMessage.putNull("body");
            }

            db = BaseApplication.getWritableDatabase2();
            db.update(
                    "tbl_message",
                    cvMessage,
                    "uuid = ? AND user_fk = ?",
                    new String[]{uuid, Long.toString(userId)}
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Loads full rows for the given server uuids, newest first. The filter is on uuid alone, with
     * no user or hidden condition.
     */
    public List getMessagesByUuids(SQLiteDatabase db, String[] uuids) {
        List<XwMessage> messages;
        Cursor queryCursor;
        String SELECT;
        XwMessage message;

        messages = new ArrayList<>();
        // The column list and its order are the same as the first 24 columns of the other full-row
        // selects. readFromCursor is given only a start index, so the order here must not drift
        // from what it expects.
        SELECT = "SELECT " +
                "tbl_message._id,tbl_message.uuid,tbl_message.folder_fk,tbl_message.folder_uuid,tbl_message.user_fk," +
                "tbl_message.type,tbl_message.date,tbl_message.sender,tbl_message.sender_reply,tbl_message.recipient," +
                "tbl_message.recipient_cc,tbl_message.recipient_bcc,tbl_message.subject,tbl_message.preview,tbl_message.body," +
                "tbl_message.body_type,tbl_message.size,tbl_message.feature,tbl_message.status,tbl_message.priority," +
                "tbl_message.created,tbl_message.modified,tbl_message.checksum,tbl_message.headers " +
                "FROM tbl_message " +
                "WHERE tbl_message.uuid IN (" + joinCollection(Arrays.asList(uuids)) + ") " +
                "ORDER BY tbl_message.date DESC";

        // The uuids are placed directly in the SQL text by joinCollection, so the query is run
        // with no bound arguments.
        queryCursor = db.rawQuery(SELECT, null);

        // moveToFirst is false for an empty result, so when no uuid matches the method returns an
        // empty list, never null.
        if (queryCursor != null && queryCursor.moveToFirst()) {
            do {
                message = new XwMessage();
                message.readFromCursor(queryCursor, 0);

                messages.add(message);
            } while (queryCursor.moveToNext());
        }

        if (queryCursor != null)  {
            queryCursor.close();
        }

        return messages;
    }

    /**
     * Returns one message with its attachments in attachment_index order. It returns null when
     * messageUuid is null or no row matches. If something throws mid-loop, it returns whatever was
     * built so far.
     */
    public XwMessage findWithAttachments(SQLiteDatabase db, long userId, String messageUuid) {
        String SELECT;
        XwMessage message;
        Cursor queryCursor;

        if(messageUuid == null) {
            return null;
        }

        message = null;

        try {
            // The LEFT JOIN yields one row per attachment, or one row with NULL attachment columns
            // when there are none. Counting the select list, message columns sit at indexes 0 to
            // 28 and attachment._id sits at 29.
            SELECT = "SELECT " +
                    "tbl_message._id,tbl_message.uuid,tbl_message.folder_fk,tbl_message.folder_uuid,tbl_message.user_fk," +
                    "tbl_message.type,tbl_message.date,tbl_message.sender,tbl_message.sender_reply,tbl_message.recipient," +
                    "tbl_message.recipient_cc,tbl_message.recipient_bcc,tbl_message.subject,tbl_message.preview,tbl_message.body," +
                    "tbl_message.body_type,tbl_message.size,tbl_message.feature,tbl_message.status,tbl_message.priority," +
                    "tbl_message.created,tbl_message.modified,tbl_message.checksum,tbl_message.headers,tbl_message.images," +
                    "tbl_message.unsubscribe_info,tbl_message.unsubscribe_ignore,tbl_message.force_light_mode,tbl_message.hidden," +
                    "tbl_message_attachment._id,tbl_message_attachment.user_fk,tbl_message_attachment.message_fk," +
                    "tbl_message_attachment.cloud_id,tbl_message_attachment.attachment_index,tbl_message_attachment.name," +
                    "tbl_message_attachment.path,tbl_message_attachment.mime_type,tbl_message_attachment.data," +
                    "tbl_message_attachment.type,tbl_message_attachment.size " +
                    "FROM tbl_message " +
                    "LEFT JOIN tbl_message_attachment ON tbl_message_attachment.message_fk = tbl_message.uuid" +
                    " WHERE tbl_message.user_fk = ? AND tbl_message.uuid = ? " +
                    "ORDER BY tbl_message.uuid,tbl_message_attachment.attachment_index;";

            queryCursor = db.rawQuery(SELECT, new String[] { Long.toString(userId), messageUuid });
            // columnIndex remembers where readFromCursor stopped, so the five extra message
            // columns are read directly after it.
            int columnIndex = 0;
            if (queryCursor != null && queryCursor.moveToFirst()) {
                do {
                    // Each row repeats the message columns. A new XwMessage is built only for the
                    // first row or when column 0 differs from the current getId(); every later row
                    // only contributes an attachment.
                    if(message == null || message.getId() != queryCursor.getLong(0)) {

                        message = new XwMessage();
                        columnIndex = message.readFromCursor(queryCursor, columnIndex);

                        // Each flag becomes true when its integer is above 0. These five reads
                        // line up with images, unsubscribe_info, unsubscribe_ignore,
                        // force_light_mode and hidden, in that order, only while readFromCursor
                        // consumes exactly the 24 columns before them.
                        message.setSynced(queryCursor.getInt(columnIndex++) > 0 ? true : false);
                        message.setAddress(queryCursor.getString(columnIndex++));
                        message.setDraft(queryCursor.getInt(columnIndex++) > 0 ? true : false);
                        message.setDeleted(queryCursor.getInt(columnIndex++) > 0 ? true : false);
                        message.setArchived(queryCursor.getInt(columnIndex++) > 0 ? true : false);
                    }

                    // attachment columns start after the 29 message columns
                    if(!queryCursor.isNull(29)) {
                        XwMessageAttachment attachment = new XwMessageAttachment();
                        // The attachment reader starts at the fixed index 29 rather than at
                        // columnIndex. Attachment parsing therefore does not depend on how many
                        // columns the message reader consumed.
                        columnIndex = attachment.readFromCursor(queryCursor, 29);

                        message.addAttachment(attachment);
                    }
                } while (queryCursor.moveToNext());
            }

            if (queryCursor != null)  {
                queryCursor.close();
            }

            return message;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return message;
    }

    /**
     * Returns bare XwMessage objects holding only uuid and checksum, stored via setKey. They cover
     * one folder, newest first, one page per call.
     */
    public List getMessageKeys(SQLiteDatabase db, long userId, long folderId, long offset, long limit) {
        List<XwMessage> messages;
        Cursor queryCursor;
        String SELECT;
        XwMessage message;

        messages = new ArrayList<>();
        // SQLite reads LIMIT a,b as offset a and then count b, so the arguments are bound as
        // offset followed by limit. For example, offset 40 and limit 20 return the 41st to 60th
        // newest rows. Hidden rows are included here.
        SELECT = "SELECT " +
                "tbl_message.uuid, " +
                "tbl_message.checksum " +
                "FROM " +
                "tbl_message " +
                "WHERE " +
                "tbl_message.user_fk = ? AND " +
                "tbl_message.folder_fk = ? " +
                "ORDER BY date DESC " +
                "LIMIT ?," + "?" +
                "";

        queryCursor = db.rawQuery(SELECT, new String[] {
                Long.toString(userId),
                Long.toString(folderId),
                Long.toString(offset),
                Long.toString(limit)
        });

        if (queryCursor != null && queryCursor.moveToFirst()) {
            do {
                message = new XwMessage();
                message.setUuid(queryCursor.getString(0));
                message.setKey(queryCursor.getString(1));

                messages.add(message);
            } while (queryCursor.moveToNext());
        }

        if (queryCursor != null)  {
            queryCursor.close();
        }

        return messages;
    }

    /**
     * Builds one XwMessageMetadata per row; its final flag is true when body is not NULL, meaning
     * the full body is cached. The type string is mapped through MessageType.fromString.
     */
    public List getMetadataForFolder(SQLiteDatabase db, long userId, long folderId) {
        List<XwMessageMetadata> metadata;
        String SELECT;
        Cursor queryCursor;
        String[] selectionArgs;

        metadata = new ArrayList<>();

        // A folderId of -1 selects every folder of the user. That branch also lacks the hidden = 0
        // condition, so hidden messages appear in the all-folder list but not in a single-folder
        // list.
        if(folderId != -1L) {
            SELECT = "SELECT tbl_message._id,tbl_message.uuid,tbl_message.type,tbl_message.status," +
                    "CASE WHEN tbl_message.body IS NULL THEN 0 ELSE 1 END AS completed FROM tbl_message" +
                    " WHERE " +
                    "tbl_message.user_fk = ? AND " +
                    "tbl_message.folder_fk = ? AND " +
                    "tbl_message.hidden = 0 " +
                    "ORDER BY date DESC;";

            selectionArgs = new String[] {Long.toString(userId),Long.toString(folderId)};
        } else {
            SELECT = "SELECT tbl_message._id,tbl_message.uuid,tbl_message.type,tbl_message.status," +
                    "CASE WHEN tbl_message.body IS NULL THEN 0 ELSE 1 END AS completed FROM tbl_message" +
                    " WHERE " +
                    "tbl_message.user_fk = ? " +
                    "ORDER BY date DESC;";

            selectionArgs = new String[] {Long.toString(userId)};
        }

        queryCursor = db.rawQuery(SELECT, selectionArgs);

        if (queryCursor != null && queryCursor.moveToFirst()) {
            do {
                metadata.add(
                        new XwMessageMetadata(
                                queryCursor.getLong(0),
                                queryCursor.getString(1),
                                MessageType.fromString(queryCursor.getString(2)),
                                queryCursor.getString(3),
                                queryCursor.getInt(4) > 0
                        )
                );
            } while (queryCursor.moveToNext());
        }

        if (queryCursor != null)  {
            queryCursor.close();
        }

        return metadata;
    }

    public List getMetadataByUuids(SQLiteDatabase db, String[] uuids) {
        List<XwMessageMetadata> metadata;
        Cursor queryCursor;
        String SELECT;
        String uuidList;

        // Null or empty input produces an empty IN () list. SQLite accepts it and it matches no
        // rows, so the result is an empty list rather than an error.
        uuidList = uuids != null && uuids.length != 0 ? joinCollection(Arrays.asList(uuids)) : "";

        metadata = new ArrayList<>();
        // Filters on uuid and hidden = 0 only, with no user condition, newest first.
        SELECT = "SELECT tbl_message._id,tbl_message.uuid,tbl_message.type,tbl_message.status," +
                "CASE WHEN tbl_message.body IS NULL THEN 0 ELSE 1 END AS completed FROM tbl_message" +
                " WHERE tbl_message.uuid IN (" + uuidList + ") " +
                "AND tbl_message.hidden = 0 " +
                "ORDER BY date DESC;";

        queryCursor = db.rawQuery(SELECT, null);

        if (queryCursor != null && queryCursor.moveToFirst()) {
            do {
                metadata.add(
                        new XwMessageMetadata(
                                queryCursor.getLong(0),
                                queryCursor.getString(1),
                                MessageType.fromString(queryCursor.getString(2)),
                                queryCursor.getString(3),
                                queryCursor.getInt(4) > 0
                        )
                );
            } while (queryCursor.moveToNext());
        }

        if (queryCursor != null)  {
            queryCursor.close();
        }

        return metadata;
    }

    /**
     * Writes each incoming message's status and keeps the unread counters in step. It compares
     * isRead() on the incoming message with the stored row that findStatusByUuid loads. On a
     * change, it adjusts the folder count and the module route by one.
     */
    public void updateStatuses(List messages) {
        SQLiteDatabase db;
        ContentValues cvMessage;
        MessageTable messageTable;
        ModuleTable moduleTable;
        FolderLoader folderLoader;
        XwModule module;
        XwMessage message;
        XwMessage oldMessage;
        long userId;

        // With no current user the id is 0, and the check below returns without writing anything.
        userId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();

        if (messages.isEmpty() || userId == 0L) {
            return;
        }

        db = BaseApplication.getWritableDatabase2();
        messageTable = new MessageTable();
        folderLoader = new FolderLoader();
        moduleTable = new ModuleTable();

        try {
            // The module is looked up once, before the transaction, by uid "1". If it is null,
            // statuses are still written but no counter is touched.
            module = moduleTable.findByUid(BaseApplication.getReadableDatabase2(), String.valueOf(1), userId);

            db.beginTransaction();

            for (int i = 0; i < messages.size(); i++) {
                cvMessage = new ContentValues();

                message = (XwMessage) messages.get(i);

                // The stored row is read before this iteration's update, so it holds the status as
                // it was before the change. A message with no stored row gets no counter change,
                // and its status update matches no row.
                oldMessage = messageTable.findStatusByUuid(BaseApplication.getReadableDatabase2(), userId, message.getUuid());

                cvMessage.put("status", message.getStatus());

                if(oldMessage != null) {

                    if(module != null) {

                        // Example: a stored read message that arrives unread adds 1 to the folder
                        // count for message.getSequence() and 1 to the route count. The reverse
                        // transition subtracts 1 from both, and equal states change neither.
                        if (!message.isRead() && oldMessage.isRead()) {
                            folderLoader.adjustUnreadCount(message.getSequence(), 1L, userId, 1);
                            module.setRoute(DiskUsage.adjustUnreadCount(module.getRoute(), 1));
                        } else if (message.isRead() && !oldMessage.isRead()) {
                            folderLoader.adjustUnreadCount(message.getSequence(), 1L, userId, -1);
                            module.setRoute(DiskUsage.adjustUnreadCount(module.getRoute(), -1));
                        }

                        // updateData runs for every message with a stored row while the module
                        // exists, even when neither count changed. It saves the one module object,
                        // which accumulates adjustments across the whole loop.
                        moduleTable.updateData(BaseApplication.getWritableDatabase2(), module, userId);
                    }

                }

                if (cvMessage.size() > 0) {
                    db.update(
                            "tbl_message",
                            cvMessage,
                            "uuid = ? AND user_fk = ? ",
                            new String[] {
                                    message.getUuid(),
                                    Long.toString(userId)
                            }
                    );
                }
            }

            // The tbl_message status writes are committed only if every message got through. Any
            // exception rolls back all of them, and the error is only printed.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads only the key, folder, user and status columns of one message. It returns null when
     * uuid is null, nothing matches, or the query throws. folder_fk goes into setSequence,
     * folder_uuid into setThreadId and user_fk into setAccountId.
     */
    public XwMessage findStatusByUuid(SQLiteDatabase db, long userId, String uuid) {
        String SELECT;
        XwMessage message;
        Cursor cursor;

        if(uuid == null) {
            return null;
        }

        message = null;

        try {
            SELECT = "SELECT " +
                    "tbl_message._id," +
                    "tbl_message.uuid," +
                    "tbl_message.folder_fk," +
                    "tbl_message.folder_uuid," +
                    "tbl_message.user_fk," +
                    "tbl_message.status " +
                    "FROM tbl_message " +
                    "WHERE tbl_message.user_fk = ? AND tbl_message.uuid = ?;";

            cursor = db.rawQuery(SELECT, new String[] { Long.toString(userId), uuid });

            if (cursor != null && cursor.moveToFirst()) {

                message = new XwMessage();
                message.setMessageId(cursor.getLong(0));
                message.setUuid(cursor.getString(1));
                message.setSequence(cursor.getLong(2));
                message.setThreadId(cursor.getString(3));
                message.setAccountId(cursor.getLong(4));
                message.setStatus(cursor.getString(5));
            }

            if (cursor != null)  {
                cursor.close();
            }

            return message;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return message;
    }

    /**
     * Static and synchronized on the class, so calls to it and countMessages run one at a time. A
     * positive userId deletes only that user's rows. Zero or a negative value deletes every row
     * and then calls resetSequence.
     */
    public static synchronized void clearMessages(long userId) {
        if(userId > 0) {
            BaseApplication.getWritableDatabase2().delete(
                    "tbl_message",
                    "user_fk = ?",
                    new String[]{
                            Long.toString(userId)
                    }
            );
        } else {
            BaseApplication.getWritableDatabase2().delete("tbl_message", null, null);
            resetSequence();
        }
    }

    /**
     * parentId is matched against folder_fk, so this counts one folder of one user, hidden rows
     * included. Returns 0 when the cursor is null or empty.
     */
    public static synchronized int countMessages(long parentId, long userId) {
        Cursor cursor;
        int count;

        count = 0;
        cursor = BaseApplication.getReadableDatabase2().rawQuery("SELECT COUNT(tbl_message._id) as count " +
                "FROM tbl_message " +
                "WHERE " +
                "tbl_message.user_fk = ? AND tbl_message.folder_fk = ?",
                new String[] {
                        Long.toString(userId),
                        Long.toString(parentId)
                });

        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        if (cursor != null)  {
            cursor.close();
        }

        return count;
    }

    /**
     * Returns unbound SQL for a local search. The caller supplies arguments in placeholder order:
     * userId, then folderId unless selectAllFolders, then four values per token, then the row
     * limit. Example: tokenCount 2 with selectAllFolders false needs 1 + 1 + 8 + 1 = 11 arguments.
     */
    public static String buildSearchQuery(int tokenCount, boolean selectAllFolders, List messageUuids) {
        StringBuilder tokenSql;
        String SELECT;

        tokenSql = new StringBuilder();

        // Each token adds a group of four OR'ed LIKE tests on subject, sender, recipient and
        // recipient_cc. Groups are joined with AND, so every token must match at least one of
        // those columns.
        for (int i = 0; i < tokenCount; i++) {
            if (i > 0) {
                tokenSql.append(" AND ");
            }

            tokenSql.append("( tbl_message.subject LIKE (?) OR ")
                    .append("tbl_message.sender LIKE (?)").append(" OR ")
                    .append("tbl_message.recipient LIKE (?)").append(" OR ")
                    .append("tbl_message.recipient_cc LIKE (?)")
                    .append(")");
        }

        // Both variants join tbl_message_folder on folder_fk. A message whose folder row is
        // missing is left out, and the folder name follows the 24 message columns.
        if (!selectAllFolders) {
            SELECT = "SELECT " +
                    "tbl_message._id,tbl_message.uuid,tbl_message.folder_fk,tbl_message.folder_uuid,tbl_message.user_fk," +
                    "tbl_message.type,tbl_message.date,tbl_message.sender,tbl_message.sender_reply,tbl_message.recipient," +
                    "tbl_message.recipient_cc,tbl_message.recipient_bcc,tbl_message.subject,tbl_message.preview,tbl_message.body," +
                    "tbl_message.body_type,tbl_message.size,tbl_message.feature,tbl_message.status,tbl_message.priority," +
                    "tbl_message.created,tbl_message.modified,tbl_message.checksum,tbl_message.headers," +
                    "tbl_message_folder.name " +
                    "FROM tbl_message " +
                    "JOIN tbl_message_folder ON tbl_message_folder._id = tbl_message.folder_fk " +
                    "WHERE " +
                    "tbl_message.user_fk = ? " + "AND " +
                    "tbl_message.folder_fk = ?";
        } else {
            SELECT = "SELECT " +
                    "tbl_message._id,tbl_message.uuid,tbl_message.folder_fk,tbl_message.folder_uuid,tbl_message.user_fk," +
                    "tbl_message.type,tbl_message.date,tbl_message.sender,tbl_message.sender_reply,tbl_message.recipient," +
                    "tbl_message.recipient_cc,tbl_message.recipient_bcc,tbl_message.subject,tbl_message.preview,tbl_message.body," +
                    "tbl_message.body_type,tbl_message.size,tbl_message.feature,tbl_message.status,tbl_message.priority," +
                    "tbl_message.created,tbl_message.modified,tbl_message.checksum,tbl_message.headers," +
                    "tbl_message_folder.name " +
                    "FROM tbl_message " +
                    "JOIN tbl_message_folder ON tbl_message_folder._id = tbl_message.folder_fk " +
                    "WHERE " +
                    "tbl_message.user_fk = ?";
        }

        // tokenCount 0 leaves tokenSql empty and adds no text filter. All rows of the user, or of
        // the folder, are then returned up to the limit.
        if (tokenSql.length() > 0) {
            SELECT += " AND (" + tokenSql + ")";
        }

        // SQL binds AND tighter than OR, so rows whose uuid is in this list match regardless of
        // their user, folder or tokens. joinValues writes the list inline, so it adds no
        // placeholders.
        if(messageUuids != null && !messageUuids.isEmpty()) {
            SELECT += " OR tbl_message.uuid IN (" + joinValues(messageUuids) + ")";
        }

        return SELECT + " ORDER BY tbl_message.date DESC LIMIT ?";
    }

    /**
     * Upserts each JSON message keyed by uuid and user, then saves its body parts and recipient
     * entries. A JSONException while reading an entry's fields propagates and stops the remaining
     * entries. Exceptions during the insert, update and follow-up writes are caught per entry, so
     * the loop goes on.
     */
    public final void saveMessagesFromJson(Context context, SQLiteDatabase db, JSONArray array, long userId, SyncMode syncMode) throws JSONException {
        MessageRecipientTable recipientTable;
        MessageAttachmentTable attachmentTable;
        FolderLoader folderLoader;

        MessageType type;
        ContentValues cvMessage;
        long messageId;
        long inboxId;
        long folderId;
        String uuid;
        MessageBody body;
        Cursor messageCursor;
        XwConversationList[] conversations;
        boolean upload;

        if(array == null) {
            return;
        }

        recipientTable = new MessageRecipientTable();
        attachmentTable = new MessageAttachmentTable();
        folderLoader = new FolderLoader();
        // The inbox id is resolved once for the whole batch. Each entry's folderId is compared
        // with it to decide which addresses are recorded.
        inboxId = folderLoader.findFolderIdByType(BaseApplication.getReadableDatabase2(), userId, 1L);
        // folderId is set once here, not per entry. An entry without "folderId" writes no folder
        // columns but keeps the previous entry's value for the inbox comparison.
        folderId = 0L;

        for (int i = 0; i < array.length(); i++) {
            type = null;
            // A fresh ContentValues per entry holds only keys present in the JSON. An update
            // therefore leaves absent columns as they were.
            cvMessage = new ContentValues();

            JSONObject object = array.getJSONObject(i);

            uuid = object.optString("id", "");
            if(uuid.isEmpty()) {
                continue;
            }

            // On insert, a missing folderId leaves the NOT NULL folder columns unset. The insert
            // then fails or throws, and either way the entry is skipped. folder_uuid receives the
            // same id written as text.
            if(!object.isNull("folderId")) {
                folderId = object.getLong("folderId");
                cvMessage.put("folder_fk", folderId);
                cvMessage.put("folder_uuid", String.valueOf(folderId));
            }

            if (!object.isNull("type")) {
                type = MessageType.fromString(object.getString("type"));

                cvMessage.put("type", type.getValue());
            }

            if (!object.isNull("feature")) {
                cvMessage.put("feature", FeatureCodec.normalize(object.getString("feature")));
            }

            // date is always put, as 0 when absent or null, so the later getAsLong("date") finds
            // the key.
            if (!object.isNull("date")) {
                cvMessage.put("date", DateUtils.parseDate(object.getString("date")));
            } else {
                cvMessage.put("date", 0);
            }

            if (!object.isNull("from")) {
                // Address fields pass through stripQuotes, so quote characters never reach the
                // stored sender and recipient columns.
                cvMessage.put("sender", stripQuotes(object.getString("from")));
            }

            if (!object.isNull("to")) {
                cvMessage.put("recipient", stripQuotes(object.getString("to")));
            }

            if (!object.isNull("replyTo")) {
                cvMessage.put("sender_reply", stripQuotes(object.getString("replyTo")));
            }

            if (!object.isNull("cc")) {
                cvMessage.put("recipient_cc", stripQuotes(object.getString("cc")));
            }

            if (!object.isNull("bcc")) {
                cvMessage.put("recipient_bcc", stripQuotes(object.getString("bcc")));
            }

            if (!object.isNull("subject")) {
                cvMessage.put("subject", object.getString("subject"));
            }

            if (!object.isNull("priority")) {
                cvMessage.put("priority", MessagePriority.normalize(object.getString("priority")));
            }

            if (!object.isNull("size")) {
                cvMessage.put("size", object.getInt("size"));
            }

            if (!object.isNull("checkSum")) {
                cvMessage.put("checksum", object.getString("checkSum"));
            }

            if (!object.isNull("status")) {
                cvMessage.put("status", ImapFlag.normalize(object.getString("status")));
            }

            if (!object.isNull("created")) {
                cvMessage.put("created", DateUtils.parseDate(object.getString("created")));
            }

            if (!object.isNull("modified")) {
                cvMessage.put("modified", DateUtils.parseDate(object.getString("modified")));
            }

            if (!object.isNull("preview")) {
                cvMessage.put("preview", object.getString("preview"));
            }

            if (!object.isNull("unsubscribeInfo")) {
                cvMessage.put("unsubscribe_info", object.getString("unsubscribeInfo"));
            }

            if (!object.isNull("messageBodyType")) {
                cvMessage.put("body_type", BodyFormat.fromValue(object.getInt("messageBodyType")).name());
            }

            if (!object.isNull("body")) {

                body = new MessageBody( object.getString("body"));

                // Drafts and non-email types keep the raw content. An entry without "type" leaves
                // type null, which is not EMAIL, so its body is also stored raw. Only email bodies
                // outside DRAFT mode go through process(context).
                if(syncMode == SyncMode.DRAFT || type != MessageType.EMAIL) {

                    cvMessage.put("body", body.getContent());

                } else {
                    // A processing failure is caught and replaced by an empty body, whatever the
                    // body's length.
                    try {
                        cvMessage.put("body", body.process(context));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        cvMessage.put("body", "");
                    }
                }
            }

            // upload and messageId are reset for every entry, so a previous entry's id or upload
            // flag never carries over.
            upload = false;
            messageId = 0L;

            // The existence check uses BaseApplication's readable database, while the writes go to
            // the db argument. A match puts the existing _id in messageId; otherwise it stays 0
            // and the entry is inserted.
            messageCursor = BaseApplication.getReadableDatabase2()
                    .query("tbl_message", new String[]{"_id", "hidden"}, "uuid = ? AND user_fk = ? ", new String[] {uuid, Long.toString(userId)}, null, null, null);

            if (messageCursor != null && messageCursor.moveToFirst()) {
                messageId = messageCursor.getLong(0);
            }

            if(messageCursor != null) {
                messageCursor.close();
            }

            try {
                if(messageId == 0L) {
                    // user_fk and uuid are added only on insert. An update matches on _id and user
                    // and leaves both unchanged.
                    cvMessage.put("user_fk", userId);
                    cvMessage.put("uuid", uuid);

                    messageId = db.insert("tbl_message", null, cvMessage);
                } else {
                    // CHANGED and SEARCH updates drop the five address columns so stored addresses
                    // survive. NEW, DETAIL and DRAFT updates overwrite them with the incoming
                    // values.
                    if(syncMode == SyncMode.CHANGED || syncMode == SyncMode.SEARCH) {
                        cvMessage.remove("sender");
                        cvMessage.remove("recipient");
                        cvMessage.remove("sender_reply");
                        cvMessage.remove("recipient_cc");
                        cvMessage.remove("recipient_bcc");
                    }

                    db.update(
                            "tbl_message",
                            cvMessage,
                            "_id = ? AND user_fk = ? ",
                            new String[]{String.valueOf(messageId), Long.toString(userId)}
                    );
                }

                // insert returns -1 on failure, and such an entry gets no attachments and no
                // recipient entries.
                if(messageId <= 0)
                    continue;

                if(!object.isNull("bodyParts")) {
                    attachmentTable.saveAttachments(context, db, object.getJSONArray("bodyParts"), userId, uuid);
                }

                // changeDate is the date just prepared for the row, 0 when the JSON had none, and
                // is passed to each recipient upsert.
                long changeDate = cvMessage.getAsLong("date");

                // inbox messages record the "to" and "cc" addresses, other folders only the sender
                if(inboxId == folderId) {
                    if(!object.isNull("to") && !object.getString("to").isEmpty()) {
                        // Only "to" recipients in a NEW sync are upserted with upload set. "cc"
                        // and "from" upserts always pass false.
                        if (syncMode == SyncMode.NEW) {
                            upload = true;
                        }

                        conversations = new XwConversationList[]{ new XwConversationList(object.getString("to")) };

                        recipientTable.upsertFromConversations(context, db, changeDate, userId, upload, conversations);
                    }

                    if(!object.isNull("cc") && !object.getString("cc").isEmpty()) {
                        recipientTable.upsertFromConversations(context, db, changeDate, userId, false, new XwConversationList(object.getString("cc")));
                    }
                } else {
                    if(!object.isNull("from") && !object.getString("from").isEmpty()) {
                        recipientTable.upsertFromConversations(context, db, changeDate, userId, false, new XwConversationList(object.getString("from")));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Removes every single and double quote character; for example, "\"Team\" <x>" becomes "Team
     * <x>". Null or empty input returns an empty string instead of null.
     */
    public final String stripQuotes(String value) {
        return value != null && !value.isEmpty() ? value.replaceAll("(['\"])", "") : "";
    }

}
