/*
 * Main activity that, when loaded, clears the medium font scale, turns on legacy screens and names
 * the auth activity for login.
 */
package de.jalrinex.vodafone;

import unnamed.BaseXwActivity;
import unnamed.MainActivity;

public class XwAppMainActivityImpl extends MainActivity {
    static {
        BaseXwActivity.mediumFontScale = 0.0f;
        MainActivity.useLegacyScreens = true;
    }

    @Override
    public Class getLoginActivityClass() {
        return XwAppAuthActivityImpl.class;
    }
}
