/*
 * Auth activity that clears the shared medium font scale when loaded and returns itself as the
 * login activity.
 */
package de.jalrinex.vodafone;

import unnamed.AuthActivity;
import unnamed.BaseXwActivity;

public class XwAppAuthActivityImpl extends AuthActivity {
    static {
        BaseXwActivity.mediumFontScale = 0.0f;
    }

    @Override
    public Class getLoginActivityClass() {
        return XwAppAuthActivityImpl.class;
    }
}
