/*
 * Declares the Play services feature "moduleinstall" at version 7, alone and as a one-element
 * array.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class ModuleInstallFeatures {
    public static final Feature MODULE_INSTALL = new Feature("moduleinstall", 7L);
    public static final Feature[] MODULE_INSTALL_LIST = new Feature[]{ModuleInstallFeatures.MODULE_INSTALL};
}
