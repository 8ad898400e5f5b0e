package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwMessageRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mailbox API of a screen: loads, searches, flags, moves and deletes messages, fetches a
 * message, its preview and its attachments, answers invitations and newsletters, all on a
 * background thread through the message REST calls and the message tables. Every result goes to
 * the listener on the UI thread.
 */
public class ActivityContext implements AttachmentHost {
    /** Messages moved per MoveMessageList call. */
    public static final int MOVE_BATCH_SIZE = 25;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Flag, move and delete calls reach the server one after another, in the user's order (an undo after its delete). */
    private static final ExecutorService CHANGES = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private LoadListener listener;
    private long syncTimestamp;
    private Future<?> pendingSearch;

    public ActivityContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Handler getUiHandler() {
        return uiHandler;
    }

    public ExecutorService getExecutorService() {
        return EXECUTOR;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void addListener(LoadListener listener) {
        this.listener = listener;
    }

    public LoadListener getLoadListener() {
        return listener;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    /**
     * Shows the stored page of a folder, then, with syncRemote, asks the server for what changed.
     */
    public void loadMessages(boolean syncRemote, long folderId, NewsQuery paging) {
        EXECUTOR.submit(new MessageListLoader(this, folderId, paging, syncRemote));
    }

    public void loadCachedMessages(long folderId, NewsQuery paging) {
        loadMessages(false, folderId, paging);
    }

    /**
     * Sets (or with remove clears) one flag on the messages on the server.
     */
    public void syncFlag(List<XwMessage> messages, ImapFlag flag, boolean remove) {
        final List<XwMessage> copy = new ArrayList<>(messages);
        CHANGES.submit(() -> {
            XwApiError error = null;
            try {
                JSONObject data = new JSONObject();
                data.put("messageIdList", messageIds(copy));
                data.put("flag", flag.getValue());
                XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                        .updateMessages(data, remove).setRequiresToken().setEnableLogging().build().runSync();
            } catch (XwApiException e) {
                error = e.getError();
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
            }
            final XwApiError result = error;
            post(listener -> listener.onStatusUpdated(result));
            return null;
        });
    }

    /**
     * Moves the messages on the server, in batches, from one folder to another.
     */
    public void syncMove(List<XwMessage> messages, long fromFolderId, long toFolderId) {
        CHANGES.submit(new MoveMessagesTask(this, new ArrayList<>(messages), fromFolderId, toFolderId, MOVE_BATCH_SIZE));
    }

    /**
     * Deletes the messages: out of the trash for good, from any other folder into the trash. The
     * caller has moved the stored rows already (an undo may move them back before the server
     * answers); rows deleted for good go from the table once the server agreed.
     */
    public void syncDelete(List<XwMessage> messages, long originFolderId, long trashFolderId) {
        final List<XwMessage> copy = new ArrayList<>(messages);
        CHANGES.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user == null) {
                return null;
            }
            XwApiError error = null;
            try {
                JSONObject data = new JSONObject();
                if (trashFolderId <= 0L || originFolderId == trashFolderId) {
                    data.put("messageIdList", messageIds(copy));
                    XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                            .deleteMessageList(data).setRequiresToken().setEnableLogging().build().runSync();
                    new MessageTable().deleteMessages(context, user.getId(), copy);
                } else {
                    JSONArray ids = new JSONArray();
                    for (XwMessage message : copy) {
                        ids.put(new JSONObject().put("messageId", message.getUuid()).put("feature", message.getFlags()));
                    }
                    data.put("messageIdList", ids);
                    data.put("folderId", trashFolderId);
                    XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                            .moveMessageList(data).setRequiresToken().setEnableLogging().build().runSync();
                }
            } catch (XwApiException e) {
                error = e.getError();
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
            }
            final XwApiError result = error;
            post(listener -> listener.onMessagesDeleted(copy, true, result));
            return null;
        });
    }

    /**
     * Deletes one message a notification points to, by its uuid, into the trash of its account.
     */
    public void deleteMessage(int notificationId, long moduleId, long folderId, long messageId, String messageUuid) {
        XwUser user = BaseApplication.getCurrentUser();
        if (user == null || messageUuid == null || messageUuid.isEmpty()) {
            return;
        }
        XwMessage message = new MessageTable().findStatusByUuid(BaseApplication.getReadableDatabase2(), user.getId(), messageUuid);
        if (message == null) {
            message = new XwMessage();
            message.setUuid(messageUuid);
            message.setMessageId(messageId);
        }
        long trashFolderId = new FolderLoader().getTrashFolderId(BaseApplication.getReadableDatabase2(), user.getId(), moduleId > 0L ? moduleId : 1L);
        new MessageTable().moveMessages(Collections.singletonList(message), trashFolderId);
        syncDelete(Collections.singletonList(message), folderId, trashFolderId);
    }

    /**
     * Sends the text a notification's quick reply carries as the answer to that message.
     */
    public void sendReply(int notificationId, long moduleId, long folderId, String messageUuid, String text) {
        EXECUTOR.submit(() -> {
            XwApiError error = null;
            try {
                JSONObject data = new JSONObject();
                data.put("originalId", messageUuid);
                data.put("body", text);
                XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                        .quickReplyMessage(data).setRequiresToken().setEnableLogging().build().runSync();
            } catch (XwApiException e) {
                error = e.getError();
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
            }
            final XwApiError result = error;
            post(listener -> listener.onStatusUpdated(result));
            return null;
        });
    }

    /**
     * Searches the stored messages and, when online and asked to, the server. A new search
     * replaces the one still running.
     */
    public void search(long folderId, boolean includeRemote, NewsQuery paging, String query,
                       MessageStatusFilter[] statusFilters, FeatureCodec[] typeFilters) {
        if (pendingSearch != null) {
            pendingSearch.cancel(true);
        }
        pendingSearch = EXECUTOR.submit(new MessageSearchTask(this, folderId, includeRemote, query, paging, statusFilters, typeFilters));
    }

    /**
     * Shows the stored message, then fetches it from the server when it is missing, incomplete or
     * syncRemote is set.
     */
    public void loadMessage(boolean syncRemote, String uuid, MessageType type, FetchPriority priority) {
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user == null) {
                return null;
            }
            XwMessage cached = withInvitations(user, new MessageTable().findWithAttachments(BaseApplication.getReadableDatabase2(), user.getId(), uuid));
            if (cached != null) {
                post(listener -> listener.onMessageLoaded(cached, true, null));
            }
            if (syncRemote || cached == null || !cached.hasBody()) {
                fetch(user, uuid, priority, cached);
            }
            return null;
        });
    }

    /** The message as stored once the events of its invitations are stored too (see loadInvitations). */
    private XwMessage withInvitations(XwUser user, XwMessage message) {
        return message != null && loadInvitations(user, message)
                ? new MessageTable().findWithAttachments(BaseApplication.getReadableDatabase2(), user.getId(), message.getUuid()) : message;
    }

    /**
     * Fetches the events of each calendar invitation the message carries (an attachment of type
     * text/calendar whose events are not stored yet) and stores them in the attachment's data
     * column, where the reader finds them for its RSVP button; true when any were stored.
     */
    private boolean loadInvitations(XwUser user, XwMessage message) {
        boolean stored = false;
        List attachments = message.getAttachments();
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            XwMessageAttachment attachment = (XwMessageAttachment) attachments.get(i);
            if (!"text/calendar".equals(attachment.getContentType())
                    || (attachment.getEventsJson() != null && !attachment.getEventsJson().isEmpty())) {
                continue;
            }
            try {
                Object response = XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                        .getEventInvitation(message.getUuid(), attachment.getSize()).setRequiresToken().setEnableLogging().build().runSync();
                JSONArray events = response instanceof JSONObject ? ((JSONObject) response).optJSONArray("events") : null;
                if (events != null && events.length() > 0) {
                    new MessageAttachmentTable().updateAttachmentData(BaseApplication.getWritableDatabase2(), user.getId(), attachment.getId(), events.toString());
                    stored = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stored;
    }

    /**
     * Fetches a message from the server into the table, e.g. to load its full body.
     */
    public void fetchMessage(String uuid, FetchPriority priority) {
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user != null) {
                fetch(user, uuid, priority, null);
            }
            return null;
        });
    }

    /**
     * Fetches a message from the server and stores it, on the calling thread; true when the
     * server sent one.
     */
    public boolean fetchMessageSync(XwUser user, String uuid, FetchPriority priority) throws Exception {
        Object response = XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                .getMessageDetails(uuid, priority).setRequiresToken().setEnableLogging().build().runSync();
        if (!(response instanceof JSONObject)) {
            return false;
        }
        JSONObject json = (JSONObject) response;
        JSONObject message = json.optJSONObject("message");
        JSONArray array = new JSONArray().put(message != null ? message : json);
        SQLiteDatabase db = BaseApplication.getWritableDatabase2();
        db.beginTransaction();
        try {
            new MessageTable().saveMessagesFromJson(context, db, array, user.getId(), MessageTable.SyncMode.DETAIL);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    private void fetch(XwUser user, String uuid, FetchPriority priority, XwMessage cached) {
        try {
            if (fetchMessageSync(user, uuid, priority)) {
                XwMessage fresh = withInvitations(user, new MessageTable().findWithAttachments(BaseApplication.getReadableDatabase2(), user.getId(), uuid));
                post(listener -> listener.onMessageLoaded(fresh, false, null));
            }
        } catch (XwApiException e) {
            post(listener -> listener.onMessageLoaded(cached, true, e.getError()));
        } catch (Exception e) {
            post(listener -> listener.onMessageLoaded(cached, true, XwApiError.Companion.genericError(e)));
        }
    }

    /**
     * Fetches the preview text (and the headers) of a message the list shows without one.
     */
    public void loadPreview(long accountId, String uuid) {
        EXECUTOR.submit(() -> {
            try {
                Object response = XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                        .getMessagePreview(uuid).setRequiresToken().setEnableLogging().build().runSync();
                if (response instanceof JSONObject) {
                    JSONObject json = (JSONObject) response;
                    String preview = json.isNull("preview") ? "" : json.optString("preview");
                    String headers = json.isNull("headers") ? null : json.optString("headers");
                    new MessageTable().updatePreviewAndHeaders(uuid, accountId, preview, headers);
                    post(listener -> listener.onPreviewLoaded(preview, false, null));
                    if (headers != null) {
                        post(listener -> listener.onReferenceLoaded(headers, false, null));
                    }
                }
            } catch (XwApiException e) {
                post(listener -> listener.onPreviewLoaded(null, false, e.getError()));
            } catch (Exception e) {
                post(listener -> listener.onPreviewLoaded(null, false, XwApiError.Companion.genericError(e)));
            }
            return null;
        });
    }

    /**
     * Downloads a message attachment to its stored path; the callback gets progress and outcome.
     */
    public Future<?> downloadAttachment(XwMessageAttachment attachment, DownloadSource source, DownloadCallback callback) {
        return EXECUTOR.submit(new AttachmentDownloadTask(this, attachment, source, callback));
    }

    /**
     * Answers a calendar invitation the message carries.
     */
    public void sendRsvp(XwMessage message, XwCalendarEvent event, RsvpStatus status, String comment) {
        EXECUTOR.submit(() -> {
            XwApiError error = null;
            try {
                JSONObject data = new JSONObject();
                data.put("messageId", message.getUuid());
                data.put("eventId", event.getId());
                data.put("status", status.name());
                data.put("comment", comment == null ? "" : comment);
                XwRestRequest.newBuilder(context, XwMessageRequestBuilder.class)
                        .replyToEventInvitation(data).setRequiresToken().setEnableLogging().build().runSync();
            } catch (XwApiException e) {
                error = e.getError();
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
            }
            final XwApiError result = error;
            post(listener -> listener.onRsvpResult(event, status, result));
            return null;
        });
    }

    /**
     * Calls a newsletter's unsubscribe address with the method the message names.
     */
    public void sendUnsubscribe(String url, String method) {
        EXECUTOR.submit(new NewsletterUnsubscribeTask(this, url, method == null || method.isEmpty() ? "GET" : method));
    }

    private static JSONArray messageIds(List<XwMessage> messages) throws Exception {
        JSONArray ids = new JSONArray();
        for (XwMessage message : messages) {
            ids.put(new JSONObject().put("messageId", message.getUuid()));
        }
        return ids;
    }

    private void post(ListenerCall call) {
        uiHandler.post(() -> {
            LoadListener current = listener;
            if (current != null) {
                call.deliver(current);
            }
        });
    }

    private interface ListenerCall {
        void deliver(LoadListener listener);
    }
}
