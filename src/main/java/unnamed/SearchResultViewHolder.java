/*
 * View holder for one search result row. bind puts a searchable item's name and subtitle into two
 * text views and bolds every case-insensitive occurrence of each whitespace-separated query word.
 * Clicks and long clicks are forwarded with the item and its position to a SearchResultListener.
 * View type 2 rows look up only a progress indicator, so their title and subtitle views stay null;
 * bind and highlightMatches must only be used on other view types.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.common.search.IXwSearchable;

public class SearchResultViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final CloudFileIcons fileIcons;
    public final DateFormatter dateFormatter;
    public TextView titleView;
    public TextView subtitleView;
    public final SearchResultListener listener;
    public ProgressBar progressIndicator;
    public final Context context;

    public SearchResultViewHolder(Context context, int viewType, View view, SearchResultListener searchResultListener, CloudFileIcons fileIcons, DateFormatter dateFormatter) {
        super(view);
        this.fileIcons = fileIcons;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.listener = searchResultListener;
        // Type 2 rows return early, leaving titleView and subtitleView null.
        if (viewType == 2) {
            this.progressIndicator = (ProgressBar) view.findViewById(R.id.progress_indicator);
            return;
        }
        this.titleView = (TextView) view.findViewById(R.id.lbl_title);
        this.subtitleView = (TextView) view.findViewById(R.id.lbl_subtitle);
    }

    public void highlightMatches(String query, String title, String subtitle) {
        // With no query, the views keep the plain text bind already set, and subtitle visibility
        // is left unchanged.
        if (query == null || query.isEmpty()) {
            return;
        }
        String[] words = query.split("\\s+");
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(title);
        for (String word : words) {
            // An empty word would match at every position and never end the search loop
            if (word.isEmpty()) {
                continue;
            }
            // end is computed before index is checked, but it is only used when index is at least
            // 0. Example: title "Report report" with word "rep" gives spans [0,3) and [7,10).
            int index = title.toLowerCase().indexOf(word.toLowerCase());
            int end = word.length() + index;
            if (index >= 0) {
                // getHighlightSpans returns fresh objects on each call. Setting one span object
                // again on the same builder would move it rather than add a second highlight.
                for (Object span : getHighlightSpans()) {
                    titleBuilder.setSpan(span, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Searching resumes at index + 1, so overlapping matches count. For "aaa" with word
            // "aa", spans [0,2) and [1,3) are both set. The loop ends once indexOf returns -1.
            while (index >= 0) {
                index = title.toLowerCase().indexOf(word.toLowerCase(), index + 1);
                int nextEnd = word.length() + index;
                if (index >= 0) {
                    for (Object span : getHighlightSpans()) {
                        titleBuilder.setSpan(span, index, nextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        this.titleView.setText(titleBuilder);
        // The subtitle goes through the same per-word search as the title.
        SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder(subtitle);
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            int index = subtitle.toLowerCase().indexOf(word.toLowerCase());
            int end = word.length() + index;
            if (index >= 0) {
                for (Object span : getHighlightSpans()) {
                    subtitleBuilder.setSpan(span, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            while (index >= 0) {
                index = subtitle.toLowerCase().indexOf(word.toLowerCase(), index + 1);
                int nextEnd = word.length() + index;
                if (index >= 0) {
                    for (Object span : getHighlightSpans()) {
                        subtitleBuilder.setSpan(span, index, nextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        this.subtitleView.setText(subtitleBuilder);
        // An empty subtitle hides the view. This only happens when a query is present, because an
        // empty query returns before reaching this line.
        this.subtitleView.setVisibility(this.subtitleView.getText().length() != 0 ? View.VISIBLE : View.GONE);
    }

    public void bind(IXwSearchable searchable, int position, int selectionCount, String query, Resources resources) {
        // A null searchable returns after super.bind, leaving listeners and text as they were.
        super.bind(searchable, position, selectionCount, resources);
        if (searchable == null) {
            return;
        }
        this.itemView.setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);
        this.titleView.setText(searchable.getName());
        this.subtitleView.setText(searchable.getSubtitle());
        // Text is read back from the views, so a null name or subtitle arrives as an empty string
        // rather than null.
        highlightMatches(query, this.titleView.getText().toString(), this.subtitleView.getText().toString());
    }

    /**
     * The method is public and non-final, so subclasses can override it to return other highlight
     * styles.
     */
    public ParcelableSpan[] getHighlightSpans() {
        return new ParcelableSpan[]{new StyleSpan(Typeface.BOLD)};
    }

    @Override
    public void onClick(View view) {
        SearchResultListener searchResultListener = this.listener;
        if (searchResultListener == null) {
            return;
        }
        // item comes from the base class and is cast to IXwSearchable. With no listener, the click
        // is ignored.
        int position = getItemPosition();
        searchResultListener.onClick(this.itemView, (IXwSearchable) item, position);
    }

    @Override
    public boolean onLongClick(View view) {
        SearchResultListener searchResultListener = this.listener;
        if (searchResultListener == null) {
            // Returning false leaves the long click unconsumed when no listener is set; true marks
            // it handled.
            return false;
        }
        int position = getItemPosition();
        searchResultListener.onLongClick(this.itemView, (IXwSearchable) item, position);
        return true;
    }

    /**
     * isSelectable and onAction are part of the contract but are not called from this holder.
     */
    public interface SearchResultListener {
        boolean isSelectable(int position);

        void onClick(View view, Object element, int position);

        void onLongClick(View view, Object element, int position);

        void onAction(View view, Object element, int position, int subActionCode);
    }
}
