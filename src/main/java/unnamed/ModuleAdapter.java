/*
 * Shows a list of XwModule objects in a RecyclerView and leaves view holder creation to
 * subclasses. setModules copies the caller's list into the adapter's own list. Each bound
 * ModuleViewHolder starts an icon load on the shared AsyncTask thread pool and sets the module
 * name as its title. A click looks up the module at the holder's current position and passes it to
 * the holder's listener.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class ModuleAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ModuleClickListener listener;
    /**
     * Owned by the adapter: setModules replaces its contents rather than keeping the caller's
     * list.
     */
    public final List modules;

    public interface ModuleClickListener {

        void onModuleClick(XwModule module, int position);
    }

    public ModuleAdapter(Context context, ModuleClickListener listener) {
        setHasStableIds(true);
        this.context = context;
        this.listener = listener;
        this.modules = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public long getItemId(int position) {
        final XwModule module = getModule(position);
        // Ids come from the hash of the module key. A null module or null key hashes a fresh
        // random UUID, so that row gets a different id on every call.
        return (module == null || module.getKey() == null ? UUID.randomUUID().toString() : module.getKey()).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindModuleViewHolder((ModuleViewHolder) holder, position);
    }

    public XwModule getModule(int position) {
        // Out-of-range positions, such as -1, give null instead of throwing.
        return position < modules.size() && position >= 0 ? (XwModule) modules.get(position) : null;
    }

    public void bindModuleViewHolder(ModuleViewHolder holder, int position) {
        holder.bind(getModule(position), context);
    }

    public void setModules(List modules, boolean changeData) {
        this.modules.clear();
        this.modules.addAll(modules);
        // With changeData false the contents are swapped without notifying, so the caller must
        // notify the adapter itself.
        if (changeData) {
            notifyDataSetChanged();
        }
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView iconView;
        public final TextView titleView;
        public final boolean hyphenate;
        public final ModuleClickListener listener;

        public ModuleViewHolder(View itemView, ModuleClickListener listener) {
            this(itemView, listener, false);
        }

        public ModuleViewHolder(View itemView, ModuleClickListener listener, boolean hyphenate) {
            super(itemView);
            this.listener = listener;
            this.hyphenate = hyphenate;
            this.iconView = itemView.findViewById(R.id.icon_view);
            this.titleView = itemView.findViewById(R.id.lbl_title);
            itemView.setOnClickListener(this);
        }

        public void bind(XwModule item, Context context) {
            // A null module leaves the views showing whatever a previous bind put there.
            if (item != null) {
                new ModuleIconLoadTask(item, context, iconView, hyphenate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                item.getName();
                this.titleView.setText(item.getName());
                if (hyphenate) {
                    this.titleView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The position is -1 (NO_POSITION) when the holder is not bound. getModule then yields
            // null, and the listener receives null with -1.
            int position = getBindingAdapterPosition();
            listener.onModuleClick(getModule(position), position);
        }
    }
}
