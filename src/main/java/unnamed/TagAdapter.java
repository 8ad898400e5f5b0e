/*
 * Feeds a RecyclerView from the XwCloudTag list held by BaseAdapter2. setItems replaces the whole
 * list, onBindViewHolder fills each TagHolder, and clicks and swipes go to the
 * TagSelectionListener given at construction. The mode, fixed at construction, decides both
 * whether check marks can show and whether rows can be swiped. The listener is asked for each
 * bound row whether its tag is selected, and refreshItem lets the owner rebind one row after that
 * answer changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;

import java.util.List;

/**
 * Rows of the tag list: the tag's colour, its name and a check mark when the shown files carry
 * it. The entry with id 0 creates a new tag. In manage mode a tag can be swiped right to edit it
 * and left to delete it.
 */
public class TagAdapter extends BaseAdapter2<XwCloudTag, TagAdapter.TagHolder> implements FolderLoaderArgs.SwipeTarget {
    /** Clicks on tags and their actions: 1 edits, -1 deletes. */
    public interface TagSelectionListener {
        /**
         * The position is read when the click happens, so it can be RecyclerView.NO_POSITION for a
         * row that is being removed.
         */
        void onTagClick(View view, XwCloudTag tag, int position);

        /**
         * Asked only for real tags outside MANAGE mode; the answer shows or hides the row's check
         * mark.
         */
        boolean isTagSelected(XwCloudTag tag, int position);

        /**
         * The action is 1 for a right swipe and -1 for any other direction.
         */
        void onTagMenuAction(XwCloudTag tag, int action, int position);
    }

    public final CloudTagListFragment.SelectionMode mode;
    public final TagSelectionListener listener;

    public TagAdapter(Context context, CloudTagListFragment.SelectionMode mode, TagSelectionListener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * The entries are cast unchecked, so each element must be an XwCloudTag; every row is redrawn
     * afterwards.
     */
    public void setItems(List tags, RecyclerView recyclerView) {
        items.clear();
        items.addAll((List<XwCloudTag>) tags);
        notifyDataSetChanged();
    }

    /** The number of real tags, without the create entry. */
    public int getTagCount() {
        // Counts only the entries with non-zero ids: [create entry (id 0), 5, 9] gives 2, and an
        // empty list gives 0.
        int count = 0;
        for (XwCloudTag tag : items) {
            if (tag.getId() != 0L) {
                count++;
            }
        }
        return count;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(inflater.inflate(R.layout.list_item_cloud_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        XwCloudTag tag = getItem(position);
        boolean create = tag.getId() == 0L;
        holder.title.setText(create ? context.getString(R.string.actionCreateTag) : tag.getName());
        // The color and selected views can be null if the layout lacks them, so each is checked
        // before use.
        if (holder.color != null) {
            // Gray is kept when parsing the colour string throws.
            int color = Color.GRAY;
            try {
                color = create ? Color.TRANSPARENT : Color.parseColor(tag.getColor());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            holder.color.setBackgroundTintList(ColorStateList.valueOf(color));
        }
        if (holder.selected != null) {
            // Short-circuiting means the listener is consulted only for real tags when the mode is
            // not MANAGE.
            boolean checked = !create && mode != CloudTagListFragment.SelectionMode.MANAGE && listener.isTagSelected(tag, position);
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            holder.selected.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
        // The position is read at click time rather than captured here, so a row that moved after
        // binding reports its current position.
        holder.itemView.setOnClickListener(v -> listener.onTagClick(v, tag, holder.getBindingAdapterPosition()));
    }

    @Override
    public boolean canSwipe(int position) {
        // Swipes are allowed only in MANAGE mode, only for in-range positions, and never on the
        // create entry.
        return mode == CloudTagListFragment.SelectionMode.MANAGE && position >= 0 && position < getItemCount()
                && getItem(position).getId() != 0L;
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        // Rebinding the row makes it slide back; the tag stays in the list unless the listener
        // changes it.
        notifyItemChanged(position);
        if (position >= 0 && position < getItemCount()) {
            listener.onTagMenuAction(getItem(position), direction == ItemTouchHelper.RIGHT ? 1 : -1, position);
        }
    }

    public static final class TagHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View color;
        public final View selected;

        public TagHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.lbl_title);
            color = itemView.findViewById(R.id.thumbnail_view);
            selected = itemView.findViewById(R.id.icon_selected);
        }
    }
}
