package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * implementation of a {@link ModuleAdapter} listing also additional actions
 * and the settings shortcut
 *
 */
public class ModuleListAdapter extends ModuleAdapter {
    /**
     * Header modules come before the adapter's modules and footer modules after them.
     * Arrays.asList makes both lists fixed-size, so add or remove throws
     * UnsupportedOperationException.
     */
    public final List<XwModule> headerModules;
    public final List<XwModule> footerModules;

    /**
     * creates a new instance
     *
     * @param context  the android context to operate on
     * @param listener the attachable module click listener
     */
    public ModuleListAdapter(final Context context, final ModuleClickListener listener) {
        // Each extra module gets a fresh random UUID, so these keys differ between adapter
        // instances.
        super(context, listener);

        // build the header module set
        final Resources res = context.getResources();

        // holds the additional modules to show on top of the other modules
        this.headerModules = Arrays.asList(
                XwModule.create(-4, UUID.randomUUID().toString(), res.getString(R.string.lblModuleMailboxWrite), null, null, true, 0, "n3wMl", null),
                XwModule.create(-3, UUID.randomUUID().toString(), res.getString(R.string.STR_InstantScan), null, null, true, 0, "sc@n1", null),
                XwModule.create(-255, UUID.randomUUID().toString(), null, null, null, true, 0, "1nva1", null)
        );

        // holds the additional modules to show on bottom of the other modules
        this.footerModules = Arrays.asList(
                XwModule.create(-255, UUID.randomUUID().toString(), null, null, null, true, 0, "1nva2", null),
                XwModule.create(-1, UUID.randomUUID().toString(), res.getString(R.string.lblSettings), null, null, true, 0, "s3tgs", null)
        );
    }

    @Override
    public int getItemCount() {
        // Example: 3 header, 5 regular and 2 footer modules give 10 rows.
        return super.getItemCount() + this.headerModules.size() + this.footerModules.size();
    }

    @Override
    public int getItemViewType(int position) {
        final XwModule module = this.getModule(position);

        // check if the module is valid; id -255 marks a separator
        return module != null && module.getId() != -255 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindModuleViewHolder((ModuleViewHolder) viewHolder, position);
    }

    @Override
    public XwModule getModule(final int position) {
        // Example with 3 header and 5 regular modules: position 2 is the last header, 3 to 7 map
        // to modules 0 to 4, and 8 is footer 0.
        if (position < 0) {
            return null;

        } else if (position < this.headerModules.size()) {
            return this.headerModules.get(position);

        } else if (position < this.headerModules.size() + this.modules.size()) {
            return (XwModule) this.modules.get(position - this.headerModules.size());

        } else if (position < this.headerModules.size() + this.modules.size() + this.footerModules.size()) {
            return this.footerModules.get(position - this.headerModules.size() - this.modules.size());
        }
        return null;
    }

    @Override
    public void bindModuleViewHolder(ModuleViewHolder viewHolder, int position) {
        // Separator rows are inflated but never bound, since they carry no module data.
        if (this.getItemViewType(position) == 1) {
            super.bindModuleViewHolder(viewHolder, position);
        }
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the separator layout.
        final View container = viewType == 1
                ? LayoutInflater.from(this.context).inflate(R.layout.list_item_module, parent, false)
                : LayoutInflater.from(this.context).inflate(R.layout.list_item_separator, parent, false);

        // create the memory holder instance
        return new ModuleViewHolder(container, this.listener);
    }
}
