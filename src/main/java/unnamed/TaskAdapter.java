/*
 * Shows XwTask rows taken from BaseAdapter2's items, with stable ids taken from the task ids, and
 * sends row gestures to a single TaskAdapterListener. updateItems replaces the list through a
 * DiffUtil diff, keeps selected tasks selected, and scrolls to the top on the first load after
 * resetPaging. Two markings exist side by side: the multi-selection kept by BaseAdapter2, toggled
 * by a long press or by a tap while any row is selected, and one highlighted position set through
 * setSelectedPosition. Either marking activates a row. Swipes and drags arrive through the
 * SwipeTarget and DragTarget callbacks: drags reorder items in place, and deletion is left to the
 * listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tasks of a list: one row per task with its check icon, summary, due date, a star for high
 * priority and a drag handle; subtasks are indented. A tap opens the task (or toggles it while
 * rows are selected), a long press selects, the check icon completes or reopens it, a left swipe
 * asks to delete it. Tasks in state 2 are not available for changes.
 */
public class TaskAdapter extends BaseAdapter2<XwTask, TaskAdapter.TaskRowHolder> implements FolderLoaderArgs.SwipeTarget, DragCallback.DragTarget {

    /**
     * Each callback is made only while the adapter's listener is non-null.
     */
    public interface TaskAdapterListener {
        /**
         * The view passed in is the row's itemView, not the child that was tapped.
         */
        void onTaskClicked(View icon, XwTask xwTask, int position);

        /**
         * The flag is the row's new state after the toggle.
         */
        void onSelectionChanged(View view, XwTask xwTask, int position, boolean selected);

        /**
         * Called when a finger first goes down on the drag handle of a bound row; the holder is
         * that row's TaskRowHolder.
         */
        void onStartDrag(RecyclerView.ViewHolder holder, View icon, XwTask xwTask, int position);

        /** The check icon of a row: complete or reopen through the task's state call. */
        void onTaskCompletionToggled(View icon, XwTask xwTask, int position, boolean completed);

        /** A plain state change of a task that is stored as an update of the task. */
        void onTaskCheckChanged(View icon, XwTask xwTask, int position, boolean completed);

        /** A request on a task from its row; position -1 asks to delete it. */
        void onTaskDialogResult(XwTask xwTask, int position, int result);
    }

    public final TaskAdapterListener listener;
    /**
     * A single formatter is shared by all rows for their due dates.
     */
    public final DateFormatter dateFormatter = new DateFormatter();
    public long folderId;
    /**
     * A value of -1 means no row is highlighted; this marking is separate from the
     * multi-selection.
     */
    public int highlightedPosition = -1;
    /**
     * Lists loaded since the last resetPaging; the first one after a reset starts at the top.
     */
    public int loadedPages;

