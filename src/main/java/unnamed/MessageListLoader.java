/*
 * Loads one folder's messages for the current user from the encrypted local database on a worker
 * thread and posts them to the activity's LoadListener through its UI handler. The list
 * interleaves date-group header rows, plus an info row at the top of trash or spam. With
 * syncRemote set, it then sends the page's local id and checksum pairs to the server, applies the
 * returned new, changed and deleted arrays in one transaction each, reloads, and posts the result
 * a second time. On a request failure the first local list is posted again together with the
 * error.
 */
package unnamed;

import static java.util.Calendar.DATE;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

import android.content.res.Resources;
import android.database.Cursor;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a list of messages for the given folder on a background thread.
 * Optionally, syncs new emails from the server.
 */
public final class MessageListLoader implements Callable<Void> {

    /**
     * Must be positive: loadMessages runs no query for zero or negative ids and returns an empty
     * list. It is also compared with the trash and spam folder ids to decide on an info row.
     */
    public final long folderId;
    /**
     * Offset plus limit caps the local query and picks the keys sent to the server, while page and
     * size go into the request's page object.
     */
    public final NewsQuery paging;
    public final boolean syncRemote;
    /**
     * Weak, so a queued loader does not keep the activity alive; call reads it once at the start
     * and loadMessages reads it again, each stopping when it has been cleared.
     */
    public final WeakReference<ActivityContext> contextRef;

