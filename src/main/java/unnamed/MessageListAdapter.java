/*
 * Feeds a ViewPager2 with one fragment page per message metadata entry, or with a single loading
 * page while the list is empty. Each page's id is the hash code of its entry, with id 0 kept for
 * the loading page. getItemId and containsItem must agree so that FragmentStateAdapter keeps
 * exactly the fragments whose ids are still present. submitMetadatas replaces the list in place
 * and reports the change either as a DiffUtil diff or as a full refresh.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.almelor.project.android.xworks.components.message.detail.model.XwMessageMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MessageListAdapter extends FragmentStateAdapter {
    public static final Companion Companion = new Companion(null);

    public final Context context;
    /**
     * Mutable list that submitMetadatas clears and refills in place, so every reader sees the
     * current entries.
     */
    public final List<XwMessageMetadata> metadataList;
    public final boolean isExpanded;
    public final int startPosition;

    public MessageListAdapter(
            Context context,
            FragmentManager fragmentManager,
            Lifecycle lifecycle,
            boolean isExpanded,
            int startPosition,
            XwMessageMetadata... messageMetadataList
    ) {
        super(fragmentManager, lifecycle);

        this.context = context;
        this.isExpanded = isExpanded;
        this.startPosition = startPosition;
        // Wrapping in ArrayList matters: the fixed-size list from Arrays.asList would throw on the
        // clear and addAll calls in submitMetadatas.
        this.metadataList = new ArrayList<>(Arrays.asList(Arrays.copyOf(messageMetadataList, messageMetadataList.length)));
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one page, the placeholder; 0 entries gives 1 and 3 entries
        // give 3.
        return Math.max(metadataList.size(), 1);
    }

    @Override
    public long getItemId(int i) {
        if (metadataList.isEmpty() && i == 0) {
            return 0L;
        }
        return (long) metadataList.get(i).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // With no entries only the placeholder id 0 is kept; otherwise an id is kept only if some
        // entry's hash code matches it.
        if (metadataList.isEmpty()) {
            return itemId == 0L;
        }
        for (XwMessageMetadata metadata : metadataList) {
            if (metadata.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    // Type 0 is the placeholder page shown while the list is empty.
    @Override
    public int getItemViewType(int i) {
        // For example, an empty list with i 0 gives 0, and any non-empty list gives 1 for every
        // page.
        return !metadataList.isEmpty() || i != 0 ? 1 : 0;
    }

    @Override
    public Fragment createFragment(int i) {
        if (getItemViewType(i) == 0) {
            return MessageDetailLoadingFragment.Companion.newInstance(this.isExpanded, 0);
        } else if (getMetadataCount() != 1 || this.startPosition <= 0) {
            return MessagePageFragment.companion.newInstance(this.isExpanded, i, metadataList.get(i));
        }
        // A single entry is shown at the configured start position.
        return MessagePageFragment.companion.newInstance(this.isExpanded, this.startPosition, metadataList.get(0));
    }

    public final int getMetadataCount() {
        return metadataList.size();
    }

    // Prefers the following entry and falls back to the previous one.
    public final XwMessageMetadata getAdjacentMetadata(int position, String direction) {
        // For 3 entries, position 2 tries 3, which is out of range, and returns entry 1; a single
        // entry at position 0 gives -1 and null.
        int adjacentPosition = position + 1;
        if (adjacentPosition >= getMetadataCount()) {
            adjacentPosition = position - 1;
            if (adjacentPosition < 0 || adjacentPosition >= getMetadataCount()) {
                return null;
            }
        }
        return this.metadataList.get(adjacentPosition);
    }

    public final void submitMetadatas(List<XwMessageMetadata> list, int startPosition) {
        // The diff must be computed before the list is cleared, because the callback holds this
        // same list object rather than a copy.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(metadataList, list));
        // The diff knows nothing of the placeholder page, so going from or to an empty list
        // refreshes all pages instead.
        boolean placeholderChanges = metadataList.isEmpty() != list.isEmpty();

        if (metadataList.size() > 0) {
            metadataList.clear();
        }
        metadataList.addAll(list);
        if (placeholderChanges) {
            notifyDataSetChanged();
            return;
        }
        // Each diff operation is forwarded to the matching notify call; onChanged drops the
        // payload.
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                MessageListAdapter.this.notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                MessageListAdapter.this.notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                MessageListAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                MessageListAdapter.this.notifyItemRangeChanged(position, count);
            }
        });
    }

    public static final class MessageDiffCallback extends DiffUtil.Callback {
        public final List<XwMessageMetadata> oldList;
        public final List<XwMessageMetadata> newList;

        public MessageDiffCallback(List<XwMessageMetadata> oldList, List<XwMessageMetadata> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldIndex, int newIndex) {
            // DiffUtil asks for this only on pairs that areItemsTheSame has matched, so it decides
            // whether a change is reported.
            return this.oldList.get(oldIndex).areContentsTheSame(this.newList.get(newIndex));
        }

        @Override
        public boolean areItemsTheSame(int oldIndex, int newIndex) {
            return Objects2.areEqual(oldList.get(oldIndex), newList.get(newIndex));
        }

        @Override
        public Object getChangePayload(int oldIndex, int newIndex) {
            // The base class returns null, so change notifications carry no payload.
            return super.getChangePayload(oldIndex, newIndex);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the marker is ignored, and the static field
         * passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
