/*
 * Binds an XwMessage to one row of a message list and routes taps on that row to a
 * MessageListener. bindMessage picks one of three layouts by view type: two non-clickable header
 * styles, and a full message row that fills date, sender, subject, preview and status icons with
 * read or unread styling. When a row has no preview, it stores the message UUID as the item view's
 * tag and asks a lazily created ActivityContext to load it. loaderListener writes the result only
 * if the tag still matches the bound message, so a recycled row is not overwritten. Click handlers
 * read the bound message through getMessage.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwContactImageView;

import java.util.Locale;

public class MessageViewHolder
        extends BaseViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Child views looked up once in the constructor. The full message row uses all of them, while
     * the two header view types touch only subjectView, bodyView and headerIcon.
     */
    public final TextView dateView;
    public final TextView senderView;
    public XwContactImageView shortSenderView;
    public final TextView subjectView;
    public final TextView bodyView;
    public View priorityIcon;
    public View selectedIcon;
    public View unreadIcon;
    public final ImageButton flaggedButton;
    public final ImageView headerIcon;
    public final ImageView answeredIcon;
    public final ImageView attachmentIcon;

    public final Context context;
    /**
     * May be null. In that case onClick and onLongClick do nothing, and bindMessage skips the
     * isItemSelected and canSelect checks.
     */
    public final MessageListener listener;

    public final CloudFileIcons fileIcons;

    public final DateFormatter dateFormatter;

    /**
     * findViewById returns null when the inflated layout lacks that id. Because the full message
     * row dereferences every one of these views, a layout used for it must contain them all.
     */
    public MessageViewHolder(Context context,
                             View itemView,
                             MessageListener listener,
                             CloudFileIcons fileIcons,
                             DateFormatter dateFormatter) {
        super(itemView);

        this.fileIcons = fileIcons;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.listener = listener;

        dateView = itemView.findViewById(R.id.lbl_date);
        senderView = itemView.findViewById(R.id.lbl_sender);
        shortSenderView = itemView.findViewById(R.id.lbl_sender_short);
        subjectView = itemView.findViewById(R.id.lbl_subject);
        bodyView = itemView.findViewById(R.id.lbl_body);
        headerIcon = itemView.findViewById(R.id.icon_header);
        priorityIcon = itemView.findViewById(R.id.icon_priority);
        selectedIcon = itemView.findViewById(R.id.icon_selected);
        unreadIcon = itemView.findViewById(R.id.icon_unread);
        flaggedButton = itemView.findViewById(R.id.icon_flagged);
        attachmentIcon = itemView.findViewById(R.id.icon_attachment);
        answeredIcon = itemView.findViewById(R.id.icon_answered);
    }

    /**
     * Casts the model to XwMessage, so any other Parcelable throws ClassCastException.
     */
    public void prepareTransition(Parcelable model) {
        setTransitionName((XwMessage) model);
    }

    public void bindMessage(XwMessage message, FolderType folderType, int selectedTaskPosition, int selectedPosition, Resources resources) {
        // A null message is still passed to super.bind, after which every child view keeps its
        // previous content.
        super.bind(message, selectedTaskPosition, selectedPosition, resources);

        if (message == null) {
            return;
        }

        // View type 2 is a plain header: it has no click, long click or focus, and shows only the
        // mailbox text in the subject view.
        if (getItemViewType() == 2) {
            itemView.setOnLongClickListener(null);
            itemView.setOnClickListener(null);
            itemView.setFocusable(false);
            subjectView.setText(message.getMailbox());
        } else if (getItemViewType() == 3) {
            itemView.setOnLongClickListener(null);
            itemView.setOnClickListener(null);
            itemView.setFocusable(false);
            subjectView.setOnClickListener(this);
            subjectView.setText(message.getMailbox());
            bodyView.setText(message.getBody());
            if (folderType == FolderType.SPAM) {
                subjectView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
                headerIcon.setImageTintList(ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme())));
                headerIcon.setImageResource(R.drawable.va_ic_delete_black_32dp);
            } else if (folderType == FolderType.TRASH) {
                subjectView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextRed, context.getTheme()));
                headerIcon.setImageTintList(ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextRed, context.getTheme())));
                headerIcon.setImageResource(R.drawable.va_ic_delete_forever_black_32dp);
            }
        } else {
            // The full row makes the item view, selection icon, short sender image and star
            // clickable, all handled by onClick, and makes the item view long-clickable.
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setFocusable(true);
            selectedIcon.setOnClickListener(this);
            shortSenderView.setOnClickListener(this);
            flaggedButton.setOnClickListener(this);

            // && binds tighter than ||, so the row is highlighted when the listener reports it
            // selected or, even with no listener, when selectedTaskPosition equals
            // selectedPosition. Otherwise the background is cleared.
            if (listener != null && listener.isItemSelected(selectedTaskPosition)
                    || selectedTaskPosition == selectedPosition) {
                itemView.setBackgroundResource(R.drawable.bg_list_item_selected_margin);
            } else {
                itemView.setBackground(null);
            }
            // With a listener that allows selection at this position, bucketIndex of the mailbox
            // label picks the format: 0 gives today's format, 1 the recent format, and 2 or any
            // other value the full date-time. Without that, only the exact label "today" gets
            // today's format.
            if (listener != null && listener.canSelect(getItemPosition())) {
                int compareState = DateBuckets.bucketIndex(message.getMailbox(), 0);

                switch (compareState) {
                    case 0:
                        dateView.setText(dateFormatter.formatToday(resources, message.getDate()));
                        break;

                    case 1:
                        dateView.setText(dateFormatter.formatRecent(resources, message.getDate(), true));
                        break;

                    case 2:
                    default:
                        dateView.setText(dateFormatter.formatDate(resources, R.string.formatDateTime, R.string.formatDateLong, message.getDate(), false, false));
                        break;
                }
            } else {
                if ("today".equals(message.getMailbox())) {
                    dateView.setText(dateFormatter.formatToday(resources, message.getDate()));
                } else {
                    dateView.setText(dateFormatter.formatDate(resources, R.string.formatDateTime, R.string.formatDateLong, message.getDate(), false, false));
                }
            }

            // The name falls back to the Unknown string when no sender or recipients are present.
            // In SENT the line reads the lblTo text plus the recipients label, formatted with the
            // default locale; elsewhere it is just the first sender. The short sender view gets
            // the name without the lblTo prefix.
            String senderName = context.getString(R.string.STR_Unknown);
            if (folderType == FolderType.SENT) {
                String recipients = message.getRecipients();
                if (recipients != null && !recipients.isEmpty()) {
                    senderName = message.getRecipientsLabel(resources, true);
                }
                senderView.setText(String.format(Locale.getDefault(), "%s %s", resources.getString(R.string.lblTo), senderName));
            } else {
                String from = message.getFrom();
                if (from != null && !from.isEmpty()) {
                    senderName = message.getFirstSender();
                }
                senderView.setText(senderName);
            }
            shortSenderView.setFocusable(false);
            shortSenderView.setText(senderName);

            // getSubject must not return null, because isEmpty is called on it. An empty subject
            // shows the missing-subject text.
            subjectView.setText(message.getSubject().isEmpty() ? resources.getString(R.string.lblMessageMissingSubject) : message.getSubject());

            // If has preview text, show. Otherwise hide and query.
            if (message.hasPreview()) {
                bodyView.setText(message.getPreview());
                bodyView.setVisibility(View.VISIBLE);
            } else {
                // Hide the preview until it has been loaded.
                bodyView.setVisibility(View.INVISIBLE);
                // Set the message ID for looking back up when the preview request completes.
                this.itemView.setTag(message.getUuid());
                // Submit the request.
                getThumbnailLoader().loadPreview(message.getAccountId(), message.getUuid());
            }

            // The priority marker appears only for HIGH and HIGHEST. GONE removes its space for
            // every other priority.
            priorityIcon.setVisibility(message.getPriority() == MessagePriority.HIGH || message.getPriority() == MessagePriority.HIGHEST ? View.VISIBLE : View.GONE);

            // A flagged message shows a yellow filled star. An unflagged one shows an outline
            // star, light when read and primary when unread, matching the text colours set below.
            flaggedButton.setFocusable(false);
            if (message.isFlagged()) {
                flaggedButton.setImageResource(R.drawable.va_ic_star_filled_black_32dp);
                flaggedButton.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorYellow, context.getTheme())));
            } else {
                flaggedButton.setImageResource(R.drawable.va_ic_star_black_32dp);
                if (message.isRead())
                    flaggedButton.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorTextLight, context.getTheme())));
                else
                    flaggedButton.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorTextPrimary, context.getTheme())));
            }

            // The app font is fetched on every bind. Read messages get normal weight and light
            // colours on subject, sender and date, and unread ones get bold and primary colours;
            // the body and both status icons take the same colour.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.app_font);

            if (message.isRead()) {
                unreadIcon.setVisibility(View.GONE);
                subjectView.setTypeface(typeface, Typeface.NORMAL);
                subjectView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
                bodyView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
                senderView.setTypeface(typeface, Typeface.NORMAL);
                senderView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
                dateView.setTypeface(typeface, Typeface.NORMAL);
                dateView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme()));
                answeredIcon.setImageTintList(ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme())));
                attachmentIcon.setImageTintList(ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextLight, context.getTheme())));
            } else {
                if (!BaseApplication.isFlavor("vodafone")) {
                    unreadIcon.setVisibility(View.GONE);
                } else {
                    unreadIcon.setVisibility(View.GONE);
                }
                subjectView.setTypeface(typeface, Typeface.BOLD);
                subjectView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
                bodyView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
                senderView.setTypeface(typeface, Typeface.BOLD);
                senderView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
                dateView.setTypeface(typeface, Typeface.BOLD);
                dateView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
                answeredIcon.setImageTintList(ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme())));
                attachmentIcon.setImageTintList(ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme())));
            }

            // When there is no attachment, the drawable is cleared as well as hidden.
            if (message.isAttachment()) {
                attachmentIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.va_ic_attachment_hor_black_32dp, context.getTheme()));
                attachmentIcon.setVisibility(View.VISIBLE);
            } else {
                attachmentIcon.setImageDrawable(null);
                attachmentIcon.setVisibility(View.GONE);
            }

            // The cast requires senderView's parent to be a ConstraintLayout. Answered wins over
            // forwarded; either one shows the icon and moves the sender right by 2.5 spacings to
            // leave room. For example, a 16 px spacing gives a 40 px left margin, against 16 px
            // when no icon is shown.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) senderView.getLayoutParams();
            if (message.isAnswered()) {
                answeredIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.va_ic_reply_black_32dp, context.getTheme()));
                answeredIcon.setVisibility(View.VISIBLE);
                layoutParams.leftMargin = (int) (resources.getDimension(R.dimen.largeElementSpacing) * 2.5f);
                senderView.setLayoutParams(layoutParams);
            } else if (message.isForwarded()) {
                answeredIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.va_ic_forward_black_32dp, context.getTheme()));
                answeredIcon.setVisibility(View.VISIBLE);
                layoutParams.leftMargin = (int) (resources.getDimension(R.dimen.largeElementSpacing) * 2.5f);
                senderView.setLayoutParams(layoutParams);
            } else {
                answeredIcon.setImageDrawable(null);
                answeredIcon.setVisibility(View.GONE);
                layoutParams.leftMargin = (int) resources.getDimension(R.dimen.largeElementSpacing);
                senderView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Set the transition name on the item view.
     *
     * @param message - the message
     */
    public void setTransitionName(XwMessage message) {
        // The name is "message-" followed by the UUID, so each message row gets a distinct
        // transition name.
        this.itemView.setTransitionName(String.format(Locale.getDefault(), "message-%s", message.getUuid()));
    }

    /**
     * Used for fetching the preview text for a message.
     */
    public ActivityContext thumbnailLoader;

    // See if the background operation completed.
    public final LoadListener loaderListener = new ImageLoaderListener() {
        // The url argument is what gets stored as the preview text. allowRetry and the error
        // argument are not read.
        @Override
        public void onPreviewLoaded(String url, boolean allowRetry, XwApiError e) {
            // Get the tag associated with the displayed item. It can be null from prior viewing.
            Object tag = itemView.getTag();
            // Verify it hasn't been reused by comparing the ID of the message with the tag.
            if (tag instanceof String && tag.equals(getMessage().getUuid())) {
                // Store the loaded preview text.
                getMessage().setPreview(url);
                // Show the preview text.
                bodyView.setText(getMessage().getPreview());
                bodyView.setVisibility(View.VISIBLE);
            }
        }

        // Uses the same tag check as the preview callback but only stores the reference, leaving
        // the views untouched. allowRetry and the error are ignored.
        @Override
        public void onReferenceLoaded(String reference, boolean allowRetry, XwApiError e) {
            Object tag = itemView.getTag();
            if (tag instanceof String && tag.equals(getMessage().getUuid())) {
                // Store the loaded reference.
                getMessage().setReference(reference);
            }
        }
    };

    /**
     * Get the object for fetching the preview text if not returned in the listing.
     *
     * @return the object
     */
    public ActivityContext getThumbnailLoader() {
        // Created on first use and cached, so each holder has one loader and attaches
        // loaderListener to it once.
        if (thumbnailLoader != null) {
            return thumbnailLoader;
        }
        thumbnailLoader = new ActivityContext(context);
        thumbnailLoader.setListener(loaderListener);
        return thumbnailLoader;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view - The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Without a listener every click is ignored. The item position is read at click time
        // rather than at bind time.
        if (listener == null) return;
        int position = getItemPosition();

        // The star is redrawn from the current flag state before the listener hears of it, so the
        // icon changes at once. The listener gets the inverted flag as the requested new state;
        // for example, an unflagged message yields toggledToFlagged true.
        if (view.getId() == R.id.icon_flagged) {
            if (!getMessage().isFlagged()) {
                flaggedButton.setImageResource(R.drawable.va_ic_star_filled_black_32dp);
                flaggedButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorYellow, context.getTheme())));
            } else {
                flaggedButton.setImageResource(R.drawable.va_ic_star_black_32dp);
                flaggedButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorTextLight, context.getTheme())));
            }
            listener.onFlagToggled(itemView, getMessage(), position, !getMessage().isFlagged());
        } else if (view.getId() == R.id.icon_selected || view.getId() == R.id.lbl_sender_short) {
            listener.onItemLongPress(itemView, getMessage(), position);
        } else if (view.getId() == R.id.lbl_subject) {
            // The message's sequence number is passed as the rundownId argument, always with
            // backToStart true.
            listener.onSubjectClick(itemView, getMessage().getSequence(), position, true);
        } else {
            // The only other view this holder registers is the item view itself, so this branch
            // handles a tap on the row.
            listener.onItemClick(itemView, getMessage(), position);
        }
    }

    /**
     * Called when a view has been clicked and held.
     *
     * @param view The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onLongClick(View view) {
        // Returning false without a listener leaves the long press unhandled. Otherwise haptic
        // feedback plays, and returning true consumes the long press.
        if (listener == null) return false;
        int position = getItemPosition();
        itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        listener.onItemLongPress(itemView, getMessage(), position);

        return true;
    }

    private XwMessage getMessage() {
        // item is the object stored by the base bind. Anything other than an XwMessage makes this
        // cast throw.
        return (XwMessage) item;
    }

    /**
     * Callbacks for row interactions. Positions come from getItemPosition, and isItemSelected and
     * canSelect are queried during binding.
     */
    public interface MessageListener {

        void onItemClick(View view, XwMessage message, int position);

        void onItemLongPress(View view, XwMessage message, int position);

        boolean isItemSelected(int position);

        boolean canSelect(int position);

        void onFlagToggled(View view, XwMessage message, int position, boolean toggledToFlagged);

        void onSubjectClick(View view, long rundownId, int position, boolean backToStart);
    }}
