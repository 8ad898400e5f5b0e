/*
 * Renames a calendar on the server from a background Callable and reports the outcome to a
 * CalendarLoader's listener on that loader's UI handler. call looks up the cached calendar for the
 * current user, sends the update synchronously with a token, and on a JSON object reply renames
 * the cached copy. Success and both kinds of error reach the listener through onCalendarChanged,
 * with a null error argument only on success.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class CalendarUpdateTask implements Callable<Void> {
   /**
    * Held weakly so a pending task does not keep the loader alive; call gives up once it has been
    * collected.
    */
   public final WeakReference<CalendarLoader> viewRef;
   public final CalendarItemType params;
   public final long calendarId;
   public final String calendarName;

   public CalendarUpdateTask(CalendarLoader view, long calendarId, CalendarItemType params, String calendarName) {
      this.calendarId = calendarId;
      this.params = params;
      this.calendarName = calendarName;
      this.viewRef = new WeakReference<>(view);
   }

   @Override
   public Void call() {
      XwUser xwUser = BaseApplication.getCurrentUser();
      CalendarLoader view = this.viewRef.get();
      // A collected loader, or one without a context, ends the task silently before any lookup or
      // network work.
      if (((view != null) ? view.getContext() : null) == null) {
         return null;
      } else if (xwUser == null) {
         return null;
      } else {
         CalendarRepository repository = new CalendarRepository();
         XwCalendar xwCalendar = repository.findCalendar(view.getContext(), BaseApplication.getReadableDatabase2(), this.calendarId, xwUser.getId());

         try {
            JSONObject headers = XwCalendar.toJson(this.calendarId, this.calendarName, this.params.getData());
            XwCalendarRequestBuilder builder = XwRestRequest.newBuilder(view.getContext(), XwCalendarRequestBuilder.class);
            // runSync returns the reply on this thread. A reply that is not a JSONObject leaves
            // the cached calendar unchanged and notifies nobody.
            Object result = builder.updateCalendar(headers).setRequiresToken().build().runSync();
            if (result instanceof JSONObject) {
               xwCalendar.setName(this.calendarName);
               // The lambda captures the strong local view, so the loader stays reachable until
               // the posted callback runs.
               view.getUiHandler().post(() -> {
                  notifySuccess(view, xwCalendar);
               });
            }
         } catch (XwApiException e) {
            view.getUiHandler().post(() -> {
               notifyApiError(view, xwCalendar, e);
            });
         } catch (Exception e) {
            // Any other failure, including one thrown while renaming the cached calendar, is
            // reported as a generic error.
            view.getUiHandler().post(() -> {
               notifyError(view, xwCalendar, e);
            });
         }

         return null;
      }
   }

   public static void notifySuccess(CalendarLoader view, XwCalendar xwCalendar) {
      CalendarLoaderListener listener = view.getListener();
      if (listener != null) {
         listener.onCalendarChanged(xwCalendar, null);
      }
   }

   public static void notifyApiError(CalendarLoader view, XwCalendar xwCalendar, XwApiException e) {
      CalendarLoaderListener listener = view.getListener();
      if (listener != null) {
         listener.onCalendarChanged(xwCalendar, e.getError());
      }
   }

   /**
    * Wraps an arbitrary exception into an XwApiError so listeners always receive one error type.
    */
   public static void notifyError(CalendarLoader view, XwCalendar xwCalendar, Exception e) {
      CalendarLoaderListener listener = view.getListener();
      if (listener != null) {
         XwApiError error = XwApiError.Companion.genericError(e);
         listener.onCalendarChanged(xwCalendar, error);
      }
   }
}
