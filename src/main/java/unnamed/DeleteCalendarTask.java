/*
 * Deletes one calendar through a synchronous REST request when run as a Callable, then reports the
 * outcome on the UI thread of a CalendarLoader. The loader is held only through a weak reference,
 * so a queued task does not keep it alive. If the loader is gone, has no context, or no user is
 * signed in, nothing is sent and no callback fires. Results reach one of three static notify
 * helpers through the loader's UI handler.
 */
package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class DeleteCalendarTask implements Callable<Void> {
   public final long calendarId;
   public final CalendarItemType callback;
   public final WeakReference<CalendarLoader> viewRef;

    /**
     * Calling getClass on view and callback throws NullPointerException up front when either is
     * null.
     */
    public DeleteCalendarTask(CalendarLoader view, long calendarId, CalendarItemType callback) {
      super();
      view.getClass();
      callback.getClass();
      this.calendarId = calendarId;
      this.callback = callback;
      this.viewRef = new WeakReference<>(view);
   }

   public static void notifyGenericFailure(CalendarLoader view, DeleteCalendarTask task, Exception error) {
      CalendarLoaderListener listener = view.getListener();
      if (listener != null) {
         listener.onCalendarRemoved(task.calendarId, XwApiError.Companion.genericError(error));
      }

   }

   public static void notifyApiFailure(CalendarLoader view, DeleteCalendarTask task, XwApiException error) {
      CalendarLoaderListener listener = view.getListener();
      if (listener != null) {
         listener.onCalendarRemoved(task.calendarId, error.getError());
      }

   }

   /**
    * Success is signalled by a null error; each helper reads the listener at delivery time and
    * drops the result when none is set.
    */
   public static void notifySuccess(CalendarLoader view, DeleteCalendarTask task) {
      CalendarLoaderListener listener = view.getListener();
      if (listener != null) {
         listener.onCalendarRemoved(task.calendarId, (XwApiError)null);
      }

   }

    public Void call() {
      XwUser user = BaseApplication.getCurrentUser();
      CalendarLoader view = this.viewRef.get();

      if ((view != null ? view.getContext() : null) != null && user != null) {
         try {
            Object response = XwRestRequest.newBuilder(view.getContext(), XwCalendarRequestBuilder.class).deleteCalendar(this.calendarId).setRequiresToken().build().runSync();
            // Only a JSONObject response counts as success; any other response posts no callback
            // at all.
            if (response instanceof JSONObject) {
               view.getUiHandler().post(() -> notifySuccess(view, this));
            }
         } catch (XwApiException e) {
            view.getUiHandler().post(() -> notifyApiFailure(view, this, e));
         } catch (Exception e) {
            view.getUiHandler().post(() -> notifyGenericFailure(view, this, e));
         }
      }

      return null;
   }
}
