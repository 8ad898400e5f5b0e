/*
 * Lists tag colours as swatches tinted from each colour's name, with a check mark on
 * selectedPosition. setItems replaces the items and asks the listener which one is selected. Taps
 * go to the listener with the row's position, and the adapter leaves changes to selectedPosition
 * to callers of setSelectedPosition and clearSelection.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTagColor;

import java.util.List;

/**
 * The colours a tag can take, as round swatches; the selected one carries a check mark.
 */
public class ColorListAdapter extends BaseAdapter2<XwCloudTagColor, ColorListAdapter.ColorHolder> {
    public interface Listener {
        void onColorSelected(View view, XwCloudTagColor item, int position);

        boolean isSelected(XwCloudTagColor item, int position);
    }

    public final Listener listener;
    /**
     * -1 means no row shows the check mark.
     */
    public int selectedPosition = -1;

    public ColorListAdapter(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public void setItems(List colors, RecyclerView recyclerView) {
        items.clear();
        items.addAll((List<XwCloudTagColor>) colors);
        selectedPosition = -1;
        // The loop does not stop at a match, so the last matching colour wins: if rows 1 and 3
        // both match, row 3 is selected.
        for (int i = 0; i < items.size(); i++) {
            if (listener.isSelected(items.get(i), i)) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void clearSelection() {
        // No notify call follows, so rows already bound keep their check mark until they are bound
        // again.
        selectedPosition = -1;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(inflater.inflate(R.layout.list_item_tag_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        XwCloudTagColor color = getItem(position);
        // Gray stays when parseColor rejects the name (an unknown format or null), so one bad
        // colour does not stop the list from binding.
        int value = Color.GRAY;
        try {
            value = Color.parseColor(color.getName());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        holder.swatch.setBackgroundTintList(ColorStateList.valueOf(value));
        // The check-mark view may be missing from the inflated layout, so it is null-checked.
        if (holder.selected != null) {
            holder.selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        }
        // The position is read at tap time because the row may have moved since binding. It can be
        // NO_POSITION (-1) while the adapter is updating.
        holder.itemView.setOnClickListener(v -> listener.onColorSelected(v, color, holder.getBindingAdapterPosition()));
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public final View swatch;
        public final View selected;

        public ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.thumbnail_view);
            selected = itemView.findViewById(R.id.icon_selected);
        }
    }
}
