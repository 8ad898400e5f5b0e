/*
 * Feeds a RecyclerView with the activity rows of one cloud file. Each row's item type picks its
 * layout and how the holder binds it, and the item's id is the row id. Clicks and swipes from the
 * holders come back through this adapter and go on to one listener. The file is given to each
 * holder when the holder is created.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloud.event.XwCloudActivityItem;

import java.util.List;

/**
 * Rows of the file detail screen: the file header, section titles, tags, shares, attributes,
 * the full-text entry and the event log, each bound by CloudItemViewHolder by its type. Shares and
 * tags can be swiped away; the screen decides what that means.
 */
public class CloudActivityAdapter extends BaseAdapter2<XwCloudActivityItem, CloudItemViewHolder>
        implements CloudItemViewHolder.ItemClickListener, FolderLoaderArgs.SwipeTarget {
    /** Clicks on rows, and menu actions (-1 is a swipe) on share and tag rows. */
    public interface ActivityItemListener {
        void onItemClick(View view, XwCloudActivityItem item, int position);

        void onItemMenuAction(XwCloudActivityItem item, int menuItem, int position);
    }

    public final ActivityItemListener listener;
    public final CloudFileIcons fileIcons = new CloudFileIcons();
    /**
     * Holders get this file only when they are created, so setCloudFile reaches holders created
     * afterwards, not those already made.
     */
    public XwCloudFile cloudFile;

    public CloudActivityAdapter(Context context, XwCloudFile cloudFile, ActivityItemListener listener) {
        super(context);
        this.cloudFile = cloudFile;
        this.listener = listener;
    }

    public void setCloudFile(XwCloudFile cloudFile) {
        this.cloudFile = cloudFile;
    }

    /**
     * Replaces the whole list at once and rebinds every row, so rows change without per-item
     * animations.
     */
    public void updateItems(List<XwCloudActivityItem> newItems, RecyclerView recyclerView) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 gets the header layout in onCreateViewHolder; every other type shares the list
        // layout and is told apart inside the holder.
        return getItem(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public CloudItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.list_item_cloud_activity_header : R.layout.list_item_cloud_activity;
        View view = inflater.inflate(layout, parent, false);
        // The holder gets this adapter as its click listener, so a row click passes through
        // onItemClick below to the screen's listener.
        return new CloudItemViewHolder(context, fileIcons, cloudFile, viewType, view, this);
    }

    @Override
    public void onBindViewHolder(CloudItemViewHolder holder, int position) {
        holder.bindItem(getItem(position), position, getItemViewType(position), context.getResources());
    }

    @Override
    public void onItemClick(View view, XwCloudActivityItem item, int position) {
        if (listener != null) {
            listener.onItemClick(view, item, position);
        }
    }

    /** Share and tag rows can be swiped. */
    @Override
    public boolean canSwipe(int position) {
        // Positions outside the list, such as RecyclerView.NO_POSITION (-1), are never swipeable.
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        Object content = getItem(position).getContent();
        return content instanceof XwCloudShare || content instanceof XwCloudTag;
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        // The swiped row is redrawn in place first, which restores its view; whether it goes away
        // is up to the listener.
        notifyItemChanged(position);
        if (listener != null && position >= 0 && position < getItemCount()) {
            // A menu item of -1 tells the listener that a swipe, not a menu entry, asked for the
            // action; the swipe direction is not passed on.
            listener.onItemMenuAction(getItem(position), -1, position);
        }
    }
}
