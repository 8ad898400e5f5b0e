/*
 * Feeds a drop-down with folders. Each row shows the folder's name, indented by its tree level
 * when it is a cloud folder. The adapter also keeps one selected index that the dialog reads back
 * through getSelectedFolder. Both the closed view and the drop-down rows go through bindRow, so
 * they look alike. The filter never narrows the list, so typed text cannot hide folders.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import de.almelor.project.android.xworks.components.folder.IXwFolder;

import java.util.List;

/**
 * Folder choice of a drop-down field: one row per folder name, indented by the folder's level, and
 * one selected position that the dialog reads back when it is confirmed.
 */
public class CloudFolderAdapter extends ArrayAdapter<IXwFolder> {
    /**
     * The list handed to the constructor, kept as the source for rows, lookups and the filter.
     */
    public final List<? extends IXwFolder> folders;
    /** -1 while no folder is selected. */
    public int selectedPosition = -1;

    public CloudFolderAdapter(Context context, List<? extends IXwFolder> folders) {
        super(context, android.R.layout.simple_spinner_dropdown_item, (List<IXwFolder>) folders);
        this.folders = folders;
    }

    /** The index of the folder whose path (or, failing that, name) is key, or -1. */
    public int findPosition(String key) {
        if (key == null) {
            return -1;
        }
        for (int i = 0; i < folders.size(); i++) {
            if (key.equalsIgnoreCase(folders.get(i).getPath())) {
                return i;
            }
        }
        for (int i = 0; i < folders.size(); i++) {
            if (key.equals(folders.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedPosition(int position) {
        // No range check happens here; getSelectedFolder answers null for an index outside the
        // list. notifyDataSetChanged redraws the rows so the activated mark moves.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public IXwFolder getSelectedFolder() {
        return selectedPosition >= 0 && selectedPosition < folders.size() ? folders.get(selectedPosition) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        bindRow(view, position);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        bindRow(view, position);
        return view;
    }

    private void bindRow(View view, int position) {
        if (view instanceof TextView) {
            // Replaces the text that ArrayAdapter set with the folder's name.
            IXwFolder folder = folders.get(position);
            ((TextView) view).setText(folder.getName());
            int level = folder instanceof de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder
                    ? ((de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder) folder).getLevel() : 0;
            // Worked example: at density 2.0 the step is 32 px, so a level-2 folder gets 32 + 2 ×
            // 32 = 96 px of left padding. A negative level or a non-cloud folder gets 32 px.
            int indent = (int) (16 * view.getResources().getDisplayMetrics().density);
            view.setPadding(indent + indent * Math.max(0, level), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            // The selected row is marked through the view's activated state.
            view.setActivated(position == selectedPosition);
        }
    }

    /** The whole list is always offered; a typed text does not narrow it. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Always hands back the full list and its size, whatever the constraint;
                // publishResults only redraws.
                FilterResults results = new FilterResults();
                results.values = folders;
                results.count = folders.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
