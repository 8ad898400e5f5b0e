/*
 * Row view holder for a cloud activity list. It looks up its title, subtitle, info and thumbnail
 * views once, fills them from an activity item according to the holder's view type, and reports
 * row clicks. The base-class bind casts the item and delegates to bindActivityItem. That method
 * calls the base bind, resets colours, then applies the type-specific text and icon. onClick hands
 * the base class's boundItem and the current adapter position to the optional listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloud.event.XwCloudActivityItem;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Locale;

public class ItemViewHolder extends BaseViewHolder implements
        View.OnClickListener
{
  public final Context context;
  public final CloudFileIcons fileIcons;
  public final OnItemClickListener clickListener;
  public final TextView infoLabel, subtitleLabel, titleLabel;
  public final View thumbnailView;

  public interface OnItemClickListener
  {
    void onItemClick(View view, XwCloudActivityItem activityItem, int position);
  }

  public ItemViewHolder(Context context, CloudFileIcons fileIcons, int type, View itemView, OnItemClickListener clickListener)
  {
    super(itemView);
    this.context = context;
    this.fileIcons = fileIcons;
    this.clickListener = clickListener;
    // The layouts for view types 1 to 5 must contain lbl_title, since those branches use the title
    // label without a null check.
    this.thumbnailView = itemView.findViewById(R.id.iconThumbnail);
    this.titleLabel = itemView.findViewById(R.id.lbl_title);
    this.subtitleLabel = itemView.findViewById(R.id.lbl_subtitle);
    this.infoLabel = itemView.findViewById(R.id.lbl_info);
    // The holder itself handles clicks on the whole row.
    itemView.setOnClickListener(this);
  }

  @Override
  public void bind(Parcelable item, int activityPosition, int activityItems, Resources resources)
  {
    bindActivityItem((XwCloudActivityItem) item, activityPosition, activityItems, resources);
  }

  public void bindActivityItem(XwCloudActivityItem activityItem, int position, int activityItems, Resources resources)
  {
    // The base bind runs first, and the views below are touched only for a non-null item.
    super.bind(activityItem, position, activityItems, resources);

    if (activityItem != null)
    {
      if (titleLabel != null)
      {
        // Primary text colour and icon tint are reset on every bind before the switch, so a reused
        // holder does not keep the red set by type 5.
        ColorStateList textColor = ColorStateList.valueOf(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme()));
        titleLabel.setTextColor(textColor);
      }

      if (thumbnailView instanceof ImageView)
      {
        int color = androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorTextPrimary, context.getTheme());
        ((ImageView) thumbnailView).setImageTintList(ColorStateList.valueOf(color));
      }

      // Type 1 is a name row, 2 share details, 3 and 4 send-link actions, 5 the delete action and
      // 6 an empty placeholder. Any other type keeps only the reset colours.
      switch (getItemViewType())
      {
        case 1:

          if (activityItem.getName() != null && !activityItem.getName().isEmpty())
          {
            titleLabel.setVisibility(View.VISIBLE);
            titleLabel.setText(activityItem.getName());
          }
          else {
            // A null or empty name hides the title but still sets the text, so a reused view does
            // not show an old name.
            titleLabel.setVisibility(View.GONE);
            titleLabel.setText(activityItem.getName());
          }
          break;

        case 2:

          IXwDiffableItem content = activityItem.getContent();

          // Content other than a share leaves the info and title labels as they were.
          if (content instanceof XwCloudShare)
          {
            XwCloudShare share = (XwCloudShare) content;
            // The info line joins the created label and the relative created date with ": ",
            // formatted in the default locale.
            infoLabel.setText(String.format(Locale.getDefault(), "%s: %s", context.getResources().getString(R.string.lblStateCreated), DateUtils.formatRelativeDate(share.getCreatedTime(), false, true)));
            titleLabel.setText(share.getTitle());
            break;
          }
          break;

        case 3:

          // lblShareSendLinkF is a format string whose single argument is the app name.
          titleLabel.setText(String.format(Locale.getDefault(), resources.getString(R.string.lblShareSendLinkF), resources.getString(R.string.appName)));

          if (thumbnailView instanceof ImageView)
          {
            ((ImageView) thumbnailView).setImageResource(R.drawable.va_ic_send_black_32dp);
          }
          break;

        case 4:

          titleLabel.setText(R.string.lblShareSendLinkExternal);

          if (thumbnailView instanceof ImageView)
          {
            ((ImageView) thumbnailView).setImageResource(R.drawable.va_ic_launch_black_32dp);
          }
          break;

        case 5:

          titleLabel.setText(R.string.lblShareDeleteLink);
          // Red title text and, for an image thumbnail, red icon tint override the primary colours
          // reset above.
          ColorStateList textColor = ColorStateList.valueOf(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorTextRed, context.getTheme()));
          titleLabel.setTextColor(textColor);

          if (thumbnailView instanceof ImageView)
          {
            ((ImageView) thumbnailView).setImageResource(R.drawable.va_ic_delete_black_32dp);
            int color = androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorTextRed, context.getTheme());
            ((ImageView) thumbnailView).setImageTintList(ColorStateList.valueOf(color));
          }
          break;

        case 6:

          // For type 6 the thumbnail id holds a text view, and the empty icon is drawn above its
          // text at intrinsic size.
          if (thumbnailView instanceof AppCompatTextView)
          {
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.va_ic_empty_black_48, context.getTheme());
            ((AppCompatTextView) thumbnailView).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
          }
          break;
      }
    }
  }

  public void onClick(View view)
  {
    if (clickListener == null)
    {
      return;
    }

    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
    // That value is passed on unchanged.
    int position = getAdapterPosition();
    // The listener gets the whole row, not the clicked view, plus boundItem cast to an activity
    // item.
    clickListener.onItemClick(itemView, (XwCloudActivityItem) boundItem, position);
  }

}
