package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;

/**
 * Results of the account API: a changed or removed account, and a loaded avatar (AvatarLoader posts the
 * bitmap, whether it came from the cache, and an error code or null).
 */
public interface AccountCallback2 {
    void onAccountsChanged(IXwAccount account, String reason);

    void onAvatarLoaded(Bitmap bitmap, boolean isError, boolean fromCache, String errorCode);
}
