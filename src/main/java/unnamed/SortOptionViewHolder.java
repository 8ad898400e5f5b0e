package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;

/**
 * A row of an option list in a bottom sheet: the option's icon and label. A click reports the
 * option and its position.
 */
public class SortOptionViewHolder extends BaseViewHolder {

    /** Receives the option the user picked. */
    public interface OnSortOptionClickListener {
        void onSortOptionClick(FilterResult option, int position);
    }

    public final ImageView iconView;
    public final TextView titleView;
    public FilterResult option;

    public SortOptionViewHolder(View itemView, OnSortOptionClickListener listener) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon_view);
        titleView = itemView.findViewById(R.id.lbl_title);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSortOptionClick(option, getBindingAdapterPosition());
            }
        });
    }

    public void bindOption(FilterResult option) {
        this.option = option;
        String label = option.getLabel() != null ? option.getLabel() : option.getTitle();
        titleView.setText(label);
        if (option.getIcon() != 0) {
            iconView.setImageResource(option.getIcon());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