    /**
     * Creates a loader for the given folder.
     *
     * @param context    The activity context
     * @param folderId   The folder id to load messages from
     * @param paging     Paging parameters
     * @param syncRemote If true, also fetches remote messages
     */
    public MessageListLoader(ActivityContext context, long folderId, NewsQuery paging, boolean syncRemote) {
        this.folderId = folderId;
        this.paging = paging;
        this.syncRemote = syncRemote;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * The notify helpers run on the UI handler. The third onMessageListLoaded argument is false only for the
     * first local batch, and the fourth carries the error, or null when there is none.
     */
    public static void notifyResults(ActivityContext context, List<XwMessage> items) {
        // The listener is fetched when the posted runnable runs, not when it was queued, and a
        // null listener simply drops the result.
        final LoadListener listener = context.getLoadListener();
        if (listener != null) {
            listener.onMessageListLoaded(null, items, false, null);
        }
    }

    /**
     * Server-reported failures: the listener gets the list from the first local load together with
     * the exception's own error object.
     */
    public static void notifyApiFailure(ActivityContext context, List<XwMessage> items, XwApiException e) {
        final LoadListener listener = context.getLoadListener();
        if (listener != null) {
            listener.onMessageListLoaded(null, items, true, e.getError());
        }
    }

    /**
     * Any other failure, such as a JSONException while building the request, is wrapped by
     * XwApiError.Companion.genericError.
     */
    public static void notifyFailure(ActivityContext context, List<XwMessage> items, Exception e) {
        final LoadListener listener = context.getLoadListener();
        if (listener != null) {
            listener.onMessageListLoaded(null, items, true, XwApiError.Companion.genericError(e));
        }
    }

    /**
     * Final notification after a sync, carrying the list re-read once the server changes were
     * stored.
     */
    public static void notifyDone(ActivityContext context, List<XwMessage> items) {
        final LoadListener listener = context.getLoadListener();
        if (listener != null) {
            listener.onMessageListLoaded(null, items, true, null);
        }
    }

    /**
     * Posts the cached list first so the UI can show it before the network call, then optionally
     * syncs. Always returns null; results only reach the UI through posted runnables.
     */
    @Override
    public Void call() {
        XwUser currentUser = BaseApplication.getCurrentUser();
        ActivityContext context = contextRef.get();
        // Nothing is loaded or posted when the activity is gone, has no Android context, or there
        // is no current user.
        if (context == null || context.getContext() == null || currentUser == null) {
            return null;
        }
        // Load first batch
        final List<XwMessage> items = loadMessages(currentUser);
        // items is reused by both failure paths, so a failed sync re-posts this same local list
        // with the error.
        context.getUiHandler().post(() -> notifyResults(context, items));

        // Update remote list
        if (syncRemote) {
            final MessageTable messageTable = new MessageTable();
            JSONObject data = new JSONObject();
            // Keys for the same offset and limit window as the local list; each becomes an id plus
            // checkSum entry of messageIdList.
            final List<XwMessage> messageKeys = messageTable.getMessageKeys(BaseApplication.getReadableDatabase2(), currentUser.getId(), folderId, paging.getOffset(), paging.getLimit());
            try {
                // The body ends up holding folderId, messageIdList, a page object with page and
                // size, and order DESC; a JSONException from these puts lands in the generic catch
                // below.
                data.put("folderId", folderId);
                JSONArray messageIds = new JSONArray();
                for (XwMessage message : messageKeys) {
                    JSONObject messageId = new JSONObject();
                    messageId.put("id", message.getUuid());
                    messageId.put("checkSum", message.getKey());
                    messageIds.put(messageId);
                }
                data.put("messageIdList", messageIds);
                JSONObject page = new JSONObject();
                page.put("page", paging.getPage());
                page.put("size", paging.getSize());
                data.put("page", page);
                data.put("order", "DESC");
                // runSync blocks this worker thread until the reply arrives; an XwApiException
                // thrown anywhere in this block goes to notifyApiFailure.
                Object response = XwRestRequest.newBuilder(context.getContext(), XwMessageRequestBuilder.class)
                        .getMessageList(data).setRequiresToken().setEnableLogging().build().runSync();
                // Only a JSONObject reply is applied; any other result ends the call without a
                // second notification.
                if (response instanceof JSONObject) {
                    // Each array is applied in its own transaction: an exception is printed, and
                    // because setTransactionSuccessful was skipped, endTransaction rolls only that
                    // part back while the later parts still run. isNull is true for a missing key
                    // as well as for JSON null.
                    if (!((JSONObject) response).isNull("new")) {
                        SQLiteDatabase readableDatabase2 = BaseApplication.getWritableDatabase2();
                        try {
                            readableDatabase2.beginTransaction();
                            messageTable.saveMessagesFromJson(context.getContext(), readableDatabase2, ((JSONObject) response).getJSONArray("new"), currentUser.getId(), MessageTable.SyncMode.NEW);
                            readableDatabase2.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            readableDatabase2.endTransaction();
                        }
                    }
                    // Changed rows are saved with SyncMode.CHANGED only after the new rows have
                    // been committed.
                    if (!((JSONObject) response).isNull("changed")) {
                        SQLiteDatabase readableDatabase2 = BaseApplication.getWritableDatabase2();
                        try {
                            readableDatabase2.beginTransaction();
                            messageTable.saveMessagesFromJson(context.getContext(), readableDatabase2, ((JSONObject) response).getJSONArray("changed"), currentUser.getId(), MessageTable.SyncMode.CHANGED);
                            readableDatabase2.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            readableDatabase2.endTransaction();
                        }
                    }
                    // Deletions are applied last, by the ids in the JSON array, for this user
                    // only.
                    if (!((JSONObject) response).isNull("deleted")) {
                        SQLiteDatabase readableDatabase2 = BaseApplication.getWritableDatabase2();
                        try {
                            readableDatabase2.beginTransaction();
                            messageTable.deleteByJsonIds(context.getContext(), readableDatabase2, ((JSONObject) response).getJSONArray("deleted"), currentUser.getId());
                            readableDatabase2.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            readableDatabase2.endTransaction();
                        }
                    }
                    // Re-read after all three steps so the posted list shows what was actually
                    // stored, including parts that succeeded when another one rolled back.
                    final List<XwMessage> freshMessages = loadMessages(currentUser);
                    context.getUiHandler().post(() -> notifyDone(context, freshMessages));
                }
            } catch (XwApiException e) {
                // The first local list goes out again so the listener still has rows to show
                // beside the error.
                context.getUiHandler().post(() -> notifyApiFailure(context, items, e));
            } catch (Exception e) {
                // Catches everything else from building the request or reading the reply, but not
                // the per-array save failures, which are handled above.
                context.getUiHandler().post(() -> notifyFailure(context, items, e));
            }
        }
        return null;
    }


    /**
     * Builds the display list from the query rows in date order, inserting a header row with
     * sequence -1 whenever a row's group differs from the previous row's, and an info row with
     * sequence -2 first in trash or spam. Runs on the caller's thread and returns an empty list
     * when the activity is gone or folderId is not positive.
     */
    public final List<XwMessage> loadMessages(XwUser currentUser) {
        ActivityContext context = contextRef.get();
        if (context == null) {
            return CollectionUtils.emptyList();
        }
        XwMessage message;
        Cursor cursor = null;
        // With offset 50 and limit 25 the query reads up to 75 rows, so the result also holds
        // every earlier page.
        if (folderId > 0) {
            // Returns the newest rows up to the end of the requested page, so a loaded page adds
            // to the rows shown. Hidden rows are excluded.
            cursor = BaseApplication.getReadableDatabase2()
                    .rawQuery("SELECT tbl_message._id,tbl_message.uuid,tbl_message.folder_fk,tbl_message.folder_uuid,tbl_message.user_fk,tbl_message.type,tbl_message.date,tbl_message.sender,tbl_message.sender_reply,tbl_message.recipient,tbl_message.recipient_cc,tbl_message.recipient_bcc,tbl_message.subject,tbl_message.preview,tbl_message.body,tbl_message.body_type,tbl_message.size,tbl_message.feature,tbl_message.status,tbl_message.priority,tbl_message.created,tbl_message.modified,tbl_message.checksum,tbl_message.headers FROM tbl_message WHERE tbl_message.user_fk = ? AND tbl_message.folder_fk = ? AND tbl_message.hidden = 0 ORDER BY date DESC LIMIT ?",
                            new String[]{String.valueOf(currentUser.getId()), String.valueOf(folderId), String.valueOf(paging.getOffset() + paging.getLimit())});
        } else {
            AppLog.log(MessageListLoader.class, "No folder specified");
        }

        // Stays empty when there is no cursor or the query matched no rows; all grouping below is
        // skipped then.
        List<XwMessage> messages = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {

            // Date formatter
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

            // Date checks
            Calendar today = Calendar.getInstance(Locale.getDefault());
            // today is local midnight; only rows strictly after it form the today group.
            today.set(HOUR_OF_DAY, 0);
            today.set(MINUTE, 0);
            today.set(SECOND, 0);
            today.set(MILLISECOND, 0);

            Calendar yesterday = Calendar.getInstance(Locale.getDefault());
            yesterday.setTimeInMillis(today.getTimeInMillis());
            yesterday.add(DATE, -1);

            Calendar week = Calendar.getInstance(Locale.getDefault());
            // Steps back to the locale's first day of the week: on a Thursday (5) with Monday (2)
            // first, (5 + 7 - 2) % 7 = 3 days back; on a Sunday (1), (1 + 7 - 2) % 7 = 6 days
            // back.
            week.add(DATE, -((week.get(DAY_OF_WEEK) + 7 - week.getFirstDayOfWeek()) % 7));
            week.set(HOUR_OF_DAY, 0);
            week.set(MINUTE, 0);
            week.set(SECOND, 0);
            week.set(MILLISECOND, 0);

            Calendar lastWeek = Calendar.getInstance(Locale.getDefault());
            lastWeek.setTimeInMillis(week.getTimeInMillis());
            // Start of the previous week, exactly seven days before week.
            lastWeek.add(DATE, -7);

            Calendar month = Calendar.getInstance(Locale.getDefault());
            // Moves to day 1 of the current month: on the 17th the shift is -17 + 1 = -16 days.
            month.add(DATE, -month.get(DATE) + 1);
            month.set(HOUR_OF_DAY, 0);
            month.set(MINUTE, 0);
            month.set(SECOND, 0);
            month.set(MILLISECOND, 0);

            Calendar lastMonth = Calendar.getInstance(Locale.getDefault());
            lastMonth.setTimeInMillis(month.getTimeInMillis());
            // First day of the previous month; in January Calendar.add also steps the year back.
            lastMonth.add(MONTH, -1);

            Calendar year = Calendar.getInstance(Locale.getDefault());
            // The same shift on DAY_OF_YEAR gives January 1 of this year, and lastYear below is
            // January 1 of the year before.
            year.add(DAY_OF_YEAR, -year.get(DAY_OF_YEAR) + 1);
            year.set(HOUR_OF_DAY, 0);
            year.set(MINUTE, 0);
            year.set(SECOND, 0);
            year.set(MILLISECOND, 0);

            Calendar lastYear = Calendar.getInstance(Locale.getDefault());
            lastYear.setTimeInMillis(year.getTimeInMillis());
            lastYear.add(YEAR, -1);

            // Folder checks
            FolderLoader folderLoader = new FolderLoader();
            // Fetched once before the loop; they only decide whether the first row gets an info
            // item.
            long trashFolder = folderLoader.getTrashFolderId(BaseApplication.getReadableDatabase2(), currentUser.getId(), 1L);
            long spamFolder = folderLoader.getSpamFolderId(BaseApplication.getReadableDatabase2(), currentUser.getId(), 1L);

            Integer groupBy = (Integer) currentUser.getPreferences().getValue(1031, 1, PreferenceType.NUMERIC);


            // A missing preference counts as 1, so header rows are listed unless the stored value
            // is zero or less; group tokens are tracked either way.
            boolean groups = (groupBy != null ? groupBy : 1) > 0;

            // Resources
            Resources resources = context.getContext().getResources();

            // Indexed with Calendar.MONTH, which is zero-based, so positions 0 to 11 are read.
            String[] monthName = resources.getStringArray(R.array.listMonths);

            // Reused for every row; only its time is reset each iteration.
            Calendar messageDate = Calendar.getInstance(Locale.getDefault());
            // Group token of the previous entry, carried across rows
            String lastToken = "";

            do {
                // A row that fails to read or group is printed and skipped, and the loop goes on
                // with the next row.
                try {
                    message = new XwMessage();
                    message.readFromCursor(cursor, 0);

                    // Info header at the top of the trash folder
                    if (trashFolder == folderId && messages.isEmpty()) {
                        // "header" equals no group token, so this same row still gets its date
                        // header right after the info row.
                        lastToken = "header";
                        XwMessage info = new XwMessage();
                        info.setMessageId(message.getDate());
                        info.setDate(message.getDate());
                        // Sequence -2 marks this info row; the date headers below use -1.
                        info.setSequence(-2);
                        info.setMailbox(resources.getString(R.string.actionMailboxDeleteTrash));
                        info.setBody(resources.getString(R.string.actionMailboxDeleteTrashInfo));
                        messages.add(info);
                    }

                    // Info header at the top of the spam folder
                    else if (spamFolder == folderId && messages.isEmpty()) {
                        // Same layout as the trash info row, with the spam texts.
                        lastToken = "header";
                        XwMessage info = new XwMessage();
                        info.setMessageId(message.getDate());
                        info.setDate(message.getDate());
                        info.setSequence(-2);
                        info.setMailbox(resources.getString(R.string.actionMailboxDeleteSpam));
                        info.setBody(resources.getString(R.string.actionMailboxDeleteSpamInfo));
                        messages.add(info);
                    }

                    // Groups by checks
                    messageDate.setTimeInMillis(message.getDate());
                    // Branches are tried newest first and the first match wins, so a row from last
                    // week that is also in this month gets last_week. The tests are strict, so a
                    // time exactly on a boundary fails that branch and can be taken by a later
                    // one. Since rows arrive newest first, each group is contiguous and lastToken
                    // yields one header per group.
                    if (messageDate.after(today)) {
                        // Today: the header is built but not listed
                        if (!"today".equals(lastToken)) {
                            // lastToken still changes here, so later today rows add nothing and
                            // are tagged "today".
                            lastToken = "today";
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            header.setMailbox(resources.getString(R.string.lblTimestampToday));
                        }
                    } else if (messageDate.after(week)) {
                        // This week
                        if (!"week".equals(lastToken)) {
                            lastToken = "week";
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            header.setMailbox(resources.getString(R.string.lblTimestampWeek));
                            if (groups)
                                messages.add(header);
                        }
                    } else if (messageDate.after(lastWeek) && messageDate.before(week)) {

                        // Last week
                        if (!"last_week".equals(lastToken)) {
                            lastToken = "last_week";
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            header.setMailbox(resources.getString(R.string.lblTimestampLastWeek));
                            if (groups)
                                messages.add(header);
                        }
                    } else if (messageDate.after(month) && messageDate.before(lastWeek)) {

                        // This month
                        if (!"month".equals(lastToken)) {
                            // Only rows before lastWeek reach this group; newer rows of this month
                            // were taken by the two week groups.
                            lastToken = "month";
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            header.setMailbox(resources.getString(R.string.lblTimestampMonth));
                            if (groups)
                                messages.add(header);
                        }
                    } else if (messageDate.after(lastMonth) && messageDate.before(month)) {

                        // Last month
                        if (!"last_month".equals(lastToken)) {
                            // Covers the previous calendar month from its first day; in January
                            // this is December of the year before.
                            lastToken = "last_month";
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            header.setMailbox(resources.getString(R.string.lblTimestampLastMonth));
                            if (groups)
                                messages.add(header);
                        }
                    } else if (messageDate.after(lastYear) && messageDate.before(year)) {

                        // Last year
                        if (!"last_year".equals(lastToken)) {
                            // Rows from the previous year outside last month; the header shows the
                            // year number instead of a string resource.
                            lastToken = "last_year";
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            header.setMailbox(String.valueOf(messageDate.get(YEAR)));
                            if (groups)
                                messages.add(header);
                        }
                    } else if (messageDate.after(year)) {

                        // This year
                        if (!dateFormat.format(messageDate.getTime()).equals(lastToken)) {
                            // The token is the year-month string, so each remaining month of this
                            // year gets its own header.
                            lastToken = dateFormat.format(messageDate.getTime());
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            // The month name is set only when the row's year equals today's year;
                            // otherwise the header's mailbox stays unset.
                            if (today.get(YEAR) == messageDate.get(YEAR)) {
                                header.setMailbox(monthName[messageDate.get(MONTH)]);
                            }
                            if (groups)
                                messages.add(header);
                        }
                    }
                    // A separate if rather than another else: every boundary tested above lies
                    // after lastYear, so a date before it matched none of them and at most one
                    // header comes from both parts.
                    if (messageDate.before(lastYear)) {

                        // Older
                        if (!"older".equals(lastToken)) {
                            lastToken = "older";
                            XwMessage header = new XwMessage();
                            header.setMessageId(message.getDate());
                            header.setDate(message.getDate());
                            header.setSequence(-1);
                            header.setMailbox(resources.getString(R.string.lblTimestampOlder));
                            if (groups)
                                messages.add(header);
                        }
                    }
                    // Tags the row with its group token, for example "week", "older" or a
                    // year-month string, even when header rows are switched off.
                    message.setMailbox(lastToken);
                    messages.add(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }

        // Closed only after every row was read; the cursor stays null when folderId is not
        // positive.
        if (cursor != null)
            cursor.close();

        return messages;
    }
}
