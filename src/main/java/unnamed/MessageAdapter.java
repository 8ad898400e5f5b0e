/*
 * Backs a RecyclerView of mail-folder rows from one list, items, whose sequence field tells the
 * row kind. updateItems swaps in new rows through a DiffUtil diff, trims the uuid selection and
 * recomputes selectedPosition from openedUuid, so the detail-pane mark follows its message across
 * reloads. View holders call back through MessageListener, and the adapter either toggles
 * selection or forwards to its Listener, depending on whether a selection is active. Swipes arrive
 * through SwipeTarget, are allowed only on message rows and are passed on as 1 for a right swipe
 * and -1 otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a mail folder: messages, date group headers (sequence -1) and the trash/spam info
 * row (sequence -2). Keeps the multi-selection (by uuid) and, on tablets, the row shown in the
 * detail pane. A swipe to the left deletes a message, one to the right archives it.
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder>
        implements MessageViewHolder.MessageListener, FolderLoaderArgs.SwipeTarget {

    /** View types: a message row, a date group header, the folder info row. */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_INFO = 3;

    /**
     * The adapter forwards its row events here from its MessageListener and SwipeTarget methods.
     */
    public interface Listener {
        void onMessageClicked(View itemView, XwMessage message, int position);

        /** The info row's action (empty the trash or spam folder). */
        void onMessageLongClicked(View itemView, long folderId, int position, boolean backToStart);

        /** A row's selection was toggled; selected tells its new state. */
        void onMessageLongPress(View itemView, XwMessage message, int position, boolean selected);

        /** A swipe: -1 deletes the message, 1 archives it. */
        void onMessageSelectionChanged(XwMessage message, int selectionAction, int selectedCount);

        void onMessageFlagged(View itemView, XwMessage message, int position, boolean flagged);
    }

    public final Context context;
    public final Listener listener;
    public final CloudFileIcons icons = new CloudFileIcons();
    public final DateFormatter dateFormatter = new DateFormatter();
    public final List<XwMessage> items = new ArrayList<>();
    /**
     * Uuids of the selected rows, unique and in the order they were added. While the set is
     * non-empty, taps toggle selection instead of opening a message.
     */
    public final Set<String> selection = new LinkedHashSet<>();
    /**
     * Adapter position of the row shown in the detail pane, -1 for none; it is passed to every
     * bind.
     */
    public int selectedPosition = -1;
    /**
     * Uuid behind selectedPosition; it outlives reloads so updateItems can find the row's new
     * position.
     */
    public String openedUuid;
    public boolean listMode = true;
    public long folderId;

    public MessageAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Re-setting the adapter makes the RecyclerView rebuild its rows, so onCreateViewHolder
     * inflates the layout for the new mode; a null recyclerView only records the mode.
     */
    public void setListMode(boolean listMode, RecyclerView recyclerView) {
        if (this.listMode != listMode) {
            this.listMode = listMode;
            if (recyclerView != null) {
                recyclerView.setAdapter(this);
            }
        }
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public List<XwMessage> getItems() {
        return items;
    }

    /**
     * Replaces the rows; the selection keeps only messages still listed.
     */
    public void updateItems(List<XwMessage> messages, RecyclerView recyclerView) {
        // The copy keeps the old rows for the diff callback, which dispatchUpdatesTo can still
        // consult after items has been cleared and refilled below.
        List<XwMessage> old = new ArrayList<>(items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffableItemCallback(old, messages));
        items.clear();
        items.addAll(messages);
        Set<String> listed = new LinkedHashSet<>();
        for (XwMessage message : messages) {
            listed.add(message.getUuid());
        }
        // Drops uuids no longer listed; for example, a selection of {a, b} with new rows a and c
        // leaves {a}.
        selection.retainAll(listed);
        // Positions shift on reload, so the mark is looked up again; a message that left the list
        // gives -1 but keeps openedUuid.
        selectedPosition = openedUuid == null ? -1 : getPositionOf(openedUuid);
        // Dispatching last means rebound rows already see the new items, selection and mark.
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: sequence -1 gives TYPE_HEADER and -2 gives TYPE_INFO; any other value, other
        // negatives included, gives TYPE_MESSAGE.
        long sequence = items.get(position).getSequence();
        return sequence == -1L ? TYPE_HEADER : sequence == -2L ? TYPE_INFO : TYPE_MESSAGE;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.list_item_message_header
                : viewType == TYPE_INFO ? R.layout.list_item_message_info
                : listMode ? R.layout.list_item_message : R.layout.list_item_message_compact;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new MessageViewHolder(context, view, this, icons, dateFormatter);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // The folder type comes from the listener when it is a MailboxFragment with a type set;
        // otherwise rows bind with FolderType.UNKNOWN.
        FolderType folderType = listener instanceof MailboxFragment && ((MailboxFragment) listener).folderType != null
                ? ((MailboxFragment) listener).folderType : FolderType.UNKNOWN;
        holder.bindMessage(items.get(position), folderType, position, selectedPosition, context.getResources());
    }

    /**
     * Returns the first message row with this uuid, skipping rows with a negative sequence; -1
     * when uuid is null or not listed.
     */
    public int getPositionOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (uuid != null && uuid.equals(items.get(i).getUuid()) && items.get(i).getSequence() >= 0L) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks the row shown in the detail pane.
     */
    public void setSelectedPosition(int position) {
        // Old and new rows are both rebound so the mark moves; an out-of-range position such as -1
        // is not notified and clears openedUuid.
        int previous = selectedPosition;
        selectedPosition = position;
        openedUuid = position >= 0 && position < items.size() ? items.get(position).getUuid() : null;
        if (previous >= 0 && previous < items.size()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The message the detail pane should show after a reload: the one it showed before if it is
     * still listed, else the first message.
     */
    public XwMessage findMessageToOpen(List<XwMessage> messages) {
        // Rows with a negative sequence are skipped; a list with no messages returns null.
        XwMessage first = null;
        for (XwMessage message : messages) {
            if (message.getSequence() < 0L) {
                continue;
            }
            if (openedUuid != null && openedUuid.equals(message.getUuid())) {
                return message;
            }
            if (first == null) {
                first = message;
            }
        }
        return first;
    }

    /**
     * The index among the messages (header rows left out) of an adapter position.
     */
    public int toMessageIndex(int position) {
        // Counts message rows up to and including position, starting at -1. Example: header,
        // message, message with position 2 gives 1; position 0, the header, gives -1.
        int index = -1;
        for (int i = 0; i <= position && i < items.size(); i++) {
            if (items.get(i).getSequence() >= 0L) {
                index++;
            }
        }
        return position < 0 ? -1 : index;
    }

    public int getSelectedCount() {
        return selection.size();
    }

    /**
     * Walks items rather than the set, so the result is in list order and holds only listed
     * message rows.
     */
    public List<XwMessage> getSelectedItems() {
        List<XwMessage> selected = new ArrayList<>();
        for (XwMessage message : items) {
            if (message.getSequence() >= 0L && selection.contains(message.getUuid())) {
                selected.add(message);
            }
        }
        return selected;
    }

    /**
     * Selects every message, or clears the selection when all are selected; returns the count.
     */
    public int toggleSelectAll() {
        int messages = 0;
        for (XwMessage message : items) {
            if (message.getSequence() >= 0L) {
                messages++;
            }
        }
        // Headers never count toward all selected. Example: with 3 messages and 2 selected, all 3
        // uuids are added and 3 is returned; a further call clears and returns 0.
        if (selection.size() >= messages) {
            selection.clear();
        } else {
            for (XwMessage message : items) {
                if (message.getSequence() >= 0L) {
                    selection.add(message.getUuid());
                }
            }
        }
        notifyDataSetChanged();
        return selection.size();
    }

    /**
     * Drops the selection and the detail-pane mark.
     */
    public void clearSelection() {
        clearSelectionMap();
        setSelectedPosition(-1);
    }

    /**
     * Notifies only when something was selected, so clearing an empty selection causes no rebind.
     */
    public void clearSelectionMap() {
        if (!selection.isEmpty()) {
            selection.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Set.add returns false when the uuid is already present, so it is removed instead; the result
     * is the row's new state.
     */
    private boolean toggle(int position) {
        XwMessage message = items.get(position);
        boolean selected = selection.add(message.getUuid());
        if (!selected) {
            selection.remove(message.getUuid());
        }
        notifyItemChanged(position);
        return selected;
    }

    @Override
    public void onItemClick(View view, XwMessage message, int position) {
        // Stale positions, for example from a holder whose row is gone, are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (!selection.isEmpty()) {
            listener.onMessageLongPress(view, message, position, toggle(position));
        } else {
            listener.onMessageClicked(view, message, position);
        }
    }

    @Override
    public void onItemLongPress(View view, XwMessage message, int position) {
        // A long press always toggles, which starts selection mode when the set was empty.
        if (position >= 0 && position < items.size()) {
            listener.onMessageLongPress(view, message, position, toggle(position));
        }
    }

    @Override
    public boolean isItemSelected(int position) {
        return position >= 0 && position < items.size() && selection.contains(items.get(position).getUuid());
    }

    /**
     * Only message rows (sequence 0 or more) can be selected; canSwipe and onItemSwiped use the
     * same test.
     */
    @Override
    public boolean canSelect(int position) {
        return position >= 0 && position < items.size() && items.get(position).getSequence() >= 0L;
    }

    @Override
    public void onFlagToggled(View view, XwMessage message, int position, boolean toggledToFlagged) {
        listener.onMessageFlagged(view, message, position, toggledToFlagged);
    }

    @Override
    public void onSubjectClick(View view, long rundownId, int position, boolean backToStart) {
        listener.onMessageLongClicked(view, rundownId, position, backToStart);
    }

    @Override
    public boolean canSwipe(int position) {
        return canSelect(position);
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        if (!canSelect(position)) {
            return;
        }
        XwMessage message = items.get(position);
        // The row is put back; the list follows once the action is applied.
        notifyItemChanged(position);
        // Any direction other than ItemTouchHelper.RIGHT maps to -1, and the current selection
        // count is passed along.
        listener.onMessageSelectionChanged(message, direction == ItemTouchHelper.RIGHT ? 1 : -1, getSelectedCount());
    }
}
