/*
 * Runs one message search and posts the resulting list to the activity's load listener through its
 * UI handler. call checks for a signed-in user and a live activity, turns a blank query with no
 * filters into an empty result, and splits the query into words. When the network is up and remote
 * search is allowed, searchRemoteIds sends the words and status filters to the server, saves the
 * returned messages into the local database and collects their ids. queryMessages then reads the
 * matching local rows, narrowed by those ids, and applies the unread, flagged and attachment
 * filters in memory. pendingRequest lets cancelPending abort the server request while it is in
 * flight.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSearchTask implements Callable<Void> {
    /**
     * Held weakly so that a pending search does not keep the activity alive; once the activity is
     * collected, call posts nothing.
     */
    public final WeakReference<ActivityContext> activityRef;
    public final long folderId;
    public final String queryText;
    public final NewsQuery pagination;
    public final MessageStatusFilter[] statusFilters;
    public final FeatureCodec[] typeFilters;
    public final boolean includeRemote;

    /**
     * Set while searchRemoteIds waits on the server request, so that cancelPending has something
     * to cancel, and cleared once a result arrives.
     */
    public Future pendingRequest;

    public MessageSearchTask(
            ActivityContext activity,
            long folderId,
            boolean includeRemote,
            String queryText,
            NewsQuery pagination,
            MessageStatusFilter[] statusFilters,
            FeatureCodec[] typeFilters
    ) {
        this.activityRef = new WeakReference<>(activity);
        this.folderId = folderId;
        this.includeRemote = includeRemote;
        this.queryText = queryText;
        this.pagination = pagination;
        this.statusFilters = statusFilters;
        this.typeFilters = typeFilters;
    }

    @Override
    public Void call() {
        XwUser user = BaseApplication.getCurrentUser();
        ActivityContext activity = activityRef.get();
        // Without a live activity or a signed-in user, nothing is posted at all.
        if (activity == null || user == null) return null;

        // Guard: return empty result if query is blank and no filters are set
        if (queryText == null
                || (queryText.isEmpty()
                && (statusFilters == null || statusFilters.length == 0)
                && (typeFilters == null || typeFilters.length == 0))) {
            // A null query ends here even when filters are set; an empty query ends here only when
            // both filter arrays are null or empty.
            activity.getUiHandler()
                    .post(() -> activity.getLoadListener().onMessageListLoaded(null, new ArrayList<>(), false, null));
            return null;
        }

        // Splitting on whitespace turns "" into one empty word and "a  b" into two words. A
        // leading space adds an empty first word, which queryMessages counts but searchRemoteIds
        // skips.
        String[] queryParts = queryText.split("\\s+");

        // Remote search needs both a connection and includeRemote. Even then the results are read
        // only from the local database, narrowed by the ids the server returned.
        if (new ConnectivityChecker2(activity.getContext()).isNetworkConnected() && includeRemote) {
            // Step 1: fetch matching IDs from server and store locally
            List<String> remoteIds = searchRemoteIds(activity.getContext(), user, folderId, pagination, queryParts);
            // Step 2: query local DB filtered by those IDs (applies all filters)
            List<XwMessage> messages = queryMessages(remoteIds, user, folderId, pagination, queryParts);

            // The third listener argument is true after a remote search and false on the
            // local-only path below.
            activity.getUiHandler().post(() -> activity.getLoadListener().onMessageListLoaded(null, messages, true, null));
        } else {
            // Offline or remote search disabled: search local DB only
            List<XwMessage> messages = queryMessages(null, user, folderId, pagination, queryParts);

            activity.getUiHandler().post(() -> activity.getLoadListener().onMessageListLoaded(null, messages, false, null));
        }

        return null;
    }

    public void cancelPending() {
        if (pendingRequest != null) {
            // cancel(true) makes the blocked future.get in searchRemoteIds throw; its outer catch
            // logs the error, so that search returns an empty id list.
            pendingRequest.cancel(true);
            pendingRequest = null;
        }
    }

    public final List<XwMessage> queryMessages(
            List<String> remoteIds,
            XwUser user,
            long folderId,
            NewsQuery pagination,
            String[] queryParts
    ) {
        String query;
        String[] queryParams;

        // Check if queryParts has only one empty string -> treat as empty query
        boolean isEmptyQuery = queryParts.length == 1 && queryParts[0].isEmpty();
        // A blank query counts as zero words, which leaves only the user id, the folder id if any,
        // and the limit as parameters.
        int queryPartsLength = isEmptyQuery ? 0 : queryParts.length;

        // A positive folderId uses the folder form of buildSearchQuery and binds the folder id;
        // otherwise the other form is used and no folder id is bound.
        if (folderId > 0L) {
            query = MessageTable.buildSearchQuery(queryPartsLength, false, remoteIds);
            // The layout is user id, folder id, four entries per word, then the limit. With two
            // words the array has 3 + 8 = 11 slots: 0 user, 1 folder, 2-9 words, 10 limit.
            queryParams = new String[3 + queryPartsLength * 4];

            queryParams[0] = Long.toString(user.getId());
            queryParams[1] = Long.toString(folderId);

            // Each search word fills four query parameters
            for (int part = 0; part < queryPartsLength; part++) {
                for (int column = 0; column < 4; column++) {
                    // Each word is wrapped in % and repeated in all four of its slots; word 1,
                    // slot 3 lands at 1*4 + 3 + 2 = 9.
                    queryParams[part * 4 + column + 2] = "%" + queryParts[part] + "%";
                }
            }

            // With no words the pagination limit is ignored and 1024 is bound instead.
            int limit = queryPartsLength != 0 ? pagination.getLimit() : 1024;
            queryParams[queryPartsLength * 4 + 2] = Integer.toString(limit);
        } else {
            query = MessageTable.buildSearchQuery(queryPartsLength, true, remoteIds);
            // This is the same layout without the folder id: two words give 2 + 8 = 10 slots, with
            // the limit at index 9.
            queryParams = new String[2 + queryPartsLength * 4];

            queryParams[0] = Long.toString(user.getId());

            // Each search word fills four query parameters
            for (int part = 0; part < queryPartsLength; part++) {
                for (int column = 0; column < 4; column++) {
                    queryParams[part * 4 + column + 1] = "%" + queryParts[part] + "%";
                }
            }

            int limit = queryPartsLength != 0 ? pagination.getLimit() : 1024;
            queryParams[queryPartsLength * 4 + 1] = Integer.toString(limit);
        }

        boolean applyStatusFilter = statusFilters != null && statusFilters.length > 0;
        // Status and type filters are applied to each row in memory after the query; values other
        // than UNREAD, FLAGGED and ATTACHMENT have no effect on the local result.
        boolean applyReadFilter = applyStatusFilter && Arrays.asList(statusFilters).contains(MessageStatusFilter.UNREAD);
        boolean applyFlagFilter = applyStatusFilter && Arrays.asList(statusFilters).contains(MessageStatusFilter.FLAGGED);
        boolean applyAttachmentOnly = typeFilters != null && typeFilters.length > 0 && Arrays.asList(typeFilters).contains(FeatureCodec.ATTACHMENT);

        List<XwMessage> results = new ArrayList<>();
        Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(query, queryParams);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    XwMessage message = new XwMessage();
                    message.readFromCursor(cursor, 0);
                    // Column 24 holds the mailbox value, read after the message fields that start
                    // at column 0.
                    message.setMailbox(cursor.getString(24));

                    // When attachments are required, rows without one are dropped. Within each
                    // branch, unread and flagged must both hold when both are set, so UNREAD plus
                    // FLAGGED keeps only unread flagged messages.
                    if (applyAttachmentOnly && message.isAttachment()) {
                        if (applyReadFilter && applyFlagFilter) {
                            if (!message.isRead() && message.isFlagged()) results.add(message);
                        } else if (applyReadFilter) {
                            if (!message.isRead()) results.add(message);
                        } else if (applyFlagFilter) {
                            if (message.isFlagged()) results.add(message);
                        } else {
                            results.add(message);
                        }
                    } else if (!applyAttachmentOnly) {
                        if (applyReadFilter && applyFlagFilter) {
                            if (!message.isRead() && message.isFlagged()) results.add(message);
                        } else if (applyReadFilter) {
                            if (!message.isRead()) results.add(message);
                        } else if (applyFlagFilter) {
                            if (message.isFlagged()) results.add(message);
                        } else {
                            results.add(message);
                        }
                    }

                } catch (Exception e) {
                    // A row that fails to read is logged and skipped, and the loop moves on to the
                    // next row.
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        // A null cursor or an empty result yields an empty list.
        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    public final List<String> searchRemoteIds(
            Context context,
            XwUser user,
            long folderId,
            NewsQuery pagination,
            String[] queryParts
    ) {
        // Any failure below is logged and returns whatever ids were gathered so far.
        List<String> remoteIds = new ArrayList<>();
        JSONObject json = new JSONObject();

        try {
            JSONArray filterRules = new JSONArray();

            boolean applyStatusFilter = statusFilters != null && statusFilters.length > 0;
            boolean applyReadFilter   = applyStatusFilter && Arrays.asList(statusFilters).contains(MessageStatusFilter.UNREAD);
            boolean applyFlagFilter   = applyStatusFilter && Arrays.asList(statusFilters).contains(MessageStatusFilter.FLAGGED);

            // Each status filter becomes one rule on the status field, carrying its ImapFlag value
            // and its own comparator code.
            if (applyReadFilter) {
                JSONObject statusCriteria = new JSONObject();
                statusCriteria.put("field", "status");
                statusCriteria.put("data", ImapFlag.READ.toInt());
                statusCriteria.put("comparator", 9);
                filterRules.put(statusCriteria);
            }

            if (applyFlagFilter) {
                JSONObject statusCriteria = new JSONObject();
                statusCriteria.put("field", "status");
                statusCriteria.put("data", ImapFlag.FLAGGED.toInt());
                statusCriteria.put("comparator", 8);
                filterRules.put(statusCriteria);
            }

            for (String searchWord : queryParts) {
                if (!searchWord.isEmpty()) {
                    JSONObject searchCriteria = new JSONObject();
                    searchCriteria.put("field", "subject");
                    searchCriteria.put("data", searchWord);
                    searchCriteria.put("comparator", 0);
                    filterRules.put(searchCriteria);

                    // To and from rules are added only when neither UNREAD nor FLAGGED is
                    // requested. So the single word "abc" with no filters yields three rules, and
                    // with UNREAD it yields two: the status rule and the subject rule.
                    if (!applyReadFilter && !applyFlagFilter) {
                        JSONObject toCriteria = new JSONObject();
                        toCriteria.put("field", "to");
                        toCriteria.put("data", searchWord);
                        toCriteria.put("comparator", 0);
                        filterRules.put(toCriteria);

                        toCriteria = new JSONObject();
                        toCriteria.put("field", "from");
                        toCriteria.put("data", searchWord);
                        toCriteria.put("comparator", 0);
                        filterRules.put(toCriteria);
                    }
                }
            }

            JSONObject searchFilter = new JSONObject();
            searchFilter.put("searchFilterRules", filterRules);
            // The operator is 1 whenever any status filter is given, even one other than UNREAD or
            // FLAGGED, and 0 otherwise.
            searchFilter.put("logicalOperator", applyStatusFilter ? 1 : 0);
            json.put("searchFilter", searchFilter);

            json.put("folderId", folderId);

            JSONObject pageInfo = new JSONObject();
            pageInfo.put("page", pagination.getPage());
            pageInfo.put("size", pagination.getPageSize());
            json.put("page", pageInfo);
            json.put("order", "DESC");
            json.put("dayLimit", 9999);

            Future<Object> future = XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                    .searchMessageList(json, 5000)
                    .setRequiresToken()
                    .setEnableLogging()
                    .build()
                    .runSyncWithReference();

            // Stored before the blocking get so that cancelPending can reach it; a null future
            // gives a null result and no ids.
            this.pendingRequest = future;
            Object result = future == null ? null : future.get();
            this.pendingRequest = null;

            // Any response that is not a JSONObject, including null, returns the empty list.
            if (result instanceof JSONObject) {
                JSONObject response = (JSONObject) result;

                MessageTable messageTable = new MessageTable();

                // A missing or null messageList saves nothing.
                if (!response.isNull("messageList")) {
                    SQLiteDatabase db = BaseApplication.getWritableDatabase2();

                    try {
                        JSONArray messageList = response.getJSONArray("messageList");

                        // The messages are saved in one transaction: a failure inside
                        // saveMessagesFromJson skips setTransactionSuccessful, and endTransaction
                        // then rolls the batch back.
                        db.beginTransaction();

                        messageTable.saveMessagesFromJson(
                                context,
                                db,
                                messageList,
                                user.getId(),
                                MessageTable.SyncMode.SEARCH
                        );

                        // The transaction is marked successful before the ids are read, so an
                        // error while reading ids still commits the saved messages but may cut the
                        // id list short.
                        db.setTransactionSuccessful();

                        for (int i = 0; i < messageList.length(); i++) {
                            // Entries with a missing or empty id are saved but not returned.
                            String serverId = messageList.getJSONObject(i).optString("id", "");
                            if (!serverId.isEmpty()) {
                                remoteIds.add(serverId);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return remoteIds;
    }
}
