package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.jalrinex.komfortcloud.R;

import java.util.Locale;

/**
 * Dashboard card of the cloud: its name and icon and the storage used (AccountSyncTask: the cloud
 * module's stored figures, with REMOTE or REMOTE_INITIAL also the server's cloud/GetAccountInfo);
 * a click opens the module.
 */
public class CloudDashboardCard extends CardBinder {
    /** Held here: the task keeps only a weak reference to it. */
    public ViewHost api;

    public final CloudEventListener accountListener = new CloudEventListenerAdapter() {
        @Override
        public void onAccountInfo(CloudAccountInfo info, boolean visible, XwApiError error) {
            // A late answer for an item the card no longer shows is dropped.
            if (info == null || item == null || !item.getKey().equals(itemView.getTag())) {
                return;
            }
            summaryView.setText(String.format(Locale.getDefault(), context.getString(R.string.lblDashboardStorageCapacityUsedF),
                    FileUtils2.formatSize(Math.min(info.getUsedDiskSpace(), info.getDiskSpace()), true), FileUtils2.formatSize(info.getDiskSpace(), true)));
        }
    };

    public CloudDashboardCard(View itemView, ModuleCardAdapter.ItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bindCard(XwModuleDashboardItem item, Context context, LoadMode mode) {
        // The module's icon comes from the app's icon loader, as in the module list.
        if (iconView != null && item.getModule() != null) {
            new ModuleIconLoadTask(item.getModule(), context, iconView, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // NONE loads nothing; REMOTE and REMOTE_INITIAL (a user's first bind) ask the server.
        if (mode != LoadMode.NONE && item.getModule() != null) {
            api = new ViewHost(context);
            api.setCloudListener(accountListener);
            api.run(new AccountSyncTask(api, item.getModule().getKey(), mode != LoadMode.CACHE_ONLY));
        }
    }
}
