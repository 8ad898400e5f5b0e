package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the signed-in user's modules from the module table in dashboard order: with hasScan the
 * instant mail and scan entries follow their modules, insertHome puts the home entry first and
 * insertSettings the settings entry last. Without a signed-in user the list is empty.
 */
public class ModuleListLoader implements Callable<List<XwModule>> {

    public final Context context;
    public final boolean hasScan;
    public final boolean insertHome;
    public final boolean insertSettings;

    public ModuleListLoader(Context context, boolean hasScan, boolean insertHome, boolean insertSettings) {
        this.context = context.getApplicationContext();
        this.hasScan = hasScan;
        this.insertHome = insertHome;
        this.insertSettings = insertSettings;
    }

    @Override
    public List<XwModule> call() {
        XwUser user = BaseApplication.getCurrentUser();
        if (user == null) {
            return new ArrayList<>();
        }
        return new ModuleTable().getDashboardModules(context, BaseApplication.getReadableDatabase2(), user.getId(), hasScan, insertHome, insertSettings);
    }
}
