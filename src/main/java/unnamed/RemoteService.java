/*
 * Marker interface that adds no members to Android's binder IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {}
