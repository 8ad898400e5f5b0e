/*
 * Binds the calendar card. bindCard starts the icon load and schedules a SummaryTask on the shared
 * HTTP executor. The task reads the module's stored JSON on a background thread, refreshes it from
 * the server if asked, and posts the result to summaryListener on the main thread, which fills the
 * card's rows. The listener checks the view tag against the item key because the view can be
 * rebound to another item before a task finishes.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCalendarEventRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;
import de.almelor.project.android.xworks.rest.model.XwHttpExecutorService;
import de.jalrinex.komfortcloud.R;

import java.util.Locale;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

/**
 * Dashboard card of the calendar: its name and icon, today's event count and up to four of
 * today's events (CalendarSummary). The summary comes from the calendar module's stored data and,
 * with REMOTE, from the server's event/GetAccountInfo (countEventsToday, eventList), which is then
 * stored as the module's data, as the mail and cloud cards keep theirs; a click opens the module.
 */
public class CalendarDashboardCard extends CardBinder {

    /**
     * Rebuilds every row from scratch on each report, so repeated reports for the same card do not
     * stack rows.
     */
    public final CalendarEventCallback summaryListener = new EventApiListener() {
        @Override
        public void onItemChanged(CalendarSummary summary, boolean remote, XwApiError error) {
            // A late answer for an item the card no longer shows is dropped.
            if (summary == null || item == null || !item.getKey().equals(itemView.getTag()) || !(contentView instanceof ViewGroup)) {
                return;
            }
            summaryView.setText(String.format(Locale.getDefault(), context.getString(R.string.lblDashboardCalendarTodayF), summary.getCountToday()));
            ViewGroup rows = (ViewGroup) contentView;
            // Old rows are removed first, so a rebound card does not keep the previous item's
            // events.
            rows.removeAllViews();
            DateFormatter formatter = new DateFormatter();
            for (XwCalendarEvent event : summary.getEvents()) {
                // Inflated with rows as the parent but not attached (false), so the layout params
                // come from rows and addView attaches the row. All-day events get the all-day
                // label instead of a formatted time range.
                View row = LayoutInflater.from(context).inflate(R.layout.grid_item_module_card_info_item, rows, false);
                ((TextView) row.findViewById(R.id.lbl_title)).setText(event.getSummary());
                ((TextView) row.findViewById(R.id.lbl_subtitle)).setText(event.isAllDay() ? context.getString(R.string.lblCalendarAllDay)
                        : formatter.formatTimeRange(context.getResources(), event.getStartCalendar().getTimeInMillis(), event.getEndCalendar().getTimeInMillis()));
                rows.addView(row);
            }
        }
    };

    public CalendarDashboardCard(View itemView, ModuleCardAdapter.ItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bindCard(XwModuleDashboardItem item, Context context, LoadMode mode) {
        // The module's icon comes from the app's icon loader, as in the module list.
        if (iconView != null && item.getModule() != null) {
            // Each bind starts a new background icon load on the thread pool executor.
            new ModuleIconLoadTask(item.getModule(), context, iconView, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // NONE loads nothing; only REMOTE asks the server, as on the other cards.
        if (mode != LoadMode.NONE && item.getModule() != null) {
            // Only REMOTE sets remote; any other mode except NONE reports the stored summary only.
            XwHttpExecutorService.Companion.shared().schedule(new SummaryTask(context, item.getModule().getKey(), mode == LoadMode.REMOTE, summaryListener));
        }
    }

    /** Reports the stored summary, then, with remote, the server's, which it stores first; a failed request reports the stored one with the error. */
    public static final class SummaryTask implements Callable<Void> {
        public final Context context;
        public final String moduleUid;
        public final boolean remote;
        public final CalendarEventCallback callback;
        /**
         * Bound to the main looper whatever thread builds the task, so report always delivers on
         * the main thread.
         */
        public final Handler uiHandler = new Handler(Looper.getMainLooper());

        public SummaryTask(Context context, String moduleUid, boolean remote, CalendarEventCallback callback) {
            // Keeps the application context so the queued task does not hold on to the caller's
            // context.
            this.context = context.getApplicationContext();
            this.moduleUid = moduleUid;
            this.remote = remote;
            this.callback = callback;
        }

        @Override
        public Void call() {
            XwUser user = BaseApplication.getCurrentUser();
            // With no current user nothing is reported, so the card keeps what it already shows.
            if (user == null) {
                return null;
            }
            ModuleTable table = new ModuleTable();
            XwModule module = table.findByUid(BaseApplication.getReadableDatabase2(), moduleUid, user.getId());
            // A local-only load or a missing module reports the stored summary with fromServer
            // false; a missing module gives an empty summary.
            if (!remote || module == null) {
                report(stored(module), false, null);
                return null;
            }
            XwApiError error = null;
            try {
                Object response = XwRestRequest.newBuilder(context, XwCalendarEventRequestBuilder.class).getAccountInfo()
                        .setRequiresToken().setEnableLogging().build().runSync();
                // A response that is not a JSONObject is not stored, yet the stored summary is
                // still reported as from the server when no error was caught.
                if (response instanceof JSONObject) {
                    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
                    // The JSON is written as the module's route together with its update time in
                    // one transaction, so both are saved or neither.
                    db.beginTransaction();
                    try {
                        module.setRoute(response.toString());
                        module.setLastUpdated(System.currentTimeMillis());
                        table.updateData(db, module, user.getId());
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            } catch (XwApiException e) {
                error = e.getError();
            } catch (Exception e) {
                error = XwApiError.Companion.genericError(e);
            }
            // Reads the module back so the report shows what is stored; after a failure that is
            // the earlier data, reported with fromServer false and the error.
            report(stored(table.findByUid(BaseApplication.getReadableDatabase2(), moduleUid, user.getId())), error == null, error);
            return null;
        }

        /**
         * Missing, empty or unparseable route data gives an empty summary instead of an exception.
         */
        private CalendarSummary stored(XwModule module) {
            try {
                if (module != null && module.getRoute() != null && !module.getRoute().isEmpty()) {
                    return CalendarSummary.Companion.fromJson(context, new JSONObject(module.getRoute()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return CalendarSummary.Companion.createEmpty(context);
        }

        private void report(CalendarSummary summary, boolean fromServer, XwApiError error) {
            // Posts to the main thread so the callback can update views.
            uiHandler.post(() -> callback.onItemChanged(summary, fromServer, error));
        }
    }
}
