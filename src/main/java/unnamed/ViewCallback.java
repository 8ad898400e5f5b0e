/*
 * AccountCallback that also binds a module and its arguments into a parent view and reacts to
 * dismissal.
 */
package unnamed;

import android.view.View;

import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

public interface ViewCallback extends AccountCallback {
    void bindModule(XwModule module, XwModuleArgs args, View parentView);
    void onDismiss();
}
