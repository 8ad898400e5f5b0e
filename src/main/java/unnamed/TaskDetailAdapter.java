package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.components.tasks.cache.XwTaskProperty;
import de.jalrinex.komfortcloud.R;

/**
 * The rows of a task's detail screen, one per property the task has (XwTask.getProperties: the
 * task itself first, then list, dates, recurrence, categories …). On the task row the check icon
 * completes or reopens the task and the star changes its priority; a tap on any row is reported
 * as a property click.
 */
public class TaskDetailAdapter extends BaseAdapter2<XwTaskProperty, TaskViewHolder> implements TaskViewHolder.TaskActionListener {

    public interface Listener {
        void onCompletedChanged(View v, XwTaskProperty p, int position, boolean completed);

        void onPropertyClick(View v, XwTaskProperty p, int position);

        void onPropertyChanged(View v, XwTaskProperty p, int position, boolean selected);

        void onAddItemClick();
    }

    public final Listener listener;
    public final CloudFileIcons fileIcons = new CloudFileIcons();
    public final DateFormatter dateFormatter = new DateFormatter();
    public XwTask task;

    public TaskDetailAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Shows the properties of the task; null shows nothing.
     */
    public void setTask(XwTask task) {
        this.task = task;
        clear();
        if (task != null) {
            for (Object property : task.getProperties()) {
                items.add((XwTaskProperty) property);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        XwTaskProperty property = getItem(position);
        return property == null ? 0 : property.getType();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.fragment_task_detail_item_header : R.layout.fragment_task_detail_item;
        return new TaskViewHolder(context, viewType, inflater.inflate(layout, parent, false), task, this, fileIcons, dateFormatter);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ((TaskViewHolder) holder).setTask(task);
        super.bindItem(holder, position);
    }

    @Override
    public void onItemClick(View view, XwTaskProperty taskProperty, int position) {
        if (listener != null) {
            listener.onPropertyClick(view, taskProperty, position);
        }
    }

    @Override
    public void onLeadingIconClick(View view, XwTaskProperty taskProperty, int position, boolean active) {
        if (listener != null) {
            listener.onCompletedChanged(view, taskProperty, position, active);
        }
    }

    @Override
    public void onTrailingIconClick(View view, XwTaskProperty taskProperty, int position, boolean active) {
        if (listener != null) {
            listener.onPropertyChanged(view, taskProperty, position, active);
        }
    }
}
