package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;

/**
 * The module grid: one tile per module with its icon and its name, which wraps with hyphens.
 */
public class ModuleGridAdapter extends ModuleAdapter {

    public ModuleGridAdapter(Context context, ModuleClickListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModuleViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item_module, parent, false), listener, true);
    }
}
