/*
 * Feeds news items to a RecyclerView grid, where each cell shows a title, a formatted date and an
 * image loaded in the background. The adapter keeps the list by reference and derives stable ids
 * from each item's id. On updateItems it diffs the old list against the new one, dispatches the
 * changes and may scroll to the first changed position. Each view holder owns a lazily created
 * loader and uses the image view's tag to tell which item an arriving image belongs to. Clicks
 * reach the listener with the holder's adapter position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;

import java.util.Iterator;
import java.util.List;

public class NewsGridAdapter extends RecyclerView.Adapter
{
    public final Context       context;
    public       List          items;
    public       OnItemClickListener itemClickListener;

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    public NewsGridAdapter(Context context, List items)
    {
        this.context = context;
        this.items   = items;

        // Stable ids must be declared before the adapter gains observers, because RecyclerView
        // rejects changing this afterwards.
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position)
    {
        XwNewsItem item = this.getItem(position);
        if (item == null)
        {
            return super.getItemId(position);
        }

        // The id comes from the item's string id, so a cell keeps its identity when items move in
        // the list.
        return item.getId().hashCode();
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, and getItem then returns null.
        return null == this.items ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((NewsViewHolder)holder, position);
    }

    public final void updateItems(List items, XwRecyclerView recyclerView)
    {
        // The diff is computed while this.items still holds the old list. The field is replaced
        // before dispatching, so rebinding reads the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffableItemCallback(this.items, items));
        this.items = items;

        AdapterUpdateCallback updateCallback = new AdapterUpdateCallback(this);
        diffResult.dispatchUpdatesTo(updateCallback);

        // Scroll to the first changed item when it lies above the visible area
        int minimumChangedPosition = updateCallback.getMinChangedPosition();
        // Negative values skip scrolling. With the first visible item at 5, a first change at 3 or
        // 5 scrolls there, while one at 8 does not.
        if (minimumChangedPosition >= 0)
        {
            if (minimumChangedPosition <= recyclerView.getFirstVisibleItemPosition())
            {
                recyclerView.scrollToPosition(minimumChangedPosition);
            }
        }
    }

    public XwNewsItem getItem(int position)
    {
        if (null == this.items)
        {
            return null;
        }

        return (XwNewsItem) this.items.get(position);
    }

    public String[] getItemIds()
    {
        int length = this.getItemCount();
        String[] ids = new String[length];

        if (length != 0)
        {
            int position = 0;

            // Ids follow list order, and a null or empty list gives an empty array.
            for (Iterator<XwNewsItem> it = this.items.iterator(); it.hasNext(); ++position)
            {
                ids[position] = it.next().getId();
            }
        }

        return ids;
    }

    public void setOnItemClickListener(final OnItemClickListener clickListener)
    {
        this.itemClickListener = clickListener;
    }

    public void bindItem(NewsViewHolder holder, int position)
    {
        holder.bind(this.getItem(position), this.context);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_news, parent, false);

        // The listener is captured when the holder is made, so a later setOnItemClickListener only
        // reaches holders created after it.
        return new NewsViewHolder(view, itemClickListener);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        public final TextView        titleView;
        public final TextView        dateView;
        public final ImageView       imageView;
        public       NewsView imageLoader;
        public final OnItemClickListener clickListener;
        public final DateFormatter   dateFormatter;
        public final ItemsCallback       imageLoadCallback = new BaseItemsCallback()
        {
            @Override
            public void onImageLoaded(XwNewsItem item, Bitmap image, NewsImageLoader.ImageType imageType, boolean isFromCache)
            {
                // A recycled holder may receive an image for its previous item; the tag check
                // drops it unless it matches the item bound now.
                if (item.getId().equals(imageView.getTag()))
                {
                    imageView.setImageBitmap(image);
                }
            }
        };

        public NewsViewHolder(View itemView, OnItemClickListener listener)
        {
            super(itemView);

            this.clickListener = listener;
            this.dateFormatter = new DateFormatter();

            this.titleView = itemView.findViewById(R.id.lbl_title);
            this.dateView = itemView.findViewById(R.id.lbl_date);
            this.imageView = itemView.findViewById(R.id.image);

            itemView.setOnClickListener(this);
        }

        private NewsView getImageLoader()
        {
            if (null != this.imageLoader)
            {
                return this.imageLoader;
            }

            // The loader is created once per holder and reused across binds, with the callback
            // attached before any load starts.
            this.imageLoader = new NewsView(this.imageView.getContext());
            this.imageLoader.setCallback(this.imageLoadCallback);

            return this.imageLoader;
        }

        public void bind(XwNewsItem item, Context context)
        {
            this.titleView.setText(item.getName().trim());
            this.dateView.setText(this.dateFormatter.format(context.getResources(), item.getDatePublished(), R.string.formatDateTimeShort));

            // Rebinding the same item keeps its current image. A new item sets the tag before
            // loading, so even an immediate callback passes the check.
            if (!item.getId().equals(this.imageView.getTag()))
            {
                this.imageView.setTag(item.getId());
                this.getImageLoader().loadImage(item, NewsImageLoader.ImageType.WALLPAPER);
            }
        }

        @Override
        public void onClick(View view)
        {
            if (null != this.clickListener)
            {
                // The position can be RecyclerView.NO_POSITION, for example after the item was
                // removed or the holder was recycled.
                this.clickListener.onItemClick(view, getBindingAdapterPosition());
            }
        }
    }

}
