/*
 * Backs a RecyclerView of XwWidget notes with one row layout, tap-driven multi-selection and a
 * highlighted note for a detail pane. NoteViewHolder reports taps and long presses through the
 * Callback methods. A tap switches on selection mode, toggles the row and forwards the new state
 * to NoteClickListener, while a long press is forwarded unchanged. The highlighted note's id and
 * its looked-up selectionState are handed to each holder when it is created.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.notes.cache.XwWidget;

public class NoteAdapter extends BaseAdapter2 implements NoteViewHolder.Callback {
    public final NoteClickListener clickListener;

    public final CloudFileIcons fileIcons;
    public int selectionState;
    public long selectedNoteId;


    public NoteAdapter(Context context,
                       NoteClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.fileIcons = new CloudFileIcons();
    }

    /**
     * Flips the row's selection and returns the new state, which onItemClick reports to the
     * listener.
     */
    private boolean toggleSelection(int position) {
        boolean isSelected = isSelectedAt(position);
        setItemSelected(position, !isSelected);
        return !isSelected;
    }

    @Override
    public long getItemId(int position) {
        XwWidget device = (XwWidget) getItem(position);
        // A missing item gets the fallback id rather than failing on the null result.
        if (device == null) return getFallbackItemId();
        return device.getId();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_note, parent, false);
        // Each holder receives the current highlight id and state at creation time.
        return new NoteViewHolder(context, viewType, view, selectedNoteId, selectionState, this, fileIcons);
    }

    public long folderId;

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    /**
     * Highlights the note at position (the one open in the detail pane).
     */
    public void setSelectedPosition(int position) {
        XwWidget note = (XwWidget) getItem(position);
        // The id is stored only when the item exists and a user is signed in, because
        // setSelectedNoteId dereferences the current user. The whole list is redrawn either way.
        if (note != null && BaseApplication.getCurrentUser() != null) {
            setSelectedNoteId(note.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the new list, animating the differences to the old one; the selection is cleared.
     */
    public void updateItems(java.util.List notes, androidx.recyclerview.widget.RecyclerView recyclerView) {
        // The diff runs against a copy of the old items taken before they are replaced. Updates
        // are dispatched only after items holds the new list, so the notifications match the new
        // contents.
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(new DiffableItemCallback(new java.util.ArrayList(items), notes));
        items.clear();
        items.addAll(notes);
        // The selection set and count are cleared directly, which leaves selectionActive as it
        // was.
        selectedPositions.clear();
        selectionCount = 0;
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public boolean isSelectionActive() {
        // Also requires at least one selected row, so deselecting the last row reports inactive
        // even while the flag stays true.
        return selectionActive && getSelectedCount() > 0;
    }

    public void setSelectedNoteId(long selectedNoteId) {
        this.selectedNoteId = selectedNoteId;
        this.selectionState = FolderLookup.getState(selectedNoteId, BaseApplication.getCurrentUser().getId(), 3L);
    }

    @Override
    public void onItemLongClick(View itemView, XwWidget mwcDevice, int position) {
        if (clickListener != null)
            clickListener.onNoteLongClicked(itemView, mwcDevice, position);
    }

    @Override
    public boolean isSelectedAt(int position) {
        return isItemSelected(position);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        selectionActive = false;
    }

    @Override
    public void onItemClick(View itemView, XwWidget mwcDevice, int position) {
        // The first tap enters selection mode even without a listener, but the row is toggled only
        // when a listener is set.
        if (!selectionActive) {
            selectionActive = true;
        }
        if (clickListener != null) {
            boolean isSelected = toggleSelection(position);
            clickListener.onNoteSelected(itemView, mwcDevice, position, isSelected);
        }
    }

    public interface NoteClickListener {
        void onNoteSelected(View view, XwWidget note, int position, boolean isSelected);

        void onNoteLongClicked(View view, XwWidget note, int position);
    }
}
