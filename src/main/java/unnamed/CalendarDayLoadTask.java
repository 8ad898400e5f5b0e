/*
 * Builds a calendar grid for one day on a background thread, then hands its days, today marker and
 * month end to a DayTimelineFragment's showDays, along with the model and the expanded flag. The
 * fragment is held only through a weak reference, so the task does not keep it alive;
 * doInBackground runs buildGrid and onPostExecute calls showDays on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import de.almelor.project.android.xworks.components.calendarevent.master.days.DayTimelineFragment;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class CalendarDayLoadTask extends AsyncTask<Void, Void, XwCalendarModel.Grid> {

    public final XwCalendarModel model;
    /**
     * Both callbacks re-read this reference and skip their work when the fragment has been
     * collected.
     */
    public final WeakReference<DayTimelineFragment> fragmentRef;
    public final XwCalendarModel.Day day;
    public final List events;
    public final boolean expanded;

    public CalendarDayLoadTask(
            final DayTimelineFragment fragment,
            final List events,
            final XwCalendarModel model,
            final boolean expanded,
            final XwCalendarModel.Day day) {
        this.events = events;
        this.model = model;
        this.expanded = expanded;
        this.day = day;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public XwCalendarModel.Grid doInBackground(Void... params) {

        DayTimelineFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return null;
        }

        // The fragment's item id is read here, off the main thread, as the third input to the
        // grid.
        return model.buildGrid(events, day, fragment.getItemId());
    }

    @Override
    public void onPostExecute(XwCalendarModel.Grid grid) {
        super.onPostExecute(grid);

        DayTimelineFragment fragment = fragmentRef.get();
        // A null activity means the fragment is detached, so the built grid is dropped instead of
        // shown.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.showDays(grid.getDays(), model, expanded, grid.getToday(), grid.getMonthEnd());
        }
    }
}
