/*
 * Fills a dashboard card's LinearLayout with up to two wiki entries loaded by an AppApiClient.
 * bindCard starts a load with cardDataListener as its callback. The listener drops results once
 * the card's tag no longer matches the bound item's key. An empty result replaces the list with a
 * bold no-items label; otherwise existing row views are reused, and only missing rows are inflated
 * and added.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.app.cache.XwWikiItem;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

public class DashboardCardBinder extends CardBinder {
    public final BitmapCallback cardDataListener = new ContentLoadCallbackAdapter() {

        @Override
        public void onItemsLoaded(List ListViewModelItems, boolean fromRemote, XwApiError error) {
            // A load that finishes with no item bound, or after the card was rebound to another
            // key, is dropped.
            if (item == null || !item.getKey().equals(itemView.getTag())) {
                return;
            }

            View view = contentView;
            // Only a LinearLayout content view is filled; any other content view is left
            // untouched.
            if (view instanceof LinearLayout) {
                LinearLayout fullList = (LinearLayout) view;

                View lblBlogItem = null;
                View lblReviewItem = null;

                if (ListViewModelItems.isEmpty()) {
                    fullList.removeAllViews();
                    TextView lblEmpty = new TextView(context);
                    lblEmpty.setTextAppearance(R.style.XwTheme_Subtitle);
                    lblEmpty.setTypeface(lblEmpty.getTypeface(), Typeface.BOLD);
                    lblEmpty.setText(R.string.lblNoItems);
                    fullList.addView(lblEmpty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    // A TextView in the first slot is taken to be the label from an earlier empty
                    // load, so the list is cleared. Otherwise the first one or two children are
                    // kept for reuse as rows.
                    if (!(fullList.getChildAt(0) instanceof TextView)) {
                        lblBlogItem = fullList.getChildAt(0);
                        if (fullList.getChildCount() > 1) {
                            lblReviewItem = fullList.getChildAt(1);
                        }
                    } else {
                        fullList.removeAllViews();
                    }
                }

                // Only the first two items are shown; with three items, two rows are filled and
                // the third is ignored.
                final XwWikiItem blogListItem = ListViewModelItems.isEmpty() ? null : (XwWikiItem) ListViewModelItems.get(0);
                if (blogListItem != null) {
                    if (lblBlogItem == null) {
                        lblBlogItem = LayoutInflater.from(context).inflate(R.layout.grid_item_module_card_info_item, fullList, false);
                    }
                    TextView lblTitle = lblBlogItem.findViewById(R.id.lbl_title);
                    lblTitle.setText(blogListItem.getTitle());

                    TextView lblSubtitle = lblBlogItem.findViewById(R.id.lbl_subtitle);
                    lblSubtitle.setText(blogListItem.getSubtitle());

                    // A reused row already has a parent and is not added again; a freshly inflated
                    // one is appended with a bottom gap of largeElementSpacing.
                    if (lblBlogItem.getParent() == null) {
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.largeElementSpacing));
                        fullList.addView(lblBlogItem, layoutParams);
                    }

                    final XwWikiItem reviewListItem = (ListViewModelItems.size() > 1) ? (XwWikiItem) ListViewModelItems.get(1) : null;
                    if (reviewListItem != null) {
                        if (lblReviewItem == null) {
                            lblReviewItem = LayoutInflater.from(context).inflate(R.layout.grid_item_module_card_info_item, fullList, false);
                        }
                        lblTitle = lblReviewItem.findViewById(R.id.lbl_title);
                        lblTitle.setText(reviewListItem.getTitle());

                        lblSubtitle = lblReviewItem.findViewById(R.id.lbl_subtitle);
                        lblSubtitle.setText(reviewListItem.getSubtitle());

                        // The second row is appended with no margin.
                        if (lblReviewItem.getParent() == null) {
                            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, 0, 0);
                            fullList.addView(lblReviewItem, layoutParams);
                        }
                    }
                }
            }
        }
    };

    public DashboardCardBinder(View itemView, ModuleCardAdapter.ItemListener clickListener) {
        super(itemView, clickListener);
    }

    @Override
    public void bindCard(final XwModuleDashboardItem item, final Context context, final LoadMode loadMode) {
        // LoadMode.NONE starts no load. REMOTE sets remote mode and passes true to load; any other
        // mode passes false to both.
        if (loadMode != LoadMode.NONE) {
            final AppApiClient appApiClient = new AppApiClient(context);
            appApiClient.setCallback(cardDataListener);
            appApiClient.setRemote(loadMode == LoadMode.REMOTE);
            appApiClient.load(loadMode == LoadMode.REMOTE);
        }
    }

    @Override
    public void unbindCard(XwModuleDashboardItem item, Context context) {
        // nothing to do
    }
}
