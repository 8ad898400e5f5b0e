/*
 * Loads the calendar list for one calendar id on a background thread and reports the results to
 * the CalendarLoader's listener on its UI handler. It first posts the rows already cached in the
 * local database. When syncRemote is set, it then fetches the list from the server, parses and
 * saves it inside a transaction, and posts the rows read back afterwards. Request failures are
 * reported along with the cached rows. The loader is held weakly, so a run after it has been
 * cleared does nothing.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

public final class CalendarListLoader implements Callable {
    /**
     * Held weakly so this task does not keep the loader reachable; call() checks it before doing
     * any work.
     */
    public final WeakReference activityRef;
    public final int calendarId;
    public final boolean syncRemote;

    public CalendarListLoader(CalendarLoader calendarLoader, int calendarId, boolean syncRemote) {
        this.calendarId = calendarId;
        this.syncRemote = syncRemote;
        this.activityRef = new WeakReference<>(calendarLoader);
    }

    /**
     * The notify helpers differ only in the last two listener arguments: the flag is false only
     * for the cached result, and the error is filled in only for failures. Each helper does
     * nothing when no listener is set.
     */
    public static void notifyError(CalendarLoader calendarLoader, List list, XwApiException xwApiException) {
        CalendarLoaderListener listener = calendarLoader.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(list, true, xwApiException.getError());
        }
    }

    public static void notifyLoaded(CalendarLoader calendarLoader, List list) {
        CalendarLoaderListener listener = calendarLoader.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(list, true, null);
        }
    }

    public static void notifyCached(CalendarLoader calendarLoader, List list) {
        CalendarLoaderListener listener = calendarLoader.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(list, false, null);
        }
    }

    public static void notifyGenericError(CalendarLoader calendarLoader, List list, Exception exc) {
        CalendarLoaderListener listener = calendarLoader.getListener();
        if (listener != null) {
            listener.onCalendarsLoaded(list, true, XwApiError.Companion.genericError(exc));
        }
    }

    @Override
    public Void call() {
        // Work proceeds only with a live loader that has a context and a non-null current user;
        // otherwise nothing is posted.
        XwUser currentUser = BaseApplication.getCurrentUser();
        CalendarLoader calendarLoader = (CalendarLoader) this.activityRef.get();
        if ((calendarLoader != null ? calendarLoader.getContext() : null) != null && currentUser != null) {
            CalendarRepository calendarRepository = new CalendarRepository();
            List cachedCalendars = calendarRepository.loadCalendars(calendarLoader.getContext(), BaseApplication.getReadableDatabase2(), currentUser.getId(), this.calendarId);
            // Cached rows are posted before any network work so the listener sees local data
            // first; the same list is passed again with any error below.
            calendarLoader.getUiHandler().post(() -> notifyCached(calendarLoader, cachedCalendars));
            if (this.syncRemote) {
                try {
                    Object objRunSync = XwRestRequest.newBuilder(calendarLoader.getContext(), XwCalendarRequestBuilder.class)
                            .getCalendarList(this.calendarId).setRequiresToken().build().runSync();
                    // Any other result type causes no database write and no further callback.
                    if (objRunSync instanceof JSONObject) {
                        SQLiteDatabase writableDatabase2 = BaseApplication.getWritableDatabase2();
                        try {
                            // Parse and save share one transaction. An exception inside is printed
                            // and swallowed, so endTransaction runs without
                            // setTransactionSuccessful and rolls both back; the reload below then
                            // returns the rows that were there before.
                            writableDatabase2.beginTransaction();
                            List parsedCalendars = calendarRepository.parseCalendars(calendarLoader.getContext(), writableDatabase2, ((JSONObject) objRunSync).getJSONArray("calendarList"), true, currentUser.getId());
                            calendarRepository.saveCalendars(calendarLoader.getContext(), writableDatabase2, true, currentUser.getId(), parsedCalendars, this.calendarId);
                            writableDatabase2.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            writableDatabase2.endTransaction();
                        }
                        // The rows are read again after the write, so the listener gets what is
                        // stored rather than the parsed list.
                        List loadedCalendars = calendarRepository.loadCalendars(calendarLoader.getContext(), BaseApplication.getReadableDatabase2(), currentUser.getId(), this.calendarId);
                        calendarLoader.getUiHandler().post(() -> notifyLoaded(calendarLoader, loadedCalendars));
                    }
                } catch (XwApiException e) {
                    calendarLoader.getUiHandler().post(() -> notifyError(calendarLoader, cachedCalendars, e));
                } catch (Exception e) {
                    calendarLoader.getUiHandler().post(() -> notifyGenericError(calendarLoader, cachedCalendars, e));
                }
            }
        }
        // Results reach the listener only through the posted callbacks; the return value is always
        // null.
        return null;
    }
}
