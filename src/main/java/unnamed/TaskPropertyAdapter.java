/*
 * Adapter for a dropdown of task property categories that keeps its own list instead of the
 * ArrayAdapter's storage. getCount, getItem and getView all read that list, and each row shows the
 * category's label resolved from resources. Its filter never narrows the list: every query returns
 * all items, and a chosen item is turned back into text by its label.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import de.almelor.project.android.xworks.components.tasks.cache.XwTaskProperty;

import java.util.ArrayList;
import java.util.List;

public class TaskPropertyAdapter extends ArrayAdapter {
    public final Context context;
    public final List items;

    public static class ViewHolder {
        public TextView textView;
    }

    public TaskPropertyAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item);
        this.items = new ArrayList();
        this.context = context;
    }

    public void setItems(List items) {
        this.items.clear();
        // The same list is refilled in place, and no change notification is sent here.
        this.items.addAll(items);
    }

    @Override
    public XwTaskProperty.Category getItem(int i) {
        return (XwTaskProperty.Category) this.items.get(i);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are recycled. A new row is inflated, and its text view cached in the tag, only when
        // no convertView is supplied.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
            viewHolder.textView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        XwTaskProperty.Category value = (XwTaskProperty.Category) this.items.get(i);
        viewHolder.textView.setText(value.getLabel(this.context.getResources()));
        return view;
    }

    public Filter filter = new Filter() {
        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            notifyDataSetChanged();
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // The full list is returned whatever was typed, so completion offers every category.
            filterResults.values = TaskPropertyAdapter.this.items;
            filterResults.count = TaskPropertyAdapter.this.items.size();
            return filterResults;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((XwTaskProperty.Category) resultValue).getLabel(context.getResources());
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
