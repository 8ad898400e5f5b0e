/*
 * Supplies a list of strings to a spinner, using the platform simple_spinner_dropdown_item layout
 * for each row. Row views are recycled through a ViewHolder stored in the view tag. One position
 * is tracked as selected: that row gets the selected background color and every other row gets the
 * normal one. Changing the selection redraws every row. The attached Filter never narrows the
 * list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;

import java.util.List;

public class SpinnerStringAdapter extends ArrayAdapter<String> {
    public final Context context;
    public final int layoutResId;
    public List<String> items;
    /**
     * Starts at 0, so the first row is drawn as selected before any setSelectedPosition call.
     */
    public int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedItem() {
        // Returns null rather than throwing when the stored position is out of range.
        return getItem(selectedPosition);
    }

    public SpinnerStringAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
        this.context = context;
        this.layoutResId = android.R.layout.simple_spinner_dropdown_item;
        this.items = items;

    }

    public static class ViewHolder {
        public TextView label;
    }

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // The constraint is ignored. Typing "x" against [a, b] still yields both items with
            // count 2.
            filterResults.values = items;
            filterResults.count = items.size();

            return filterResults;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Out-of-range positions give null instead of throwing. With three items, position 3 or -1
        // returns null, and bindView then shows empty text.
        return items == null || items.isEmpty() || position >= items.size() || position < 0 ? null : items.get(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated and its label cached in the tag only when there is nothing to recycle.
        // A recycled view must therefore carry a ViewHolder tag, as rows built here do.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return bindView(position, convertView, getItem(position), viewHolder);
    }

    public final View bindView(final int position, View view, String item, final ViewHolder viewHolder) {
        viewHolder.label.setText(item);
        // The background is set on every bind, so a recycled row that was once selected gets the
        // plain color again.
        view.setBackgroundColor(this.context.getColor(selectedPosition == position? R.color.colorBackgroundSelected : R.color.colorBackground));
        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws all rows so that both the previously selected row and the new one change color.
        this.notifyDataSetChanged();
    }
}
