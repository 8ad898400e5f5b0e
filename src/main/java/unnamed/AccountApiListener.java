package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;

/**
 * An account API listener that ignores every result; subclasses override the ones they need.
 */
public abstract class AccountApiListener implements AccountCallback2 {
    @Override
    public void onAccountsChanged(IXwAccount account, String reason) {
    }

    @Override
    public void onAvatarLoaded(Bitmap bitmap, boolean isError, boolean fromCache, String errorCode) {
    }
}