    public TaskAdapter(Context context, TaskAdapterListener listener) {
        super(context);
        this.listener = listener;
        // Stable ids let RecyclerView keep views and animations tied to a task across updates;
        // getItemId supplies them from the task ids.
        setHasStableIds(true);
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void resetPaging() {
        loadedPages = 0;
    }

    @Override
    public long getItemId(int position) {
        // Task ids must be unique in the list for stable ids to work; a missing item yields NO_ID.
        XwTask task = getItem(position);
        return task == null ? RecyclerView.NO_ID : task.getId();
    }

    public int getSelectedPosition() {
        return highlightedPosition;
    }

    /**
     * Both the old and the new row rebind, so the old row loses its activation and the new one
     * gains it. For example, moving from 3 to 5 notifies rows 3 and 5; a side equal to -1 is
     * skipped.
     */
    public void setSelectedPosition(int position) {
        int previous = highlightedPosition;
        highlightedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public XwTask getFirstTask() {
        return getItem(0);
    }

    public void notifyTaskUnavailable() {
        Toast.makeText(context, R.string.lblTaskUnavailable, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the new list, animating the differences; the selection is kept for tasks still shown.
     */
    public void updateItems(List tasks, RecyclerView recyclerView) {
        // The selection is captured as tasks before the items are replaced, because positions
        // change.
        List<XwTask> selected = getSelectedItems();
        // The diff needs a copy of the old items, because items is cleared on the next line.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffableItemCallback(new ArrayList<>(items), tasks));
        items.clear();
        items.addAll(tasks);
        // The selection is rebuilt by task equality: a selected task that moves from 2 to 4 stays
        // selected, and tasks that are gone lose their selection.
        selectedPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            if (selected.contains(items.get(i))) {
                selectedPositions.add(i);
            }
        }
        // selectionCount is kept equal to the size of the rebuilt set.
        selectionCount = selectedPositions.size();
        // Updates are dispatched only after the items are replaced, so rebinding reads the new
        // data.
        diff.dispatchUpdatesTo(this);
        // The post-increment scrolls only when loadedPages was 0, which happens on the first call
        // after construction or resetPaging. The counter rises on every call, so a first load that
        // is empty or has no recyclerView uses up the scroll.
        if (loadedPages++ == 0 && recyclerView != null && !items.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public TaskRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskRowHolder(inflater.inflate(R.layout.list_item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskRowHolder holder, int position) {
        // highlightedPosition is passed so that bind can activate the highlighted row.
        holder.bind(getItem(position), position, highlightedPosition, context.getResources());
    }

    @Override
    public boolean canSwipe(int position) {
        XwTask task = getItem(position);
        // Tasks in state "2" and missing tasks cannot be swiped.
        return task != null && !"2".equals(task.getState());
    }

    @Override
    public void onItemSwiped(int position, int direction) {
        XwTask task = getItem(position);
        // The row comes back; it only leaves once the deletion is confirmed and the list reloads.
        notifyItemChanged(position);
        if (task != null && listener != null) {
            // A position of -1 asks for deletion; the swipe direction is passed as the result.
            listener.onTaskDialogResult(task, -1, direction);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Out-of-range moves are rejected, and false tells the caller that nothing moved.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return false;
        }
        // The data and the view move together, so the swapped rows show their new tasks without a
        // rebind.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDropped(int position) {
        // The dropped row is rebound to redraw it in its final place; negative positions are
        // ignored.
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * A missing task is ignored. Otherwise the row's state is flipped, and the listener receives
     * the position and the new state.
     */
    public final void toggleSelection(View view, int position) {
        XwTask task = getItem(position);
        if (task == null) {
            return;
        }
        boolean selected = !isSelected(position);
        setSelected(position, selected);
        if (listener != null) {
            listener.onSelectionChanged(view, task, position, selected);
        }
    }

    /**
     * An inner class, so it reads the adapter's items, selection and listener directly; it binds
     * one row and handles its clicks.
     */
    public class TaskRowHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView checkView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView starView;
        public final View dragView;

        @SuppressLint("ClickableViewAccessibility")
        public TaskRowHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.btn_done);
            titleView = itemView.findViewById(R.id.lbl_title);
            subtitleView = itemView.findViewById(R.id.lbl_subtitle);
            starView = itemView.findViewById(R.id.icon_trailing);
            dragView = itemView.findViewById(R.id.icon_drag);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkView.setOnClickListener(this);
            // Returning false leaves the touch unconsumed; only ACTION_DOWN on a bound row starts
            // a drag.
            dragView.setOnTouchListener((v, event) -> {
                int position = getBindingAdapterPosition();
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onStartDrag(this, v, getItem(position), position);
                }
                return false;
            });
        }

        @Override
        public void bind(Parcelable item, int position, int highlighted, Resources resources) {
            // The base holder binds first; the fields specific to this row follow.
            super.bind(item, position, highlighted, resources);
            XwTask task = (XwTask) item;
            // A null item leaves the rest of the row as it was last bound.
            if (task == null) {
                return;
            }
            checkView.setImageResource(task.isCompleted() ? R.drawable.va_ic_check_circle_black_32dp : R.drawable.va_ic_check_circle_black_outlines_32dp);
            titleView.setText(task.getSummary());
            checkView.setTransitionName(task.getTransitionName());
            subtitleView.setText(task.hasDue() ? dateFormatter.formatDate(resources, task.getDue(), false) : "");
            // Rows without a due date collapse the subtitle instead of leaving a blank line.
            subtitleView.setVisibility(task.hasDue() ? View.VISIBLE : View.GONE);
            starView.setVisibility(task.isHighPriority() ? View.VISIBLE : View.GONE);
            // Subtasks (those with a non-null parent id) are indented by twice
            // defaultElementSpacing. The cast applies before the doubling, so a spacing of 10.5px
            // gives 20px.
            int indent = task.getParentId() != null ? (int) resources.getDimension(R.dimen.defaultElementSpacing) * 2 : 0;
            // The start padding is set on every row, including 0, so a recycled view that held a
            // subtask loses its indent.
            rootView.setPaddingRelative(indent, rootView.getPaddingTop(), rootView.getPaddingEnd(), rootView.getPaddingBottom());
            // A row is activated when it is multi-selected or when it is the highlighted position.
            rootView.setActivated(isSelected(position) || position == highlighted);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            XwTask task = getItem(position);
            if (task == null || listener == null) {
                return;
            }
            // The check icon always toggles completion, even while rows are selected. Any other
            // tap toggles the selection if any row is selected, and otherwise opens the task.
            if (view == checkView) {
                listener.onTaskCompletionToggled(view, task, position, !task.isCompleted());
            } else if (getSelectedCount() > 0) {
                toggleSelection(view, position);
            } else {
                listener.onTaskClicked(itemView, task, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getBindingAdapterPosition();
            // An unbound row returns false, so the long press is not consumed.
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            toggleSelection(view, position);
            return true;
        }
    }
}
