package unnamed;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the compose form: one ComposeFieldModel each, bound by a ComposeFieldViewHolder; the
 * row's type is its view type. Subclasses inflate the row layout of each type.
 */
public abstract class ComposeFieldAdapter extends RecyclerView.Adapter<ComposeFieldViewHolder> {
    private final List<ComposeFieldModel> items = new ArrayList<>();
    private final Resources resources;
    private boolean editable = true;

    protected ComposeFieldAdapter(Resources resources) {
        this.resources = resources;
    }

    public void setItems(List<ComposeFieldModel> models) {
        items.clear();
        items.addAll(models);
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public ComposeFieldModel getItemModel(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull ComposeFieldViewHolder holder, int position) {
        holder.bindItem(items.get(position), resources, editable);
    }
}
