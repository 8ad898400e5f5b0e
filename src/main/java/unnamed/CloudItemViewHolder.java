/*
 * Binds one row of a cloud item detail list, choosing by view type what goes into the title,
 * subtitle and info labels, or into a container of label/value rows built at runtime. bindItem
 * does the per-type work. Then, for any item whose content is an event, it fills in the event
 * text, the timestamp and a joined recipient list. Folder and file rows also call bindThumbnail,
 * which shows a cached bitmap or a tinted icon, or shows an icon while a lazily created loader
 * fetches the image. The loader's callback caches the loaded bitmap in the shared file object and
 * restyles the view through updateThumbnailLayout. Taps on the row are forwarded with the bound
 * item and its adapter position.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudAttribute;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudEvent;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.event.XwCloudActivityItem;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwRoundedImageView;

import java.util.Date;
import java.util.Locale;

/**
 * The same holder class serves every view type, and the layout passed as itemView decides which of
 * the looked-up views exist, so any view field is null when that layout lacks its id.
 */
public class CloudItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public final Context context;
    public final CloudFileIcons fileIcons;
    /**
     * Fixed at construction. The folder, file and hash rows read their details from this object,
     * not from the bound item, and the thumbnail callback caches loaded bitmaps into it.
     */
    public final XwCloudFile file;

    /**
     * Usually an ImageView. The callback and updateThumbnailLayout check its type before use, but
     * bindThumbnail casts it directly.
     */
    public final View thumbnailView;

    public final TextView titleLabel;

    public final TextView subtitleLabel;

    public final TextView infoLabel;

    /**
     * Cleared and refilled with label/value rows by the folder and file types. addDetailRow adds
     * children with LinearLayout params, so this is expected to be a LinearLayout.
     */
    public final ViewGroup contentContainer;


    public final ItemClickListener clickListener;

    /**
     * Created on first use by getThumbnailLoader and then kept, so every request from this holder
     * reports back to thumbnailCallback.
     */
    public ViewHost thumbnailLoader;

    /**
     * Receives the result of a thumbnail request started in bindThumbnail and switches the view
     * from the placeholder icon to the loaded bitmap.
     */
    public final CloudEventListener thumbnailCallback = new CloudEventListenerAdapter() {
        @Override
        public void onThumbnailLoaded(Bitmap result, String imageUuid, boolean toDownload, XwApiError error) {
            // Only an ImageView can show the bitmap, so any other thumbnail view ignores the
            // result.
            if (!(thumbnailView instanceof ImageView)) return;

            // On error nothing is cached. The view tag, set to the cloud id when the load began,
            // stays in place, so later binds of the same file do not request the image again. The
            // returned bitmap is shown centered in the inset layout.
            if (error != null) {
                updateThumbnailLayout(0);
                ((ImageView) thumbnailView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageView) thumbnailView).setImageBitmap(result);
            } else {
                // Caching the bitmap in the shared file object lets later binds show it directly
                // through bindThumbnail without another load.
                file.setThumbnail(result);
                updateThumbnailLayout(1);
                ((ImageView) thumbnailView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((ImageView) thumbnailView).setImageBitmap(result);
                // Clearing the tag lets bindThumbnail take its thumbnail branch again on the next
                // bind, where it finds the cached bitmap.
                thumbnailView.setTag(null);
            }
        }
    };

    /**
     * Looks up the optional child views once. The holder itself handles clicks on the whole row
     * and forwards them to clickListener.
     */
    public CloudItemViewHolder(Context context, CloudFileIcons fileIcons, XwCloudFile file, int viewType, View itemView, ItemClickListener clickListener) {
        super(itemView);

        this.context = context;
        this.fileIcons = fileIcons;
        this.file = file;
        this.clickListener = clickListener;
        this.contentContainer = itemView.findViewById(R.id.content_container);
        this.thumbnailView = itemView.findViewById(R.id.thumbnail_view);
        this.titleLabel = itemView.findViewById(R.id.lbl_title);
        this.subtitleLabel = itemView.findViewById(R.id.lbl_subtitle);
        this.infoLabel = itemView.findViewById(R.id.lbl_info);

        itemView.setOnClickListener(this);
    }

    /**
     * Adapter entry point. The item must be an XwCloudActivityItem, or the cast throws.
     */
    @Override
    public void bind(Parcelable item, int position, int viewType, Resources resources) {
        bindItem((XwCloudActivityItem) item, position, viewType, resources);
    }

    /**
     * Sets margins and corner style for the thumbnail: mode 0 for an icon or error image, mode 1
     * for a loaded bitmap. It does nothing without a file or when the view is not an
     * XwRoundedImageView.
     */
    public final void updateThumbnailLayout(int mode) {
        if (file == null || !(thumbnailView instanceof XwRoundedImageView))
            return;

        int margin = (int) context.getResources().getDimension(R.dimen.largeElementSpacing);

        ViewGroup.MarginLayoutParams params = null;

        // Margins change only when the view sits in a FrameLayout. Otherwise only the corner style
        // is set.
        if (thumbnailView.getLayoutParams() instanceof FrameLayout.LayoutParams)
            params = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();

        // Mode 0 insets all four sides. For any other mode, a file whose type is "image" (compared
        // case-insensitively) goes edge to edge with corner style 2 before mode 1 is checked at
        // all.
        if (mode == 0) {
            if (params != null) params.setMargins(margin, margin, margin, margin);
            ((XwRoundedImageView) thumbnailView).setCornerStyle(0);
        } else if ("image".equalsIgnoreCase(file.getType())) {
            if (params != null) params.setMargins(0, 0, 0, 0);
            ((XwRoundedImageView) thumbnailView).setCornerStyle(2);
        } else if (mode == 1) {
            if (params != null) {
                params.setMargins(margin, margin, margin, 0);
                ((XwRoundedImageView) thumbnailView).setCornerStyle(1);
            } else {
                ((XwRoundedImageView) thumbnailView).setCornerStyle(2);
            }
        }

        // Reassigning the params makes the view lay out again with the new margins.
        if (params != null) thumbnailView.setLayoutParams(params);
    }

    /**
     * Appends one label/value pair to parent: the label in subtitle style, the value in title
     * style. The local TextViews shadow the holder's fields and leave them untouched.
     */
    public final void addDetailRow(Context context, String label, String text, ViewGroup parent, Resources resources) {
        TextView subtitleLabel = new TextView(context);
        subtitleLabel.setTextAppearance(R.style.XwTheme_Subtitle);
        subtitleLabel.setText(label);
        parent.addView(subtitleLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleLabel = new TextView(context);
        titleLabel.setText(text);
        titleLabel.setTextAppearance(R.style.XwTheme_Title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the value gets a bottom margin, so the gap falls between one pair and the next
        // label.
        layoutParams.bottomMargin = (int) resources.getDimension(R.dimen.largeElementSpacing);
        parent.addView(titleLabel, layoutParams);
    }

    /**
     * Fills the row for the holder's view type, then applies event details when the content is an
     * event. A null item stops after the base bind.
     */
    public void bindItem(XwCloudActivityItem item, int position, int viewType, Resources resources) {
        super.bind(item, position, viewType, resources);

        if (item == null)
            return;

        // Month names are indexed by the archive's business-year start in the folder case.
        String[] months = resources.getStringArray(R.array.listMonths);

        // Branches on the holder's own view type, not the viewType argument. Types without a case
        // skip the switch and get only the event handling below.
        switch (getItemViewType()) {
            case 1:
                titleLabel.setText(item.getName());
                break;
            case 2: { // directory
                contentContainer.removeAllViews();
                addDetailRow(context, resources.getString(R.string.lblCloudItemType), resources.getString(R.string.lblFolder), contentContainer, resources);
                addDetailRow(context, resources.getString(R.string.lblCloudItemLocation), file.getPath(), contentContainer, resources);
                addDetailRow(context, resources.getString(R.string.lblStateCreated),  DateUtils.formatRelativeDate(file.getCreatedTime(), false, true), contentContainer, resources);
                addDetailRow(context, resources.getString(R.string.lblStateModified), DateUtils.formatRelativeDate(file.getModifiedTime(), false, true), contentContainer, resources);
                if (file.isArchived()) {
                    // Example: a retention of 3650 gives 3650/365 = 10 in the plural text, and
                    // integer division turns 400 into 1. The business-year start is clamped to
                    // 1..months.length before subtracting 1, so 0 selects months[0], 7 selects
                    // months[6] and 20 with twelve months selects months[11].
                    Object[] archiveDetailArgs = {
                            file.getRetentionPeriod() == 1 ?
                                    resources.getString(R.string.lblCloudItemArchiveRetention) :
                                    String.format(resources.getString(R.string.lblCloudItemArchiveRetentionPluralF), file.getRetentionPeriod() / 365),
                            String.format(resources.getString(R.string.lblCloudItemArchiveBusinessYearF), months[Math.max(1, Math.min(months.length, file.getBusinessYearStart())) - 1])
                    };
                    // The retention and business-year lines are joined into one value, separated
                    // by a newline.
                    addDetailRow(context, resources.getString(R.string.lblCloudItemArchiveDetails), String.format("%s\n%s", archiveDetailArgs), contentContainer, resources);
                }
                bindThumbnail(resources);
                break;
            }
            // Event content is left to the handling after the switch. Any other content is cast to
            // XwCloudAttribute, and the cast throws if it is something else.
            case 4: {
                if (item.getContent() instanceof XwCloudEvent)
                    break;

                XwCloudAttribute attribute = (XwCloudAttribute) item.getContent();

                infoLabel.setText(R.string.lblAttributeDescription);

                // A null or empty version shows a dash, so a recycled row never keeps an old
                // title.
                if (attribute.getVersion() != null && !attribute.getVersion().isEmpty())
                    titleLabel.setText(attribute.getVersion());
                else
                    titleLabel.setText("-");

                break;
            }
            case 5: { // tag
                IXwDiffableItem content = item.getContent();
                if (content instanceof XwCloudTag) {
                    XwCloudTag tag = (XwCloudTag) content;
                    titleLabel.setText(tag.getName());
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. The tint goes on the thumbnail view's background.
                    thumbnailView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(tag.getColor())));
                }
                break;
            }
            case 6: { // manage tags
                titleLabel.setText(resources.getString(R.string.actionManageTags));
                break;
            }
            case 7: { // file
                contentContainer.removeAllViews();
                // Unlike folders, files show their type as type/subtype and get a size row.
                // Archived files show an expiry date in place of retention and business year.
                addDetailRow(context, resources.getString(R.string.lblCloudItemType), String.format("%s/%s", file.getType(), file.getSubtype()), contentContainer, resources);
                addDetailRow(context, resources.getString(R.string.lblCloudItemLocation), file.getPath(), contentContainer, resources);
                addDetailRow(context, resources.getString(R.string.lblCloudItemSize), FileUtils2.formatSize(file.getSize(), true), contentContainer, resources);
                addDetailRow(context, resources.getString(R.string.lblStateCreated), DateUtils.formatRelativeDate(file.getCreatedTime(), false, true), contentContainer, resources);
                addDetailRow(context, resources.getString(R.string.lblStateModified), DateUtils.formatRelativeDate(file.getModifiedTime(), false, true), contentContainer, resources);
                if (file.isArchived()) {
                    addDetailRow(context, resources.getString(R.string.lblCloudItemArchiveDetails), String.format(resources.getString(R.string.lblCloudItemArchiveExpiresF), DateUtils.formatRelativeDate(file.getExpiryDate(), false, false)), contentContainer, resources);
                }
                bindThumbnail(resources);
                break;
            }
            case 8: { // hash
                // Without a content checksum the row shows a not-available text. Otherwise it
                // shows at most the first 128 characters of the checksum, so a 40-character value
                // appears whole.
                String hash = file.getChecksum();
                titleLabel.setText(!file.hasContentChecksum() ? context.getResources().getString(R.string.lblCloudItemNotAvailable) : hash.substring(0, Math.min(128, hash.length())));
                break;
            }
            case 3: { // share
                IXwDiffableItem content = item.getContent();
                if (content instanceof XwCloudShare) {
                    XwCloudShare share = (XwCloudShare) content;

                    // Reads as the localized created label, a colon, then the relative created
                    // time.
                    infoLabel.setText(String.format(Locale.getDefault(), "%s: %s", context.getResources().getString(R.string.lblStateCreated), DateUtils.formatRelativeDate(share.getCreatedTime(), false, true)));
                    titleLabel.setText(share.getDisplayName());
                }
                break;
            }
        }

        // Runs for every view type, so event content overrides labels the switch may have set.
        IXwDiffableItem content = item.getContent();

        if (content instanceof XwCloudEvent) {
            XwCloudEvent event = (XwCloudEvent) content;

            DateFormatter df = new DateFormatter();
            String stamp = df.format(resources, new Date(event.getTimestamp()));

            // The subtitle resource is found by name: an event type T looks up the string
            // lblEventLog_T.
            String eventCode = String.format("lblEventLog_%s", event.getType());

            // An unknown name yields id 0, and getString(0) throws Resources.NotFoundException, so
            // the catch falls back to the event's own description.
            try {
                subtitleLabel.setText(resources.getString(getStringResourceId(resources, eventCode)));
            } catch (Exception e) {
                subtitleLabel.setText(event.getDescription());
            }

            infoLabel.setText(stamp);

            // View type 10 keeps whatever title the switch set. Every other type replaces it with
            // the recipients or the event title.
            if (getItemViewType() != 10) {
                // A null, empty or literal "null" (any case) recipient string counts as no
                // recipients. Otherwise the string is split on semicolons.
                String[] recipients = event.getRecipients() == null || "null".equalsIgnoreCase(event.getRecipients()) || event.getRecipients().isEmpty() ? new String[0] : event.getRecipients().split(";");
                String recipient = "";
                int i = 0;

                // Joins the names as natural German text: "a;b;c" gives "a, b und c", "a;b" gives
                // "a und b", and a single name stays as it is.
                for (String recip : recipients) {
                    if (i == 0)
                        recipient = recip;
                    else if (i == (recipients.length - 1))
                        recipient += String.format(" und %s", recip);
                    else
                        recipient += String.format(", %s", recip);

                    i++;
                }

                // With no recipients the event's title is shown instead.
                if (!recipient.isEmpty())
                    titleLabel.setText(recipient);
                else {
                    titleLabel.setText(event.getTitle());
                }
            }
        }
    }

    /**
     * Creates the loader on first call and registers the callback once. Later calls return the
     * same instance.
     */
    public ViewHost getThumbnailLoader() {
        if (thumbnailLoader != null) {
            return thumbnailLoader;
        }

        thumbnailLoader = new ViewHost(context);
        thumbnailLoader.setCallback(thumbnailCallback);

        return thumbnailLoader;
    }

    /**
     * Picks between the folder icon, a cached or requested thumbnail, and the plain file icon, and
     * sets the layout mode and scale type to match.
     */
    public final void bindThumbnail(Resources resources) {
        // Requires the thumbnail view to be an ImageView, or the cast throws.
        ImageView imageView = (ImageView) thumbnailView;
        // A tint left from a previous bind of this recycled view is cleared, so file images are
        // not tinted.
        imageView.setImageTintList(null);

        // Folders always show their icon centered, tinted with the list color.
        if (file.isDirectory()) {
            updateThumbnailLayout(0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Drawable fileIconDrawable = fileIcons.getFileIconDrawable(context, file, false);

            if (file.isDirectory())
                imageView.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorCloudList, context.getTheme())));

            imageView.setImageDrawable(fileIconDrawable);
        } else if (FileUtils2.supportsThumbnail(file.getType(), file.getSubtype()) && file.getCloudId() != null && (!file.getCloudId().equals(imageView.getTag()))) {
            // A bitmap cached by an earlier callback is shown cropped, with no new request.
            if (file.getThumbnail() != null) {
                updateThumbnailLayout(1);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(file.getThumbnail());
            } else {
                // Until the callback arrives the file icon is shown centered. The tag marks the
                // request, so rebinding does not start another one.
                updateThumbnailLayout(0);
                imageView.setTag(file.getCloudId());

                imageView.setImageDrawable(fileIcons.getFileIconDrawable(context, file, false));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                getThumbnailLoader().loadThumbnail(file.getCloudId(), file.getName(), file.getRevision(), fileIcons.getFileIcon(context, file));
            }
        } else { // only if not already set up!
            // Reached for types without thumbnails, for files without a cloud id, or when the view
            // is already tagged with this id. The icon is set only when no bitmap is cached.
            if (file.getThumbnail() == null) {
                updateThumbnailLayout(0);
                // Clearing the bitmap first drops any image left from the row this view showed
                // before.
                imageView.setImageBitmap(null);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                Drawable fileIconDrawable = fileIcons.getFileIconDrawable(context, file, false);

                if (file.isDirectory())
                    imageView.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorCloudGrid, context.getTheme())));

                imageView.setImageDrawable(fileIconDrawable);
            }
        }
    }

    /**
     * Resolves a string resource by name in the app's package. getIdentifier returns 0 when there
     * is no match.
     */
    public final int getStringResourceId(Resources resources, String name) {
        return resources.getIdentifier(name, "string", BaseApplication.getAppPackageName());
    }

    /**
     * Does nothing without a listener. The position is read at tap time and can be
     * RecyclerView.NO_POSITION while the row is being removed. The item passed on is the holder's
     * boundItem, cast to XwCloudActivityItem.
     */
    @Override
    public void onClick(View view) {
        if (clickListener == null) {
            return;
        }

        int position = getBindingAdapterPosition();
        clickListener.onItemClick(itemView, (XwCloudActivityItem) boundItem, position);
    }

    /**
     * Receives row taps with the tapped view, the bound item and its adapter position.
     */
    public interface ItemClickListener {

        void onItemClick(View view, XwCloudActivityItem item, int position);
    }
}
