package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarEventRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The calendar event API of a screen: loads the events of a date range or one event, deletes
 * events, uploads, removes and downloads their attachments, on a background thread through the
 * event REST calls (XwCalendarEventRequestBuilder) and tbl_calendar_event (CalendarEventTable).
 * Stored events are reported first, then what the server sent. Every result goes to the callback
 * on the UI thread.
 */
public class EventLoader implements AttachmentHost {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private CalendarEventCallback callback;
    private long syncTimestamp;

    public EventLoader(Context context) {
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

    public void setCallback(CalendarEventCallback callback) {
        this.callback = callback;
    }

    public void setListener(CalendarEventCallback callback) {
        this.callback = callback;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    private interface Result {
        void deliver(CalendarEventCallback callback);
    }

    private void post(Result result) {
        uiHandler.post(() -> {
            CalendarEventCallback current = callback;
            if (current != null) {
                result.deliver(current);
            }
        });
    }

    private static XwApiError errorOf(Exception e) {
        return e instanceof XwApiException ? ((XwApiException) e).getError() : XwApiError.Companion.genericError(e);
    }

    private XwCalendarEventRequestBuilder builder() {
        return XwRestRequest.newBuilder(context, XwCalendarEventRequestBuilder.class);
    }

    /**
     * The events of the model's range in the given calendars (all calendars for none): the stored
     * ones first, then, with syncRemote, the server's list, which replaces the stored events of
     * the range. The latest loaded date is the end of the range.
     */
    public void loadEvents(boolean syncRemote, Long[] calendarIds, XwCalendarModel model) {
        final Long[] calendars = calendarIds != null ? calendarIds : new Long[0];
        final long start = model.getStartDate().getTime();
        final long end = model.getEndDate().getTime();
        final Calendar latest = (Calendar) model.end.clone();
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user == null) {
                return null;
            }
            CalendarEventTable table = new CalendarEventTable();
            List cached = table.queryEvents(BaseApplication.getReadableDatabase2(), user.getId(), start, end, calendars);
            post(callback -> callback.onEventsLoaded(cached, !syncRemote, latest, null));
            if (!syncRemote) {
                return null;
            }
            try {
                Object response = builder().getCalendarEventList(calendars, model.getStartDate(), model.getEndDate())
                        .setRequiresToken().setEnableLogging().build().runSync();
                JSONArray items = response instanceof JSONObject ? ((JSONObject) response).optJSONArray("eventList") : null;
                SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                db.beginTransaction();
                try {
                    List ids = table.importEvents(context, db, items != null ? items : new JSONArray(), user.getId());
                    // the stored events of the calendars not asked for stay (none given asks for all); those the server no longer lists go
                    if (calendars.length > 0) {
                        List<Long> asked = Arrays.asList(calendars);
                        for (Object stored : table.queryEvents(db, user.getId(), start, end)) {
                            if (!asked.contains(((XwCalendarEvent) stored).getBaseId())) {
                                ids.add(((XwCalendarEvent) stored).getUniqueKey());
                            }
                        }
                    }
                    table.deleteEvents(context, db, true, user.getId(), ids, start, end);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                List fresh = table.queryEvents(BaseApplication.getReadableDatabase2(), user.getId(), start, end, calendars);
                post(callback -> callback.onEventsLoaded(fresh, true, latest, null));
            } catch (Exception e) {
                XwApiError error = errorOf(e);
                post(callback -> callback.onEventsLoaded(cached, true, latest, error));
            }
            return null;
        });
    }

