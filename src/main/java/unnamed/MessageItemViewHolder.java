/*
 * Binds a message search result into a list row: sender, subject, date, folder, preview and status
 * icons, styled by read state, with clicks passed to a listener. When no preview is cached, the
 * row is tagged with the message uuid and a lazily created loader is asked for it. The loader's
 * callback writes the preview back only if the row's tag still equals the bound item's uuid,
 * because the row may have been recycled for another message meanwhile. Clicks on the star, on the
 * selection icon or sender image, and on the row itself each go to a different listener method.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.ParcelableSpan;
import android.text.style.StyleSpan;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwContactImageView;

import java.util.Locale;

public class MessageItemViewHolder extends SearchResultViewHolder {

    public final TextView dateLabel;

    public final TextView folderLabel;
    public final TextView bodyLabel;

    public final ImageView attachmentIcon;

    public final ImageView answeredIcon;

    /**
     * Created by getBodyLoader on first need and kept, so bodyListener is registered with it only
     * once per holder.
     */
    public ActivityContext bodyLoader;

    public XwContactImageView senderImage;

    public View selectedIcon;

    public View priorityIcon;

    public View unreadIcon;

    public final ImageButton flaggedButton;

    /**
     * Both callbacks ignore shouldReleaseImmediately and error, and act only when the row's tag is
     * a String equal to the current item's uuid.
     */
    public final LoadListener bodyListener = new ImageLoaderListener() {
        @Override
        public void onPreviewLoaded(String preview, boolean shouldReleaseImmediately, XwApiError error) {
            Object object = itemView.getTag();
            if (object instanceof String && object.equals(((XwMessage) item).getUuid())) {
                ((XwMessage) item).setPreview(preview);
                // The preview is shown as read back from the message after it is stored, not
                // straight from the callback argument.
                bodyLabel.setText(((XwMessage) item).getPreview());
                bodyLabel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReferenceLoaded(String reference, boolean shouldReleaseImmediately, XwApiError error) {
            Object object = itemView.getTag();
            // The reference is stored on the message only; nothing visible changes.
            if (object instanceof String && object.equals(((XwMessage) item).getUuid())) {
                ((XwMessage) item).setReference(reference);
            }
        }
    };

    /**
     * titleView and subtitleView are inherited fields; here they are bound to the sender and
     * subject labels.
     */
    public MessageItemViewHolder(Context context, int layoutRes, View itemView, SearchResultListener listener,
                                 CloudFileIcons cloudFileIcons, DateFormatter dateFormatter) {

        super(context, layoutRes, itemView, listener, cloudFileIcons, dateFormatter);

        dateLabel = itemView.findViewById(R.id.lbl_date);
        titleView = itemView.findViewById(R.id.lbl_sender);
        folderLabel = itemView.findViewById(R.id.lbl_folder);
        senderImage = itemView.findViewById(R.id.lbl_sender_short);
        subtitleView = itemView.findViewById(R.id.lbl_subject);
        bodyLabel = itemView.findViewById(R.id.lbl_body);
        selectedIcon = itemView.findViewById(R.id.icon_selected);
        priorityIcon = itemView.findViewById(R.id.icon_priority);
        unreadIcon = itemView.findViewById(R.id.icon_unread);
        flaggedButton = itemView.findViewById(R.id.icon_flagged);
        attachmentIcon = itemView.findViewById(R.id.icon_attachment);
        answeredIcon = itemView.findViewById(R.id.icon_answered);
    }

    /**
     * Casts to XwMessage, so any other IXwSearchable throws ClassCastException. term is passed on
     * so bindMessage can highlight matches.
     */
    @Override
    public void bind(IXwSearchable item, int pos, int selectedPos, String term, Resources resources) {
        bindMessage((XwMessage) item, pos, selectedPos, term, resources);
    }

    @Override
    public ParcelableSpan[] getHighlightSpans() {
        return new ParcelableSpan[]{new StyleSpan(Typeface.BOLD)};
    }

    public void bindMessage(XwMessage item, int pos, int selectedPos, String term, Resources resources) {
        // bind runs before the null check, so the shared state is rebound even when the item
        // is null.
        super.bind(item, pos, selectedPos, resources);

        if (item == null) {
            return;
        }

        // Listeners are set again on every bind; the holder itself handles all clicks and
        // dispatches them in onClick by view id.
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
        itemView.setFocusable(true);

        selectedIcon.setOnClickListener(this);
        senderImage.setOnClickListener(this);
        flaggedButton.setOnClickListener(this);

        // A row gets the selected background when the listener reports its position as selectable,
        // or when pos equals selectedPos. Otherwise the background is cleared so a recycled row
        // loses an earlier highlight.
        if ((listener != null && listener.isSelectable(pos)) || pos == selectedPos) {
            itemView.setBackgroundResource(R.drawable.bg_list_item_selected_margin);
        } else {
            itemView.setBackground(null);
        }

        folderLabel.setText(String.format(Locale.getDefault(), resources.getString(R.string.lblFoundInF),
                item.getMailbox()));

        String sender = null;

        // Falls back to the unknown-sender text when the from list is null or empty, and also when
        // getFirstSender returns null.
        if (item.getFrom() != null && !item.getFrom().isEmpty()) {
            sender = item.getFirstSender();
        } else {
            sender = context.getString(R.string.STR_Unknown);
        }

        if (sender == null) {
            sender = context.getString(R.string.STR_Unknown);
        }

        titleView.setText(sender);

        dateLabel.setText(this.dateFormatter.formatDate(resources, R.string.formatDateTime, R.string.formatDateLong,
                item.getDate(), false, false));

        senderImage.setFocusable(false);
        senderImage.setText(sender);

        // An empty subject is replaced by the missing-subject text.
        subtitleView.setText(item.getSubject().isEmpty() ? resources.getString(R.string.lblMessageMissingSubject) : item.getSubject());

        // A cached preview is shown at once. Otherwise the label is kept INVISIBLE, not GONE, so
        // the row keeps its layout while the load runs.
        if (item.hasPreview()) {
            bodyLabel.setText(item.getPreview());
            bodyLabel.setVisibility(View.VISIBLE);
        } else {
            bodyLabel.setVisibility(View.INVISIBLE);
            // The tag must be set before loadPreview, or the callback could not match this row to
            // the item.
            itemView.setTag(item.getUuid());
            getBodyLoader().loadPreview(item.getAccountId(), item.getUuid());
        }

        // Only HIGH and HIGHEST show the priority mark; every other priority hides it with GONE.
        if (item.getPriority() == MessagePriority.HIGH || item.getPriority() == MessagePriority.HIGHEST) {
            priorityIcon.setVisibility(View.VISIBLE);
        } else {
            priorityIcon.setVisibility(View.GONE);
        }

        flaggedButton.setFocusable(false);
        // Star: filled and yellow when flagged; outlined otherwise, with a light tint for read
        // messages and the primary text tint for unread ones.
        if (item.isFlagged()) {
            flaggedButton.setImageResource(R.drawable.va_ic_star_filled_black_32dp);
            flaggedButton.setImageTintList(
                    ColorStateList.valueOf(resources.getColor(R.color.colorYellow, context.getTheme())));
        } else {
            flaggedButton.setImageResource(R.drawable.va_ic_star_black_32dp);
            if (item.isRead()) {
                flaggedButton.setImageTintList(
                        ColorStateList.valueOf(resources.getColor(R.color.colorTextLight, context.getTheme())));
            } else {
                flaggedButton.setImageTintList(
                        ColorStateList.valueOf(resources.getColor(R.color.colorTextPrimary, context.getTheme())));
            }
        }
        // Read messages get normal weight and the light text color; unread ones get bold sender,
        // subject and date with the primary color. The icon tints follow the same split.
        Typeface appFont = ResourcesCompat.getFont(context, R.font.app_font);
        if (item.isRead()) {
            unreadIcon.setVisibility(View.GONE);
            subtitleView.setTypeface(appFont, Typeface.NORMAL);
            subtitleView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
            bodyLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
            folderLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
            titleView.setTypeface(appFont, Typeface.NORMAL);
            titleView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
            dateLabel.setTypeface(appFont, Typeface.NORMAL);
            dateLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
            answeredIcon.setImageTintList(
                    ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme())));
            attachmentIcon.setImageTintList(
                    ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme())));
        } else {
            // Both branches set the unread icon to GONE, so this binding never shows it for unread
            // rows.
            if (!BaseApplication.isFlavor("vodafone")) {
                unreadIcon.setVisibility(View.GONE);
            } else {
                unreadIcon.setVisibility(View.GONE);
            }
            subtitleView.setTypeface(appFont, Typeface.BOLD);
            subtitleView.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
            bodyLabel.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
            folderLabel.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
            titleView.setTypeface(appFont, Typeface.BOLD);
            titleView.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
            dateLabel.setTypeface(appFont, Typeface.BOLD);
            dateLabel.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
            answeredIcon.setImageTintList(
                    ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme())));
            attachmentIcon.setImageTintList(
                    ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme())));
        }

        if (item.isAttachment()) {
            attachmentIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.va_ic_attachment_hor_black_32dp, context.getTheme()));
            attachmentIcon.setVisibility(View.VISIBLE);
        } else {
            attachmentIcon.setImageDrawable(null);
            attachmentIcon.setVisibility(View.GONE);
        }

        // The title's left margin is 2.5 times largeElementSpacing while the answered or forwarded
        // icon is shown, and 1 times otherwise. A spacing of 16 px gives 40 or 16; the cast
        // truncates fractions.
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();

        // Answered is checked first, so a message that is both answered and forwarded shows the
        // reply icon.
        if (item.isAnswered()) {
            answeredIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.va_ic_reply_black_32dp, context.getTheme()));
            answeredIcon.setVisibility(View.VISIBLE);
            titleLayoutParams.leftMargin =
                    (int) (resources.getDimension(R.dimen.largeElementSpacing) * 2.5f);
            titleView.setLayoutParams(titleLayoutParams);
        } else if (item.isForwarded()) {
            answeredIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.va_ic_forward_black_32dp, context.getTheme()));
            answeredIcon.setVisibility(View.VISIBLE);

            titleLayoutParams.leftMargin =
                    (int) (resources.getDimension(R.dimen.largeElementSpacing) * 2.5f);
            titleView.setLayoutParams(titleLayoutParams);
        } else {
            answeredIcon.setImageDrawable(null);
            answeredIcon.setVisibility(View.GONE);
            titleLayoutParams.leftMargin =
                    (int) resources.getDimension(R.dimen.largeElementSpacing);
            titleView.setLayoutParams(titleLayoutParams);
        }

        // Runs last, so it sees the final sender and subject text, including any fallback strings.
        highlightMatches(term,
                titleView.getText().toString(),
                subtitleView.getText().toString());
    }

    /**
     * Lazily creates the loader with this holder's context and registers bodyListener once.
     */
    public ActivityContext getBodyLoader() {
        if (bodyLoader != null) {
            return bodyLoader;
        }

        bodyLoader = new ActivityContext(context);
        bodyLoader.addListener(bodyListener);

        return bodyLoader;
    }

    @Override
    public void onClick(View view) {
        // With no listener every click is dropped.
        if (listener == null) {
            return;
        }

        int position = getItemPosition();

        // The star is redrawn before the listener is told. The value passed is read from
        // item, which this method does not change: 2 if it is currently flagged, else 1.
        if (view.getId() == R.id.icon_flagged) {
            if (!((XwMessage) item).isFlagged()) {
                flaggedButton.setImageResource(R.drawable.va_ic_star_filled_black_32dp);
                flaggedButton.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.colorYellow, context.getTheme())));
            } else {
                flaggedButton.setImageResource(R.drawable.va_ic_star_black_32dp);
                flaggedButton.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.colorTextLight, context.getTheme())));
            }

            listener.onAction(itemView, (XwMessage) item, position, ((XwMessage) item).isFlagged() ? 2 : 1);
        } else if (view.getId() == R.id.icon_selected || view.getId() == R.id.lbl_sender_short) {
            listener.onLongClick(itemView, (XwMessage) item, position);
        } else {
            // Any other view, including the row itself, is reported as a plain click.
            listener.onClick(itemView, (XwMessage) item, position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener == null) {
            return false;
        }

        int position = getItemPosition();
        itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        listener.onLongClick(itemView, (XwMessage) item, position);
        return true;
    }

}
