package unnamed;

import android.os.IInterface;

/**
 * Callback the sign-in service answers on; it travels to the service as a binder.
 */
public interface SignInCallback extends IInterface {
}
