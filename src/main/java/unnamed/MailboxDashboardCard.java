package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.jalrinex.komfortcloud.R;

import java.util.Locale;

/**
 * Dashboard card of the mailbox: its name and icon, the unread and total message counts and the
 * storage used, as the mailbox widget shows them (MailboxCallable: the stored figures, with REMOTE
 * or REMOTE_INITIAL also the server's message/GetAccountInfo); a click opens the module.
 */
public class MailboxDashboardCard extends CardBinder {
    public final TextView unreadView;
    public final TextView storageView;
    /** Held here: the task keeps only a weak reference to it. */
    public ActivityContext api;

    /** MailboxCallable reports on its worker thread; the figures are shown on the main thread, if the card still shows this item. */
    public final LoadListener mailboxListener = new ImageLoaderListener() {
        @Override
        public void onMailboxLoaded(DiskUsage mailbox, boolean fromCache, XwApiError error) {
            final XwModuleDashboardItem loaded = item;
            itemView.post(() -> {
                if (mailbox == null || loaded == null || !loaded.getKey().equals(itemView.getTag())) {
                    return;
                }
                unreadView.setText(String.valueOf(mailbox.getUnreadMessageCount()));
                summaryView.setText(String.format(Locale.getDefault(), context.getString(R.string.lblDashboardMailboxTotalMessagesF), String.valueOf(mailbox.getMessageCount())));
                storageView.setText(String.format(Locale.getDefault(), context.getString(R.string.lblDashboardStorageCapacityUsedF),
                        mailbox.formatUsedDiskSpace(context.getResources()), mailbox.formatDiskSpace(context.getResources())));
            });
        }
    };

    public MailboxDashboardCard(View itemView, ModuleCardAdapter.ItemListener listener) {
        super(itemView, listener);
        unreadView = itemView.findViewById(R.id.lbl_count);
        storageView = itemView.findViewById(R.id.lbl_subtitle);
    }

    @Override
    public void bindCard(XwModuleDashboardItem item, Context context, LoadMode mode) {
        // The module's icon comes from the app's icon loader, as in the module list.
        if (iconView != null && item.getModule() != null) {
            new ModuleIconLoadTask(item.getModule(), context, iconView, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // NONE loads nothing; REMOTE and REMOTE_INITIAL (a user's first bind) ask the server.
        if (mode != LoadMode.NONE) {
            api = new ActivityContext(context);
            api.setListener(mailboxListener);
            api.getExecutorService().submit(new MailboxCallable(api, mode != LoadMode.CACHE_ONLY));
        }
    }
}
