/*
 * Each public method queues one Callable on XwRestApi's request pool. Each task holds the loader
 * weakly, runs its REST request synchronously on the pool, and posts the outcome to the loader's
 * UI handler. On the UI thread, the outcome goes to whatever listener is set when the post runs.
 * CreateCalendarTask reports a calendar built from its own name and type plus the id taken from
 * the server's reply.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.rest.XwRestApi;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Loads, creates, renames and deletes calendars (event calendars and task lists) on the request
 * pool of XwRestApi. Every result reaches the single listener on the UI thread.
 */
public class CalendarLoader extends XwRestApi {
    /**
     * May be null or replaced at any time; notifyAdded reads it only when the posted result runs,
     * so a result goes to the listener current at that moment.
     */
    public CalendarLoaderListener listener;

    public CalendarLoader(Context context) {
        super(context);
    }

    public CalendarLoaderListener getListener() {
        return listener;
    }

    public void setListener(CalendarLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Cached calendars of the type come first; with syncRemote the server's list follows.
     */
    public void loadCalendars(boolean syncRemote, int calendarType) {
        scheduleRequest(new CalendarListLoader(this, calendarType, syncRemote));
    }

    public void loadCalendar(boolean loadRemote, long calendarId) {
        scheduleRequest(new CalendarLoadTask(this, loadRemote, calendarId));
    }

    public void addCalendar(String name, CalendarItemType type) {
        scheduleRequest(new CreateCalendarTask(this, name, type));
    }

    public void renameCalendar(long calendarId, String name, CalendarItemType type) {
        scheduleRequest(new CalendarUpdateTask(this, calendarId, type, name));
    }

    public void removeCalendar(long calendarId, CalendarItemType type) {
        scheduleRequest(new DeleteCalendarTask(this, calendarId, type));
    }

    /**
     * Creates a calendar on the server (POST calendar) and reports the calendar it sends back; the
     * calendar list stores it with its next load.
     */
    public static final class CreateCalendarTask implements Callable<Void> {
        public final WeakReference<CalendarLoader> viewRef;
        public final String name;
        public final CalendarItemType type;

        public CreateCalendarTask(CalendarLoader view, String name, CalendarItemType type) {
            // Held weakly so a queued task does not keep the loader alive; once the loader is
            // collected, call returns without a request or callback.
            this.viewRef = new WeakReference<>(view);
            this.name = name;
            this.type = type;
        }

        @Override
        public Void call() {
            XwUser user = BaseApplication.getCurrentUser();
            CalendarLoader view = viewRef.get();
            // No user, loader or context means no request and no listener call at all.
            if (view == null || view.getContext() == null || user == null) {
                return null;
            }
            try {
                // The calendar is sent with id 0 and the type's number (1 or 2); runSync blocks
                // this pool thread until the server answers or throws.
                Object result = XwRestRequest.newBuilder(view.getContext(), XwCalendarRequestBuilder.class)
                        .createCalendar(XwCalendar.toJson(0L, name, type.getData()))
                        .setRequiresToken().build().runSync();
                // A reply that is not a JSONObject ends the task without any listener call.
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    XwCalendar calendar = new XwCalendar();
                    calendar.setName(name);
                    calendar.setType(type.getData());
                    JSONObject stored = json.optJSONObject("calendar");
                    // The id comes from calendar.calendarId when the reply nests a calendar
                    // object, else from a top-level calendarId, else from id; for example
                    // {"id":42} gives 42, and a nested object without calendarId gives 0.
                    calendar.setCalendarId(stored != null ? stored.optLong("calendarId") : json.optLong("calendarId", json.optLong("id")));
                    view.getUiHandler().post(() -> notifyAdded(view, calendar, null));
                }
            } catch (XwApiException e) {
                view.getUiHandler().post(() -> notifyAdded(view, null, e.getError()));
            } catch (Exception e) {
                view.getUiHandler().post(() -> notifyAdded(view, null, XwApiError.Companion.genericError(e)));
            }
            return null;
        }

        public static void notifyAdded(CalendarLoader view, XwCalendar calendar, XwApiError error) {
            CalendarLoaderListener listener = view.getListener();
            if (listener != null) {
                listener.onCalendarAdded(calendar, error);
            }
        }
    }
}
