/*
 * Fills a list with the task's editor properties and picks a row layout by property type: select
 * rows, a date row, switch rows, or the plain row. Each holder is created with the adapter as its
 * edit listener and with the shared icon and date helpers. setTask rebuilds all rows from a new
 * task. bindItem hands the current task to each holder before binding. getFragmentManager supplies
 * the listener's child fragment manager when the listener is a Fragment.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.almelor.project.android.xworks.components.tasks.cache.XwTask;
import de.almelor.project.android.xworks.components.tasks.cache.XwTaskProperty;
import de.jalrinex.komfortcloud.R;

/**
 * The rows of the task editor (XwTask.buildProperties(true)): summary, list, deadline with its
 * time zone and recurrence, priority, private, description, organizer, location, categories. The
 * rows write into the task; a change is passed on as a property click, a tap on the recurrence
 * of the deadline row as a recurrence click.
 */
public class CalendarTaskAdapter extends BaseAdapter2<XwTaskProperty, TaskPropertyViewHolder> implements TaskPropertyViewHolder.TaskEditListener {

    public interface Listener {
        void onPropertyClick(View v, XwTaskProperty property, int index);

        void onPropertyRecurrenceClick(View v, XwTaskProperty property, int index);
    }

    public final Listener listener;
    public final CloudFileIcons fileIcons = new CloudFileIcons();
    public final DateFormatter dateFormatter = new DateFormatter();
    public XwTask task;

    public CalendarTaskAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTask(XwTask task) {
        this.task = task;
        // The old rows are cleared first, so a null task leaves an empty list.
        clear();
        if (task != null) {
            for (Object property : task.buildProperties(true)) {
                items.add((XwTaskProperty) property);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        XwTaskProperty property = getItem(position);
        // A missing item maps to view type 0, which gets the plain row layout.
        return property == null ? 0 : property.getType();
    }

    @Override
    public TaskPropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Types 1 and 4 use the select layout, 8 the date layout, 10 and 11 the switch layout, and
        // every other type the plain row.
        switch (viewType) {
            case 1:
            case 4:
                layout = R.layout.fragment_task_edit_item_select;
                break;
            case 8:
                layout = R.layout.fragment_task_edit_item_date;
                break;
            case 10:
            case 11:
                layout = R.layout.fragment_task_edit_item_switch;
                break;
            default:
                layout = R.layout.fragment_task_edit_item;
                break;
        }
        // The holder receives the task current at creation; a recycled holder may have been
        // created for an earlier task.
        return new TaskPropertyViewHolder(context, viewType, inflater.inflate(layout, parent, false), task, this, fileIcons, dateFormatter);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ((TaskPropertyViewHolder) holder).setTask(task);
        super.bindItem(holder, position);
    }

    @Override
    public FragmentManager getFragmentManager(View view, XwTaskProperty xwTaskProperty, int itemIndex) {
        // Any other listener, or none, gives null, so rows that need to show a dialog get no
        // fragment manager.
        return listener instanceof Fragment ? ((Fragment) listener).getChildFragmentManager() : null;
    }

    @Override
    public void onPropertyClicked(View view, XwTaskProperty xwTaskProperty, int itemIndex) {
        if (listener != null) {
            listener.onPropertyRecurrenceClick(view, xwTaskProperty, itemIndex);
        }
    }

    @Override
    public void onPropertyChanged(View view, XwTaskProperty xwTaskProperty, int itemIndex) {
        if (listener != null) {
            listener.onPropertyClick(view, xwTaskProperty, itemIndex);
        }
    }
}
