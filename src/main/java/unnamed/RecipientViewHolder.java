/*
 * Binds one message recipient to a list row: title, subtitle, a one-letter badge and a selected
 * background, then bolds the words of the current search query. bind fills the views first.
 * highlightMatches then reads the title back from its TextView and rewrites both texts as spanned
 * text. Clicks on the row go to the optional RecipientEventListener, together with the bound item
 * and its position.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import kotlin.text.Regex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class RecipientViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Used only for the badge: getInitial makes its text and setAlphabetTint colors it.
     */
    public final CloudFileIcons formatter;
    public final TextView shortTitleView;
    public final Context context;
    /**
     * May be null, in which case clicks are ignored.
     */
    public final RecipientAdapter.RecipientEventListener listener;

    public RecipientViewHolder(Context context, RecipientAdapter.RecipientEventListener listener, View itemView, CloudFileIcons formatter) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.formatter = formatter;
        this.titleView = (TextView) itemView.findViewById(R.id.lbl_title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.lbl_subtitle);
        this.shortTitleView = (TextView) itemView.findViewById(R.id.lbl_title_short);
        // The holder itself receives row clicks; see onClick.
        itemView.setOnClickListener(this);
    }

    /**
     * Returns a new StyleSpan on each call, because setSpan with a span object that is already
     * attached moves it instead of adding a second range.
     */
    private final ParcelableSpan[] createHighlightSpans() {
        return new ParcelableSpan[]{new StyleSpan(Typeface.BOLD)};
    }

    private final void highlightMatches(String keyword, String title, String subtitle) {
        // With a null or empty query nothing changes, not even the subtitle's visibility.
        if (keyword != null && keyword.length() != 0) {
            // Trimming removes leading whitespace, so the split never starts with an empty token.
            // An all-blank query leaves only empty tokens and ends up with no words.
            List parts = new Regex("\\s+").split(keyword.trim(), 0);
            List words;
            // Drop trailing empty tokens from the split result.
            trimmed: {
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            // After previous(), nextIndex() is the index of the last non-empty
                            // token, so one more is the count to keep, e.g. 2 of [a, b, ""].
                            words = CollectionUtils3.take((Iterable) parts, iterator.nextIndex() + 1);
                            break trimmed;
                        }
                    }
                }
                words = ListUtils.empty();
            }

            String[] keywords = (String[]) ((Collection) words).toArray(new String[0]);
            if (title != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                for (String word : keywords) {
                    // Matching is case-insensitive because both texts are lowercased with the
                    // default locale; the end offset uses the query word's own length.
                    String normalized = title.toLowerCase(Locale.getDefault());
                    String wordNorm = word.toLowerCase(Locale.getDefault());
                    int idxStart = normalized.indexOf(wordNorm, 0);
                    int idxEnd = idxStart + word.length();
                    if (idxStart >= 0) {
                        for (ParcelableSpan span : this.createHighlightSpans()) {
                            builder.setSpan(span, idxStart, idxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Searching again from one past each hit also finds overlapping hits: "aa" in
                    // "aaa" is bolded at 0 and at 1.
                    while (idxStart >= 0) {
                        String normalized2 = title.toLowerCase(Locale.getDefault());
                        String wordNorm2 = word.toLowerCase(Locale.getDefault());
                        idxStart = normalized2.indexOf(wordNorm2, idxStart + 1);
                        idxEnd = idxStart + word.length();
                        if (idxStart >= 0) {
                            for (ParcelableSpan span : this.createHighlightSpans()) {
                                builder.setSpan(span, idxStart, idxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }

                // The builder replaces the bound text with the same characters plus the bold
                // spans.
                this.titleView.setText(builder);
            }

            // A null subtitle leaves the subtitle view's text as it is.
            if (subtitle != null) {
                SpannableStringBuilder builder2 = new SpannableStringBuilder(subtitle);
                for (String word : keywords) {
                    String normalized = subtitle.toLowerCase(Locale.getDefault());
                    String wordNorm = word.toLowerCase(Locale.getDefault());
                    int idxStart = normalized.indexOf(wordNorm, 0);
                    int idxEnd = idxStart + word.length();
                    if (idxStart >= 0) {
                        for (ParcelableSpan span : this.createHighlightSpans()) {
                            builder2.setSpan(span, idxStart, idxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    while (idxStart >= 0) {
                        String normalized2 = subtitle.toLowerCase(Locale.getDefault());
                        String wordNorm2 = word.toLowerCase(Locale.getDefault());
                        idxStart = normalized2.indexOf(wordNorm2, idxStart + 1);
                        idxEnd = idxStart + word.length();
                        if (idxStart >= 0) {
                            for (ParcelableSpan span : this.createHighlightSpans()) {
                                builder2.setSpan(span, idxStart, idxEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }

                this.subtitleView.setText(builder2);
            }

            // The subtitle is hidden when its text is empty, whether or not it was rewritten here.
            TextView view = this.subtitleView;
            CharSequence text = view.getText();
            view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public final void bind(XwMessageRecipient item, int ix, int selectedIndex, String searchQuery, Resources resources) {
        // A null item gets no view changes beyond what the base bind does.
        super.bind(item, ix, selectedIndex, resources);
        if (item != null) {
            // Only the row whose index equals selectedIndex gets the selected background. Other
            // rows clear it, which matters when a recycled row was selected before.
            if (ix == selectedIndex) {
                this.itemView.setBackgroundResource(R.drawable.bg_list_item_selected_margin);
            } else {
                this.itemView.setBackground(null);
            }

            // Without a name, the address becomes the title and a fixed label, in the light text
            // color, becomes the subtitle.
            if (!item.hasName()) {
                this.titleView.setText(item.getAddress());
                this.subtitleView.setText(resources.getString(R.string.lblRecipientFromConversation));
                this.subtitleView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, this.context.getTheme()));
            } else {
                this.titleView.setText(item.getName());
                this.subtitleView.setText(item.getAddress());
                this.subtitleView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, this.context.getTheme()));
            }

            String separator = " ";
            // The title, which is the name or the address, is split on single spaces, and trailing
            // empty tokens are dropped the same way as in highlightMatches.
            List parts = new Regex(" ").split(this.titleView.getText().toString(), 0);
            List names;
            // Drop trailing empty tokens from the split result.
            trimmed: {
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            names = CollectionUtils3.take((Iterable) parts, iterator.nextIndex() + 1);
                            break trimmed;
                        }
                    }
                }
                names = ListUtils.empty();
            }

            String[] nameParts = (String[]) ((Collection) names).toArray(new String[0]);
            if (item.hasName()) {
                CloudFileIcons icons = this.formatter;
                // The badge is built from the first word, or from a single space when no word is
                // left; the string passes through getInitial twice.
                this.shortTitleView.setText(icons.getInitial(icons.getInitial(nameParts.length != 0 ? nameParts[0] : separator)));
            } else {
                CloudFileIcons icons = this.formatter;
                String address = item.getAddress();
                // A null address is replaced by an empty string.
                this.shortTitleView.setText(icons.getInitial(icons.getInitial(address == null ? "" : address)));
            }

            this.shortTitleView.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorBackground, this.itemView.getContext().getTheme())));
            this.formatter.setAlphabetTint(this.shortTitleView);
            // The subtitle is passed only for named recipients, so the fixed label is never
            // highlighted.
            this.highlightMatches(searchQuery, this.titleView.getText().toString(), item.hasName() ? this.subtitleView.getText().toString() : null);
        }
    }

    @Override
    public void onClick(View v) {
        RecipientAdapter.RecipientEventListener eventListener = this.listener;
        if (eventListener != null) {
            // Casts the item kept by the base holder; the listener also gets the row view and the
            // current item position.
            XwMessageRecipient recipient = (XwMessageRecipient) this.item;
            eventListener.onRecipientClicked(recipient, this.itemView, this.getItemPosition());
        }
    }
}
