package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.folder.IXwFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the folder drawer: section headers (type 20), folders indented by level, a check box for
 * the calendar list (module 4) and, at the top, the module row with its settings button. In edit
 * mode the edit target is highlighted instead of the shown folder.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    public interface FolderAdapterListener {
        void onFolderClick(View view, IXwFolder folder, int position);

        void onItemButtonClick(IXwFolder folder, int position);

        void onFolderChecked(View view, IXwFolder folder, int position, boolean isChecked);
    }

    public static final int TYPE_SECTION = 20;

    public final Context context;
    public final FolderAdapterListener listener;
    public final long moduleId;
    public final List<IXwFolder> items = new ArrayList<>();
    public int selectedPosition = -1;
    public int editPosition = -1;
    public boolean editMode;

    public FolderAdapter(Context context, FolderAdapterListener listener, long moduleId) {
        this.context = context;
        this.listener = listener;
        this.moduleId = moduleId;
    }

    public List<IXwFolder> getItems() {
        return items;
    }

    public void setItems(List folders) {
        items.clear();
        items.addAll((List<IXwFolder>) folders);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setEditPosition(int position) {
        editPosition = position;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode, boolean animate) {
        this.editMode = editMode;
        if (animate) {
            notifyItemRangeChanged(0, getItemCount());
        } else {
            notifyDataSetChanged();
        }
    }

    /** Moves a folder row, as the drag helper asks in edit mode. */
    public void moveItem(int from, int to) {
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Calendars and task lists mark their rows by sort order instead (20 a section).
        IXwFolder folder = items.get(position);
        int type = folder instanceof XwCalendar ? ((XwCalendar) folder).getSortOrder2() : folder.getType();
        return type == TYPE_SECTION ? 1 : 0;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.list_item_folder_section : R.layout.list_item_folder;
        return new FolderHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        IXwFolder folder = items.get(position);
        holder.title.setText(folder.getName());
        if (holder.count != null) {
            holder.count.setText(folder.getItemCount() > 0 ? String.valueOf(folder.getItemCount()) : "");
        }
        if (getItemViewType(position) == 1) {
            // the section's button switches the drawer's edit mode
            if (holder.edit != null) {
                holder.edit.setOnClickListener(v -> listener.onFolderClick(v, folder, holder.getBindingAdapterPosition()));
            }
            return;
        }
        int level = folder instanceof de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder
                ? ((de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder) folder).getLevel() : 0;
        int indent = (int) (12 * context.getResources().getDisplayMetrics().density);
        holder.itemView.setPadding(indent * (1 + Math.max(0, level)), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        holder.itemView.setActivated(editMode ? position == editPosition : position == selectedPosition);
        holder.itemView.setOnClickListener(v -> listener.onFolderClick(v, folder, holder.getBindingAdapterPosition()));
        if (holder.check != null) {
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setVisibility(moduleId == 4L ? View.VISIBLE : View.GONE);
            holder.check.setChecked(folder.isExpanded());
            holder.check.setOnCheckedChangeListener((button, checked) -> listener.onFolderChecked(button, folder, holder.getBindingAdapterPosition(), checked));
        }
        if (holder.settings != null) {
            // The module row at the top carries the settings button; edit mode shows the edit
            // button on every folder.
            boolean moduleRow = position == 0 && folder.getId() == Long.MAX_VALUE;
            holder.settings.setVisibility(moduleRow || editMode ? View.VISIBLE : View.GONE);
            holder.settings.setOnClickListener(v -> {
                if (moduleRow) {
                    listener.onFolderClick(v, folder, holder.getBindingAdapterPosition());
                } else {
                    listener.onItemButtonClick(folder, holder.getBindingAdapterPosition());
                }
            });
        }
    }

    public static final class FolderHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;
        public final CheckBox check;
        public final ImageButton settings;
        public final Button edit;

        public FolderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.lbl_title);
            count = itemView.findViewById(R.id.lbl_count);
            check = itemView.findViewById(R.id.checkbox);
            settings = itemView.findViewById(R.id.btn_settings);
            edit = itemView.findViewById(R.id.btn_edit);
        }
    }
}
