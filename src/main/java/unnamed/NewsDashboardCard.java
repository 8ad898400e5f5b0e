package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;
import de.jalrinex.komfortcloud.R;

import java.util.List;

/**
 * Dashboard card of a news module: its name and icon and its newest headlines with their source
 * (NewsView: the stored items, with REMOTE the module's feeds read again); a click opens the module.
 */
public class NewsDashboardCard extends CardBinder {
    /** Headlines the card shows. */
    public static final int HEADLINES = 3;

    public NewsView newsView;

    public final ItemsCallback newsListener = new BaseItemsCallback() {
        @Override
        public void onItemsLoaded(List items, boolean fetched) {
            // A late answer for an item the card no longer shows is dropped.
            if (item == null || !item.getKey().equals(itemView.getTag()) || !(contentView instanceof ViewGroup)) {
                return;
            }
            ViewGroup rows = (ViewGroup) contentView;
            rows.removeAllViews();
            if (items.isEmpty()) {
                TextView empty = new TextView(context);
                empty.setText(R.string.lblNoItems);
                rows.addView(empty);
            }
            for (Object entry : items) {
                XwNewsItem news = (XwNewsItem) entry;
                View row = LayoutInflater.from(context).inflate(R.layout.grid_item_module_card_info_item, rows, false);
                ((TextView) row.findViewById(R.id.lbl_title)).setText(news.getName());
                ((TextView) row.findViewById(R.id.lbl_subtitle)).setText(news.getProviderName());
                rows.addView(row);
            }
        }
    };

    public NewsDashboardCard(View itemView, ModuleCardAdapter.ItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public void bindCard(XwModuleDashboardItem item, Context context, LoadMode mode) {
        // The module's icon comes from the app's icon loader, as in the module list.
        if (iconView != null && item.getModule() != null) {
            new ModuleIconLoadTask(item.getModule(), context, iconView, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // NONE loads nothing; only REMOTE reads the feeds, as on the other cards.
        if (mode != LoadMode.NONE && item.getModule() != null) {
            newsView = new NewsView(context);
            newsView.setCallback(newsListener);
            newsView.setSyncTimestamp(System.currentTimeMillis());
            newsView.load(item.getModule().getKey(), new NewsQuery(0, HEADLINES), mode == LoadMode.REMOTE);
        }
    }
}
