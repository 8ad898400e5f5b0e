/*
 * Shows a list of preference items as RecyclerView rows, one of four row kinds per item.
 * getItemViewType turns each item's position field into a row kind, onCreateViewHolder inflates
 * that kind's layout, and PreferenceHolder.bind fills the title, the summary and the switch. The
 * holder sends taps, switch flips and context-menu requests back to the listener, using the bound
 * item and its position. setItems replaces the whole list, either with an animated diff or with a
 * full redraw. Row ids come from the items' ids, so rows stay stable across updates.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.preferences.XwPreferenceItem;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreference;
import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a settings screen. An item's position field picks its row: 1 a section title, 2 a
 * title with a summary line, 3 a title alone, 4 a title and summary with a switch that shows the
 * item's preference (a number, on when not 0). Taps, switch changes and context menus go to the
 * listener.
 */
public class PreferenceAdapter extends BaseAdapter2<XwPreferenceItem, PreferenceAdapter.PreferenceHolder> {
    /**
     * These values are also the values an item's position field holds; getItemViewType treats
     * anything outside 1 to 4 as TYPE_TITLE.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_SUMMARY = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_SWITCH = 4;

    public interface PreferenceItemListener {
        void onItemClicked(View view, XwPreferenceItem item, int position);

        void onItemToggled(View view, XwPreferenceItem item, int position, boolean checked);

        void onItemContextMenu(View view, XwPreferenceItem preferenceItem, int position, ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo);

        XwUser getUser();
    }

    public final PreferenceItemListener listener;

    public PreferenceAdapter(Context context, PreferenceItemListener listener) {
        super(context);
        this.listener = listener;
        // With stable ids RecyclerView can match old and new rows by getItemId, so an item with
        // the same id keeps its row across setItems.
        setHasStableIds(true);
    }

    /**
     * Shows the new rows; with animate the changes to the old rows are animated, else the list is
     * redrawn.
     */
    public void setItems(List items, RecyclerView recyclerView, boolean animate) {
        if (animate) {
            // The old rows are copied before the clear below, because the callback compares that
            // copy with the new list; without the copy both sides would be the new list and no
            // change would be found.
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffableItemCallback(new ArrayList<>(this.items), items));
            this.items.clear();
            this.items.addAll(items);
            // The updates are dispatched only after the new items are in place, so RecyclerView
            // sees the new count and contents when it rebinds.
            diff.dispatchUpdatesTo(this);
        } else {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        XwPreferenceItem item = getItem(position);
        return item == null ? RecyclerView.NO_ID : item.getId();
    }

    @Override
    public int getItemViewType(int position) {
        XwPreferenceItem item = getItem(position);
        // A missing item, or a position value such as 0 or 7, falls back to TYPE_TITLE (3); a
        // value of 4 gives a switch row.
        int type = item == null ? TYPE_TITLE : item.getPosition();
        return type >= TYPE_HEADER && type <= TYPE_SWITCH ? type : TYPE_TITLE;
    }

    @Override
    public PreferenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_HEADER:
                layout = R.layout.list_item_preference_header;
                break;
            case TYPE_SWITCH:
                layout = R.layout.list_item_preference_switch;
                break;
            // Summary and title rows share one layout; bind hides the summary line on title rows.
            default:
                layout = R.layout.list_item_preference;
                break;
        }
        return new PreferenceHolder(inflater.inflate(layout, parent, false), viewType);
    }

    public static boolean isChecked(XwPreferenceItem item) {
        XwUserPreference preference = item.getPreference();
        // Only a non-zero Integer result turns the switch on; a null preference, a null or
        // non-Integer result, or 0 leave it off.
        Object value = preference == null ? null : preference.parseValue(0, PreferenceType.NUMERIC);
        return value instanceof Integer && (Integer) value != 0;
    }

    public class PreferenceHolder extends BaseViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener, CompoundButton.OnCheckedChangeListener {
        public final int viewType;
        public final TextView titleView;
        public final TextView summaryView;
        public final MaterialSwitch toggle;

        public PreferenceHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Views that the inflated layout does not contain stay null here, which is why bind
            // and onClick check summaryView and toggle before using them.
            titleView = itemView.findViewById(R.id.lbl_title);
            summaryView = itemView.findViewById(R.id.lbl_subtitle);
            toggle = itemView.findViewById(R.id.toggle_switch);
            // Header rows get neither a click nor a context-menu listener, so they never reach the
            // listener.
            if (viewType != TYPE_HEADER) {
                itemView.setOnClickListener(this);
                itemView.setOnCreateContextMenuListener(this);
            }
        }

        @Override
        public void bind(Parcelable parcelable, int position, int extra, Resources resources) {
            super.bind(parcelable, position, extra, resources);
            XwPreferenceItem item = (XwPreferenceItem) parcelable;
            if (item == null) {
                return;
            }
            titleView.setText(item.getTitle());
            if (summaryView != null) {
                String summary = item.getSummary();
                summaryView.setText(summary);
                // The summary is hidden on title rows even when the item has one, and on any row
                // whose summary is null or empty.
                summaryView.setVisibility(viewType == TYPE_TITLE || summary == null || summary.isEmpty() ? View.GONE : View.VISIBLE);
            }
            if (toggle != null) {
                // The listener is detached while the stored state is shown, so binding reports
                // nothing.
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked(isChecked(item));
                toggle.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Taps before a preference item is bound, or with no listener, are ignored.
            if (!(boundItem instanceof XwPreferenceItem) || listener == null) {
                return;
            }
            // Switch rows never call onItemClicked; their tap arrives at the listener only as
            // onItemToggled, through onCheckedChanged.
            if (toggle != null) {
                // A tap on a switch row flips the switch, which reports the change.
                toggle.toggle();
            } else {
                listener.onItemClicked(view, (XwPreferenceItem) boundItem, getBoundPosition());
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            if (boundItem instanceof XwPreferenceItem && listener != null) {
                // The whole row view is passed rather than the switch, so the listener receives
                // the same kind of view as for taps.
                listener.onItemToggled(itemView, (XwPreferenceItem) boundItem, getBoundPosition(), checked);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            // The context menu is filled only when a preference item is bound and a listener
            // exists; otherwise it stays empty.
            if (boundItem instanceof XwPreferenceItem && listener != null) {
                listener.onItemContextMenu(view, (XwPreferenceItem) boundItem, getBoundPosition(), menu, menuInfo);
            }
        }
    }
}
