/*
 * Binds a cloud file to a recycled list row or grid cell: the name, a created-or-modified date
 * line, a selected background, tag icons for favorite, offline, locked and shared state, and
 * either a file icon or a thumbnail. bindCloudFile picks the list or grid path by view type. The
 * list path asks a lazily created ViewHost to load a missing thumbnail and tags the row view with
 * the file's cloud id. The loader's callback applies a result only while that tag still matches,
 * then caches the bitmap on the bound file. Clicks and long clicks go to an ItemBinder together
 * with the adapter position.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwRoundedImageView;

import java.util.Date;

public class CloudFileItemHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final LinearLayout tagContainer;

    @NonNull
    public final XwRoundedImageView thumbnailView;

    @NonNull
    public final Context context;

    /**
     * Supplies the placeholder icons, both as a Drawable for display and as the fallback handed to
     * the thumbnail loader.
     */
    public final CloudFileIcons fileIcons;
    /**
     * May be null; then the menu button stays hidden, onClick does nothing and onLongClick returns
     * false.
     */
    public final ItemBinder listener;

    public CloudFileItemHolder(@NonNull Context context, CloudFileIcons fileIcons, int viewType, @NonNull View containeView, ItemBinder listener) {
        super(containeView);
        this.context = context;
        this.fileIcons = fileIcons;
        this.listener = listener;

        this.titleView = containeView.findViewById(R.id.lbl_title);
        this.subtitleView = containeView.findViewById(R.id.lbl_subtitle);

        this.thumbnailView = containeView.findViewById(R.id.thumbnail_view);
        this.tagContainer = containeView.findViewById(R.id.tag_view);

        // The menu button is optional in the layout; it is shown and wired to onClick only when
        // the binder enables selection, otherwise set to GONE so it takes no space.
        ImageButton button = containeView.findViewById(R.id.btn_cloud_menu);
        if (button != null) {
            if (listener != null && listener.isSelectionEnabled()) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(this);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attached once to the single ViewHost made in getThumbnailLoader, so every load this holder
     * requests reports back here.
     */
    public final CloudEventListener thumbnailListener = new CloudEventListenerAdapter() {
        @Override
        public void onThumbnailLoaded(Bitmap thumbnail, String itemId, boolean local, XwApiError poError) {
            // The tag is cleared on each bind and set to the cloud id only when a load is
            // requested, so a late result for a file this recycled row no longer shows fails the
            // equals check and is dropped; clearing the tag here accepts only the first matching
            // result.
            if (thumbnailView != null && itemId.equals(itemView.getTag())) {
                itemView.setTag(null);

                // On error the received bitmap is still shown, fitted inside with icon-style
                // margins; on success it is also stored on the bound file, so the next bind takes
                // the cached branch and skips loading.
                if (poError != null) {
                    thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    thumbnailView.setImageBitmap(thumbnail);
                    setThumbnailState(0);
                } else {
                    ((XwCloudFile) boundItem).setThumbnail(thumbnail);
                    thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thumbnailView.setImageBitmap(thumbnail);
                    setThumbnailState(1);
                }
            }
        }
    };

    // thumbState 0 shows a file icon, 1 a loaded thumbnail
    private void setThumbnailState(int thumbState) {
        // Does nothing while boundItem is null. Callers pass only 0 or 1. State 0 gets padding on
        // every side and corner style 0; otherwise an image file gets zero margins and style 2;
        // any other type at state 1 gets padding except at the bottom and style 1, or style 2 when
        // the parent is not a FrameLayout. Example: a PDF with a loaded thumbnail inside a
        // FrameLayout ends with margins (p, p, p, 0) and style 1.
        if (boundItem != null) {
            int padding = (int) context.getResources().getDimension(R.dimen.largeElementSpacing);
            FrameLayout.LayoutParams params = null;
            // Margins change only when the thumbnail sits in a FrameLayout; otherwise only the
            // corner style is updated.
            if (thumbnailView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                params = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
            }

            if (thumbState == 0) {
                if (params != null) {
                    params.setMargins(padding, padding, padding, padding);
                }
                thumbnailView.setCornerStyle(0);
            } else if ("image".equalsIgnoreCase(((XwCloudFile) boundItem).getType())) {
                if (params != null) {
                    params.setMargins(0, 0, 0, 0);
                }
                thumbnailView.setCornerStyle(2);
            } else if (thumbState == 1) {
                if (params != null) {
                    params.setMargins(padding, padding, padding, 0);
                    thumbnailView.setCornerStyle(1);
                } else {
                    thumbnailView.setCornerStyle(2);
                }
            }
            // Reassigning the params makes the changed margins take effect in a new layout pass.
            if (params != null) {
                thumbnailView.setLayoutParams(params);
            }
        }
    }

    /**
     * When the item is null or BaseApplication has no current user, only the base bind runs. View
     * type 3 binds a list row, 2 a grid cell, and 0 only makes the title clickable; any other type
     * gets just the base bind.
     */
    public void bindCloudFile(XwCloudFile item, int position, int selected, Resources resources, boolean bSortCreated, boolean bCompact) {
        super.bind(item, position, selected, resources);

        final XwUser currentUser = BaseApplication.getCurrentUser();
        if (item != null && currentUser != null) {
            switch (getItemViewType()) {
                case 3:
                    bindListItem(item, position, selected, resources, bSortCreated, bCompact);
                    break;
                case 2:
                    bindGridItem(item, position, selected, resources, bSortCreated, bCompact);
                    break;
                case 0:
                    titleView.setOnClickListener(this);
                    break;
            }
        }
    }

    /**
     * Every view property is set or reset on each call because the holder is recycled; background,
     * tint, tag and tag icons would otherwise carry over from the previously bound file.
     */
    public final void bindListItem(@NonNull XwCloudFile item, int position, int selected, Resources resources,
                              boolean bSortCreated, boolean bCompact) {
        // The transition name is unique per cloud id so a shared-element transition can find this
        // file's thumbnail.
        thumbnailView.setTransitionName("image-" + item.getCloudId());
        titleView.setText(item.getName());

        if (subtitleView != null) {
            // bSortCreated picks both the timestamp and its label, giving text of the form "label:
            // formatted date".
            final Date date = new Date(bSortCreated ? item.getCreatedTime() : item.getModifiedTime());
            final DateFormatter formatter = new DateFormatter();
            final String strDate = formatter.format(resources, date);
            final String dateTypeString = bSortCreated ? resources.getString(R.string.lblCloudCreatedOrder) : resources.getString(R.string.lblCloudModifiedOrder);
            subtitleView.setText(String.format("%s: %s", dateTypeString, strDate));
        }

        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);

        // Highlighted when the binder marks this position selected or when it equals the single
        // selected index passed in.
        if ((listener != null && listener.isPositionSelected(position)) || position == selected) {
            itemView.setBackgroundResource(R.drawable.bg_list_item_selected_margin);
        } else {
            itemView.setBackground(null);
        }

        // Clear any tint left from an earlier bind, since the grid path sets one.
        thumbnailView.setImageTintList(null);
        // Reset before deciding whether to load, so the thumbnail callback ignores a request made
        // for the previously bound file.
        itemView.setTag(null);
        // Thumbnail supported and cached shows it cropped; supported but not cached shows the file
        // icon and requests a load; unsupported with nothing cached shows the file icon.
        if (FileUtils2.supportsThumbnail(item.getType(), item.getSubtype())) {
            if (item.getThumbnail() != null) {
                setThumbnailState(1);
                thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbnailView.setImageBitmap(item.getThumbnail());
            } else {
                setThumbnailState(0);
                // Set before loadThumbnail so the callback, whenever it fires, can match the
                // returned id against it.
                itemView.setTag(item.getCloudId());
                thumbnailView.setImageDrawable(fileIcons.getFileIconDrawable(context, item, bCompact));
                thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // The cloud id, name, revision and fallback icon go to the loader; the result
                // arrives through thumbnailListener.
                getThumbnailLoader().loadThumbnail(item.getCloudId(), item.getName(), item.getRevision(), fileIcons.getFileIcon(context, item));
            }
        } else if (item.getThumbnail() == null) {
            setThumbnailState(0);
            thumbnailView.setImageBitmap(null);
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final Drawable icon = fileIcons.getFileIconDrawable(context, item, bCompact);
            thumbnailView.setImageDrawable(icon);
        }

        // Icons are rebuilt from scratch on each bind so a recycled row never keeps the previous
        // file's icons.
        tagContainer.removeAllViews();
        addListTagIcons(tagContainer, item);
        // The cast below requires the tag container's parent to be a ConstraintLayout; compact
        // rows without icons keep their current margin and visibility.
        if (bCompact && tagContainer.getChildCount() > 0) {
            // Compact layout with tag icons: add a right margin to the tag container.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tagContainer.getLayoutParams();
            params.rightMargin = (int) resources.getDimension(R.dimen.smallElementSpacing);
            tagContainer.setLayoutParams(params);
        } else if (!bCompact) {
            // In non-compact layout, hide the tag container while it is empty.
            tagContainer.setVisibility(tagContainer.getChildCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Matches bindListItem for text, selection and tag icons, but the image is always the file
     * icon, fitted inside and tinted with the cloud list color; no load is requested and the tag
     * stays null, so thumbnailListener ignores any late result.
     */
    public final void bindGridItem(@NonNull XwCloudFile item, int position, int selected, Resources resources,
                              boolean bSortCreated, boolean bCompact) {
        thumbnailView.setTransitionName("image-" + item.getCloudId());
        titleView.setText(item.getName());

        if (subtitleView != null) {
            final Date date = new Date(bSortCreated ? item.getCreatedTime() : item.getModifiedTime());
            final DateFormatter formatter = new DateFormatter();
            final String strDate = formatter.format(resources, date);
            final String dateTypeString = bSortCreated ? resources.getString(R.string.lblCloudCreatedOrder) : resources.getString(R.string.lblCloudModifiedOrder);
            subtitleView.setText(String.format("%s: %s", dateTypeString, strDate));
        }

        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);

        if ((listener != null && listener.isPositionSelected(position)) || position == selected) {
            itemView.setBackgroundResource(R.drawable.bg_list_item_selected_margin);
        } else {
            itemView.setBackground(null);
        }

        thumbnailView.setImageTintList(null);
        itemView.setTag(null);
        setThumbnailState(0);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        final Drawable icon = fileIcons.getFileIconDrawable(context, item, bCompact);
        thumbnailView.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorCloudList, context.getTheme())));
        thumbnailView.setImageDrawable(icon);

        tagContainer.removeAllViews();
        addGridTagIcons(tagContainer, item);
        if (bCompact && tagContainer.getChildCount() > 0) {
            // Compact layout with tag icons: add a right margin to the tag container.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tagContainer.getLayoutParams();
            params.rightMargin = (int) resources.getDimension(R.dimen.smallElementSpacing);
            tagContainer.setLayoutParams(params);
        } else if (!bCompact) {
            // In non-compact layout, hide the tag container while it is empty.
            tagContainer.setVisibility(tagContainer.getChildCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * List order is favorite, offline, locked, shared; all icons share one LayoutParams that is
     * iconSizeSmall in both dimensions. An offline file gets a green pin once downloaded,
     * otherwise a pin in the primary text color.
     */
    public final void addListTagIcons(LinearLayout container, XwCloudFile file) {
        int iconSize = (int) context.getResources().getDimension(R.dimen.iconSizeSmall);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        if (file.isFavorite()) {
            addTagIcon(container, params, R.drawable.va_ic_star_filled_black_32dp, R.color.colorYellow, 0);
        }
        if (file.isOffline()) {
            if (file.isDownloaded()) {
                addTagIcon(container, params, R.drawable.va_ic_offline_pin_black_32dp, R.color.colorGreen, 0);
            } else {
                addTagIcon(container, params, R.drawable.va_ic_offline_pin_black_32dp, R.color.colorTextPrimary, 0);
            }
        }
        if (file.isLocked()) {
            addTagIcon(container, params, R.drawable.va_ic_lock_black_32dp, R.color.colorTextPrimary, 0);
        }
        if (file.isShared()) {
            // Only the share icon gets 4 px padding on every side, which shrinks its glyph inside
            // the same box.
            addTagIcon(container, params, R.drawable.va_ic_share_black_32dp, R.color.colorTextPrimary, 4
            );
        }
    }

    /**
     * Grid order is offline, favorite, shared; no lock icon is added here.
     */
    public final void addGridTagIcons(LinearLayout container, XwCloudFile file) {
        int iconSize = (int) context.getResources().getDimension(R.dimen.iconSizeSmall);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        if (file.isOffline()) {
            if (file.isDownloaded()) {
                addTagIcon(container, params, R.drawable.va_ic_offline_pin_black_32dp, R.color.colorGreen, 0);
            } else {
                addTagIcon(container, params, R.drawable.va_ic_offline_pin_black_32dp, R.color.colorTextPrimary, 0);
            }
        }
        if (file.isFavorite()) {
            addTagIcon(container, params, R.drawable.va_ic_star_filled_black_32dp, R.color.colorYellow, 0);
        }
        if (file.isShared()) {
            addTagIcon(container, params, R.drawable.va_ic_share_black_32dp, R.color.colorTextPrimary, 4
            );
        }
    }

    /**
     * Each call adds a new ImageView tinted through a color filter resolved against the context
     * theme; padding is in pixels.
     */
    public final void addTagIcon(LinearLayout container, LinearLayout.LayoutParams params, int drawableRes, int colorRes, int padding) {
        ImageView icon = new ImageView(context);
        icon.setColorFilter(context.getResources().getColor(colorRes, context.getTheme()));
        icon.setImageResource(drawableRes);
        icon.setPadding(padding, padding, padding, padding);
        container.addView(icon, params);
    }

    /**
     * Stays null until getThumbnailLoader is first called, so holders that never request a
     * thumbnail, such as grid cells, create none.
     */
    public ViewHost thumbnailLoader;

    /**
     * Creating the loader only once means the listener is attached exactly once per holder.
     */
    public ViewHost getThumbnailLoader() {
        if (thumbnailLoader != null) {
            return thumbnailLoader;
        }
        thumbnailLoader = new ViewHost(context);
        thumbnailLoader.setListener(thumbnailListener);
        return thumbnailLoader;
    }


    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Passes the view actually clicked (row, title or menu button) so the binder can tell them
        // apart; the position can be RecyclerView.NO_POSITION while a layout is pending.
        int position = getBindingAdapterPosition();
        listener.onItemClick(view, (XwCloudFile) boundItem, position);
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener == null) {
            return false;
        }
        int position = getBindingAdapterPosition();
        // Always reports itemView rather than the view argument, and returns true to consume the
        // event so no click follows.
        listener.onItemLongClick(itemView, (XwCloudFile) boundItem, position);
        return true;
    }

    /**
     * Nothing to release here; stale thumbnail results are filtered by the tag reset in each bind.
     */
    public void onRecycle() {
        // empty implementation
    }

    /**
     * Implemented by the list's owner to supply selection state and receive click events.
     */
    public interface ItemBinder {
        /**
         * Read only once, in the constructor, to decide whether the menu button is shown and
         * wired.
         */
        boolean isSelectionEnabled();

        /**
         * Consulted on every list and grid bind alongside the selected index passed in.
         */
        boolean isPositionSelected(int position);

        void onItemClick(View view, XwCloudFile item, int position);

        void onItemLongClick(View view, XwCloudFile item, int position);
    }
}
