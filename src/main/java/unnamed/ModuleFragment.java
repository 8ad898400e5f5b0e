package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

/**
 * Base of the screens that show one entry of the user's module list (the news modules): the
 * module's number and key come in the arguments, the number also as the uid the module table is
 * searched by. Subclasses fill the toolbar and hear when the screen width changes (their grid
 * then lays out a new number of columns) and when the signed-in user has been loaded.
 */
public abstract class ModuleFragment extends BasePermissionFragment {
    public static final String MODULE_ID_KEY = ModuleFragment.class.getSimpleName() + ".module_id";
    public static final String MODULE_KEY_KEY = ModuleFragment.class.getSimpleName() + ".module_key";

    public Toolbar toolbar;
    /**
     * The module's uid in tbl_module, the module number as text.
     */
    public String moduleId;
    public long moduleNumber;
    public String moduleKey;

    /**
     * Called after a configuration change with the new screen width in dp.
     */
    public abstract void onSpanCountChanged(int spanCount);

    /**
     * Called whenever the screen loads the signed-in user (validated: a fresh load was forced).
     */
    public abstract void onUserLoaded(XwUser user, boolean isUserValidated);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            moduleNumber = args.getLong(MODULE_ID_KEY);
            moduleId = String.valueOf(moduleNumber);
            moduleKey = args.getString(MODULE_KEY_KEY);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public long getModuleId() {
        return moduleNumber;
    }

    @Override
    public Toolbar getToolbarView() {
        return toolbar;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onSpanCountChanged(newConfig.screenWidthDp);
    }

    @Override
    public void loadUserAsync(XwUser user, boolean forceUpdate) {
        super.loadUserAsync(user, forceUpdate);
        onUserLoaded(user, forceUpdate);
    }
}
