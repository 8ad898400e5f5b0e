/*
 * Binds a wiki item to a list row. For view type 2 it shows the item in a web view, either loading
 * its URL directly or, when the URL is empty, fetching the item through AppApiClient and finishing
 * in itemCallback. Other view types show the title and an HTML subtitle as text. The row's view
 * tag marks which item an asynchronous result belongs to, and pendingItem holds the item that
 * clicks report.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.app.cache.XwWikiItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.web.XwWidgetWebView;

public class WikiItemViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final Context context;
    public final DateFormatter dateFormatter;
    public final CloudFileIcons fileIcons;
    public final TextView dateView;
    public final TextView subjectView;
    public final TextView bodyView;
    public final XwWidgetWebView webView;
    public final ProgressBar progressBar;
    public final ImageView expandIcon;
    public final WebContentHelper webContentHelper;
    public final WikiItemListener itemListener;
    /**
     * The item bound to this row, replaced by its loaded content; clicks report it.
     */
    public Object pendingItem;

    /**
     * Receives the fetched item. A null item is retried after one second only when isCached is
     * true; otherwise it is dropped. A non-null item is used only if it equals the row's current
     * tag, which bindItem sets to the requested item, so a result for a row since rebound to a
     * different item is ignored.
     */
    public final BitmapCallback<XwWikiItem> itemCallback = new ContentLoadCallbackAdapter<XwWikiItem>() {
        @Override
        public void onWikiItemLoaded(final XwWikiItem contentItem, final boolean isCached, final XwApiError error) {
            if (contentItem == null) {
                if (isCached) {
                    /*
                     * Try again empty response...
                     */
                    itemView.postDelayed(() -> retry(), 1000);
                }
                return;
            }
            if (!contentItem.equals(itemView.getTag())) {
                return;
            }
            // pendingItem is replaced before showContent so that later clicks report the loaded
            // item rather than the one first bound.
            pendingItem = contentItem;
            showContent((XwWikiItem) pendingItem, isCached);
        }

        // Re-runs onClick on the row, which hands pendingItem to the listener when one is set,
        // then shows the lblActionError toast.
        public final void retry() {
            onClick(itemView);
            Toast.makeText(context, R.string.lblActionError, Toast.LENGTH_SHORT).show();
        }
    };

    public WikiItemViewHolder(Context context, int mode, View itemView, WikiItemListener itemListener, CloudFileIcons fileIcons, DateFormatter dateFormatter) {
        super(itemView);
        this.dateFormatter = dateFormatter;
        this.fileIcons = fileIcons;
        this.context = context;
        this.itemListener = itemListener;
        this.dateView = (TextView) itemView.findViewById(R.id.lbl_date);
        this.subjectView = (TextView) itemView.findViewById(R.id.lbl_subject);
        this.bodyView = (TextView) itemView.findViewById(R.id.lbl_body);
        this.webView = (XwWidgetWebView) itemView.findViewById(R.id.web_view);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        this.expandIcon = (ImageView) itemView.findViewById(R.id.icon_collapse);
        // The helper drives the web view. When loading starts on a hidden view, the view is faded
        // in from alpha 0 to 1. Ready HTML is loaded through a post, so it runs from the view's
        // message queue, with the app's asset html folder as base URL so relative paths resolve
        // there.
        this.webContentHelper = new WebContentHelper(context, new WebContentHelper.Callback() {
            @Override
            public void onLoadingChanged(WebView view, boolean isLoading) {
                if (isLoading && view.getVisibility() != View.VISIBLE) {
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                    view.animate().alpha(1f).start();
                }
            }

            @Override
            public void onContentReady(WebView view, String content) {
                view.post(() -> view.loadDataWithBaseURL("file:///android_asset/html/", content, "text/html", "UTF-8",
                        "file:///android_asset/html/"));
            }
        });
    }

    /**
     * The web view is shown when the item has a non-empty URL or isCached is true; with isCached
     * true and no URL, load still receives that null or empty URL. Otherwise only the progress bar
     * shows.
     */
    public final void showContent(XwWikiItem item, boolean isCached) {
        String url = item.getUrl();
        if ((url != null && !url.isEmpty()) || isCached) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webContentHelper.load(webView, item.getUrl());
        } else {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(Parcelable item, int position, int selectedPosition, Resources resources) {
        // Items that are not XwWikiItem fail here with ClassCastException.
        bindItem((XwWikiItem) item, position, selectedPosition, resources);
    }

    public void bindItem(XwWikiItem item, int position, int selectedPosition, Resources resources) {
        super.bind(item, position, selectedPosition, resources);
        // A null item returns right after super.bind, leaving this class's views and listeners as
        // a previous bind set them.
        if (item == null) {
            return;
        }
        pendingItem = item;
        itemView.setOnClickListener(this);
        // The row counts as selected when the listener reports the position or the position equals
        // selectedPosition. Position 3 with selectedPosition 3 is selected even without a
        // listener.
        if ((itemListener != null && itemListener.isPositionSelected(position)) || position == selectedPosition) {
            itemView.setBackgroundColor(resources.getColor(R.color.colorBackgroundSelected, context.getTheme()));
        } else {
            itemView.setBackgroundColor(resources.getColor(R.color.colorBackground, context.getTheme()));
        }
        dateView.setText(dateFormatter.format(resources, item.getTimestamp(), false));
        if (getItemViewType() == 2) {
            expandIcon.setRotation(90f);
            webView.setFocusable(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.setWebViewClient(webContentHelper);
            webView.setWebChromeClient(new ContextWebChromeClient(context));
            String url = item.getUrl();
            if ((url != null && !url.isEmpty())) {
                // Clearing the tag means a still-pending itemCallback result for this row is
                // compared against null rather than an item.
                itemView.setTag(null);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webContentHelper.load(webView, item.getUrl());
            } else {
                // The tag is set before the request so itemCallback can match the result. A new
                // AppApiClient is made on each bind and loads by item.getSummary().
                itemView.setTag(item);
                AppApiClient client = new AppApiClient(context);
                client.setCallback(itemCallback);
                client.load(item.getSummary(), true);
            }
        } else {
            expandIcon.setRotation(0f);
            subjectView.setText(item.getTitle());
            bodyView.setText(Html.fromHtml(item.getSubtitle(), Html.FROM_HTML_MODE_COMPACT));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored. The listener gets pendingItem, which
        // bindItem and itemCallback set.
        if (itemListener == null) {
            return;
        }
        int position = getPosition();
        itemListener.onItemClick(itemView, (XwWikiItem) pendingItem, position);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true, consuming the long click, only when a listener exists.
        if (itemListener == null) {
            return false;
        }
        int position = getPosition();
        itemListener.onItemLongClick(itemView, (XwWikiItem) pendingItem, position);
        return true;
    }

    public interface WikiItemListener {

        void onItemClick(View view, XwWikiItem item, int position);

        void onItemLongClick(View view, XwWikiItem item, int position);

        boolean isPositionSelected(int position);
    }
}
