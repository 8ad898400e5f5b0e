package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.dashboard.XwModuleDashboardItem;
import de.jalrinex.komfortcloud.R;

/**
 * A card of the module dashboard. The card layouts share their view ids; a view a layout does not
 * have stays null. bind shows the module's name, tags the card with the item's key (late load
 * results compare it) and hands over to bindCard, where each card loads its content as the
 * LoadMode says. A click on the card opens its module.
 */
public abstract class CardBinder extends BaseViewHolder implements View.OnClickListener {

    public final ModuleCardAdapter.ItemListener listener;
    public Context context;
    /** The item bound last. */
    public XwModuleDashboardItem item;

    public final TextView titleView;
    public final ImageView iconView;
    public final ImageView overlayIconView;
    /** The card's body, where cards with rows add them. */
    public final View contentView;
    public final TextView summaryView;
    public final TextView temperatureView;
    public final TextView conditionView;
    public final TextView rangeView;

    public CardBinder(View itemView, ModuleCardAdapter.ItemListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = itemView.getContext();
        titleView = itemView.findViewById(R.id.lbl_title);
        iconView = itemView.findViewById(R.id.icon_view);
        overlayIconView = itemView.findViewById(R.id.icon_overlay);
        contentView = itemView.findViewById(R.id.content_view);
        summaryView = itemView.findViewById(R.id.lbl_summary);
        temperatureView = itemView.findViewById(R.id.lbl_temperature);
        conditionView = itemView.findViewById(R.id.lbl_condition);
        rangeView = itemView.findViewById(R.id.lbl_range);
        itemView.setOnClickListener(this);
    }

    public final void bind(XwModuleDashboardItem item, int spanCount, Context context, LoadMode mode) {
        if (this.item != null && this.item != item) {
            unbindCard(this.item, context);
        }
        this.item = item;
        this.context = context;
        itemView.setTag(item.getKey());
        XwModule module = item.getModule();
        if (titleView != null && module != null) {
            titleView.setText(module.getName());
        }
        bindCard(item, context, mode);
    }

    /** The card came on screen again: its content is shown from the cache. */
    public void onAttached(XwModuleDashboardItem item, Context context) {
        if (item != null && item != this.item) {
            bind(item, 0, context, LoadMode.CACHE_ONLY);
        }
    }

    /** Loads and shows the card's content for item. */
    public abstract void bindCard(XwModuleDashboardItem item, Context context, LoadMode mode);

    /** The card is bound to another item: what the last one held is released. */
    public void unbindCard(XwModuleDashboardItem item, Context context) {
    }

    /** The card's position in the adapter, or RecyclerView.NO_POSITION while it has none. */
    public final int getItemPosition() {
        return getBindingAdapterPosition();
    }

    public final XwModuleDashboardItem getDashboardItem(int position) {
        return listener != null && position != RecyclerView.NO_POSITION ? listener.getItem(position) : null;
    }

    /** Puts a changed item back at its position, so the dashboard keeps it (for example new args). */
    public final void setDashboardItem(int position, XwModuleDashboardItem dashboardItem) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = getBindingAdapter();
        if (adapter instanceof ModuleCardAdapter) {
            ((ModuleCardAdapter) adapter).getItems().set(position, dashboardItem);
        }
        this.item = dashboardItem;
    }

    @Override
    public void onClick(View view) {
        if (listener != null && item != null) {
            listener.onItemClick(view, item, getItemPosition());
        }
    }
}
