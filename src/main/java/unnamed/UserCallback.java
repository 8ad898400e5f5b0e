package unnamed;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

/** Work that needs the signed-in user. */
public interface UserCallback {
    void onUser(XwUser user);
}
