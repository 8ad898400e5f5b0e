package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;

/**
 * Dashboard card of a module (News): its name and icon; a click opens the module.
 */
public class NewsDashboardCard extends CardBinder {

    public NewsDashboardCard(View itemView, ModuleCardAdapter.ItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bindCard(XwModuleDashboardItem item, Context context, LoadMode mode) {
        // The module's icon comes from the app's icon loader, as in the module list.
        if (iconView != null && item.getModule() != null) {
            new ModuleIconLoadTask(item.getModule(), context, iconView, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
