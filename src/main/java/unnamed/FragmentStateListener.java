package unnamed;

import android.net.Uri;

/**
 * Told about a change of the session state of a module (its id, the user it concerns and the data
 * the change points to). Screens that show module data override it; the default ignores it.
 */
public interface FragmentStateListener {
    default void onStateChanged(long moduleId, String userId, Uri data) {
    }
}