    /**
     * One event (one instance of a recurring event with instanceId) as a list of one: the stored
     * copy first, then, with syncRemote, the server's.
     */
    public void loadEvent(boolean syncRemote, long calendarId, long eventId, String instanceId) {
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user == null) {
                return null;
            }
            CalendarEventTable table = new CalendarEventTable();
            XwCalendarEvent cached = table.findEvent(BaseApplication.getReadableDatabase2(), user.getId(), eventId, instanceId);
            List cachedList = cached != null ? Collections.singletonList(cached) : new ArrayList();
            post(callback -> callback.onEventsLoaded(cachedList, !syncRemote, null, null));
            if (!syncRemote) {
                return null;
            }
            try {
                Object response = builder().getCalendarEventDetails(calendarId, eventId)
                        .setRequiresToken().setEnableLogging().build().runSync();
                if (response instanceof JSONObject) {
                    JSONObject json = (JSONObject) response;
                    JSONObject event = json.optJSONObject("event");
                    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                    table.importEvents(context, db, new JSONArray().put(event != null ? event : json), user.getId());
                }
                XwCalendarEvent fresh = table.findEvent(BaseApplication.getReadableDatabase2(), user.getId(), eventId, instanceId);
                List freshList = fresh != null ? Collections.singletonList(fresh) : new ArrayList();
                post(callback -> callback.onEventsLoaded(freshList, true, null, null));
            } catch (Exception e) {
                XwApiError error = errorOf(e);
                post(callback -> callback.onEventsLoaded(cachedList, true, null, error));
            }
            return null;
        });
    }

    /**
     * Creates the event on the server (an event without id yet) or updates it (moving it from
     * oldCalendarId where its calendar changed; a recurring one in the given scope), then stores
     * what the server sent back; the callback hears onEventCreated or onEventUpdated.
     */
    public void saveEvent(XwCalendarEvent event, long oldCalendarId, RecurrenceScope scope) {
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            boolean create = event.getId() <= 0;
            try {
                if (create) {
                    // -999 leaves eventId and uid out of the JSON, as the server assigns them.
                    event.setEventId(-999L);
                }
                JSONObject json = event.toJson(scope);
                if (create) {
                    event.setEventId(0L);
                }
                Object response = (create ? builder().createCalendarEvent(json) : builder().updateCalendarEvent(oldCalendarId, scope, json))
                        .setRequiresToken().setEnableLogging().build().runSync();
                if (response instanceof JSONObject) {
                    JSONObject answer = (JSONObject) response;
                    JSONObject saved = answer.optJSONObject("event");
                    event.setEventId(saved != null ? saved.optLong("eventId", event.getId()) : answer.optLong("eventId", event.getId()));
                    if (saved != null && user != null) {
                        new CalendarEventTable().importEvents(context, BaseApplication.getWritableDatabase2(), new JSONArray().put(saved), user.getId());
                    }
                }
                post(callback -> {
                    if (create) {
                        callback.onEventCreated(event, null);
                    } else {
                        callback.onEventUpdated(event, null);
                    }
                });
            } catch (Exception e) {
                XwApiError error = errorOf(e);
                post(callback -> {
                    if (create) {
                        callback.onEventCreated(event, error);
                    } else {
                        callback.onEventUpdated(event, error);
                    }
                });
            }
            return null;
        });
    }

    /**
     * Deletes an event on the server (a recurring one in the given scope) and then its stored row.
     */
    public void deleteEvent(XwCalendarEvent event, RecurrenceScope scope) {
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            if (user == null) {
                return null;
            }
            try {
                builder().deleteCalendarEvent(event.getCalendarId(), event.getId(), scope, event.getRecurrenceId())
                        .setRequiresToken().setEnableLogging().build().runSync();
                new CalendarEventTable().deleteEvent(context, BaseApplication.getWritableDatabase2(), user.getId(), event.getUniqueKey());
                post(callback -> callback.onEventDeleted(event, null));
            } catch (Exception e) {
                XwApiError error = errorOf(e);
                post(callback -> callback.onEventDeleted(event, error));
            }
            return null;
        });
    }

    /**
     * Attaches local files to the event, one upload each; the callback hears every file.
     */
    public void uploadFiles(XwCalendarEvent event, File[] files, UploadCallback uploadCallback) {
        final File[] list = files.clone();
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            for (int i = 0; i < list.length; i++) {
                final File file = list[i];
                final int index = i;
                try {
                    Object response = builder().attachLocalFile(event.getCalendarId(), event.getId(), file.getName(), file)
                            .setRequiresToken().setEnableLogging()
                            .subscribeWriteProgress((request, percentage, time) ->
                                    uiHandler.post(() -> uploadCallback.onUploadProgress(file, index, list.length, percentage)))
                            .build().runSync();
                    JsonAttachment attachment = attachmentOf(user, event, response);
                    uiHandler.post(() -> uploadCallback.onUploadComplete(file, index, list.length, attachment));
                } catch (Exception e) {
                    XwApiError error = errorOf(e);
                    uiHandler.post(() -> uploadCallback.onUploadError(file, index, list.length, error));
                }
            }
            return null;
        });
    }

    /**
     * Attaches cloud files, given by their ids, to the event in one call.
     */
    public void uploadStrings(XwCalendarEvent event, String[] cloudFileIds, UploadCallback uploadCallback) {
        final String[] ids = cloudFileIds.clone();
        EXECUTOR.submit(() -> {
            XwUser user = BaseApplication.getCurrentUser();
            try {
                JSONArray list = new JSONArray();
                for (String id : ids) {
                    list.put(id);
                }
                Object response = builder().attachCloudFile(event.getCalendarId(), event.getId(), new JSONObject().put("fileIdList", list))
                        .setRequiresToken().setEnableLogging().build().runSync();
                JsonAttachment attachment = attachmentOf(user, event, response);
                uiHandler.post(() -> uploadCallback.onUploadComplete(ids, 0, 1, attachment));
            } catch (Exception e) {
                XwApiError error = errorOf(e);
                uiHandler.post(() -> uploadCallback.onUploadError(ids, 0, 1, error));
            }
            return null;
        });
    }

    /** The attachment the server answered an upload with, or null when it sent none. */
    private JsonAttachment attachmentOf(XwUser user, XwCalendarEvent event, Object response) {
        JSONObject json = response instanceof JSONObject ? ((JSONObject) response).optJSONObject("attachment") : null;
        if (json == null || user == null) {
            return null;
        }
        try {
            return JsonAttachment.fromJson(context, user.getId(), event.getId(), json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Removes attachments, given by their uris, from the event and reloads it from the server;
     * the callback hears onEventUpdated.
     */
    public void removeAttachments(XwCalendarEvent event, String[] uris) {
        final String[] list = uris.clone();
        EXECUTOR.submit(() -> {
            try {
                JSONArray array = new JSONArray();
                for (String uri : list) {
                    array.put(uri);
                }
                builder().removeAttachment(event.getCalendarId(), event.getId(), new JSONObject().put("fileUriList", array))
                        .setRequiresToken().setEnableLogging().build().runSync();
                post(callback -> callback.onEventUpdated(event, null));
            } catch (Exception e) {
                XwApiError error = errorOf(e);
                post(callback -> callback.onEventUpdated(event, error));
            }
            return null;
        });
    }

    /**
     * Downloads an attachment of the event to its stored path; the download callback gets progress
     * and outcome.
     */
    public Future<?> downloadAttachment(XwCalendarEvent event, JsonAttachment attachment, DownloadSource source, DownloadCallback downloadCallback) {
        return EXECUTOR.submit(new AttachmentDownloadTask(this, event, attachment, source, downloadCallback));
    }
}
