package unnamed;

import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

/** A screen's request to navigate: the module to open and its arguments. */
public final class NavigationEvent {

    public final XwModule module;
    public final XwModuleArgs args;

    public NavigationEvent(XwModule module, XwModuleArgs args) {
        this.module = module;
        this.args = args;
    }
}
