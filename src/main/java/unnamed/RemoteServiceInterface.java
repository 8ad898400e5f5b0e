/*
 * Empty marker for Binder interfaces; it adds nothing to IInterface's asBinder.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {

}
