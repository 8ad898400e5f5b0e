/*
 * Loads one calendar for the current user, first from the local database and then, when loadRemote
 * is set, from the REST API. call() sends every result to the loader's listener through its UI
 * handler, using the static notify helpers; each helper turns a possibly null calendar into an
 * empty or one-item list. Once the loader, its context and the user are present, listeners get the
 * cached result first. A remote load then stores the fetched calendar in a transaction, reads it
 * back and posts it, while a failure re-sends the cached calendar together with an error.
 */
package unnamed;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CalendarLoadTask implements Callable<Void> {

    public final boolean loadRemote;
    public final long calendarId;
    /**
     * Held weakly so that a queued or running task does not keep the loader reachable; call()
     * stops at its first check once the reference has been cleared.
     */
    public final WeakReference<CalendarLoader> viewRef;

    public CalendarLoadTask(CalendarLoader view, boolean loadRemote, long calendarId) {
        this.loadRemote = loadRemote;
        this.calendarId = calendarId;
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * The false flag marks the result as cache-only; a null calendar becomes an empty list rather
     * than null.
     */
    public static void notifyCached(CalendarLoader view, XwCalendar xwCalendar) {
        CalendarLoaderListener listener = view.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(
                xwCalendar == null ? kotlin.collections.CollectionsKt.emptyList() : kotlin.collections.CollectionsKt.listOf(xwCalendar),
                false, null);
        }
    }

    /**
     * Passes the calendar read from the cache before the request, not a fresh one, together with
     * the API's own error object taken from the exception.
     */
    public static void notifyApiFailure(CalendarLoader view, XwCalendar xwCalendar, XwApiException e) {
        CalendarLoaderListener listener = view.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(xwCalendar == null ?
                    kotlin.collections.CollectionsKt.emptyList() : kotlin.collections.CollectionsKt.listOf(xwCalendar),
                true, e.getError());
        }
    }

    public static void notifyRemoteLoaded(CalendarLoader view, XwCalendar xwCalendar) {
        CalendarLoaderListener listener = view.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(
                xwCalendar == null ? kotlin.collections.CollectionsKt.emptyList() : kotlin.collections.CollectionsKt.listOf(xwCalendar),
                true, null);
        }
    }

    /**
     * Used for any failure that is not an XwApiException; XwApiError.Companion.genericError wraps
     * it so that listeners receive the same error type as in notifyApiFailure.
     */
    public static void notifyGenericFailure(CalendarLoader view, XwCalendar xwCalendar, Exception e) {
        CalendarLoaderListener listener = view.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(
                xwCalendar == null ? kotlin.collections.CollectionsKt.emptyList() : kotlin.collections.CollectionsKt.listOf(xwCalendar),
                true, XwApiError.Companion.genericError(e));
        }
    }

    @Override
    public Void call() {
        var user = BaseApplication.getCurrentUser();
        // Read once into a local so the loader stays strongly reachable for the rest of this run,
        // including inside the posted lambdas.
        var view = this.viewRef.get();

        if (view == null || view.getContext() == null || user == null) {
            return null;
        }

        var calendarRepository = new CalendarRepository();
        var xwCalendar = calendarRepository.loadCalendar(
            view.getContext(),
            BaseApplication.getReadableDatabase2(),
            calendarId, user.getId());

        // Posted before any network work, so the listener can show cached data while the remote
        // request is still running.
        view.getUiHandler().post(() -> notifyCached(view, xwCalendar));

        if (loadRemote) {
            try {
                final var jsonResponse = XwRestRequest
                    .newBuilder(view.getContext(), XwCalendarRequestBuilder.class)
                    .getCalendarDetails(calendarId)
                    .setRequiresToken()
                    .build()
                    .runSync();

                // A response of any other type posts nothing more, so the listener sees only the
                // cached notification.
                if (jsonResponse instanceof JSONObject) {
                    var jsonResponseObject = (JSONObject) jsonResponse;
                    final var calendarsArr = new JSONArray();
                    // storeCalendars takes an array, so the single "calendar" object is wrapped in
                    // one; a missing key makes getJSONObject throw, which ends in the generic
                    // failure callback.
                    calendarsArr.put(jsonResponseObject.getJSONObject("calendar"));
                    var db = BaseApplication.getWritableDatabase2();

                    // setTransactionSuccessful is reached only if storeCalendars returns normally,
                    // so endTransaction commits the write or rolls it back. A store failure is
                    // only printed, and the code still reads back and posts whatever the database
                    // then holds.
                    try {
                        db.beginTransaction();
                        calendarRepository.storeCalendars(
                            view.getContext(), db,
                            calendarsArr, false, user.getId());
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }

                    // Read back from the database rather than parsed from the response, so the
                    // listener gets the stored form; the new local also gives the lambda an
                    // effectively final value.
                    var finalXwCalendar = calendarRepository.loadCalendar(view.getContext(), BaseApplication.getReadableDatabase2(), calendarId, user.getId());
                    view.getUiHandler().post(() -> notifyRemoteLoaded(view, finalXwCalendar));
                }
            } catch (XwApiException e) {
                view.getUiHandler().post(() -> notifyApiFailure(view, xwCalendar, e));
            } catch (Exception e) {
                view.getUiHandler().post(() -> notifyGenericFailure(view, xwCalendar, e));
            }
        }

        return null;
    }

}
