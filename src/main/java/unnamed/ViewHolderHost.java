package unnamed;

import android.content.Intent;

/** An activity told by its ActivityStateReceiver about connectivity and broadcasts it received. */
public interface ViewHolderHost {

    /** Connectivity changed; enabled is true while a network is connected. */
    void onStateChanged(boolean enabled);

    /** A broadcast arrived while the activity was in front. */
    void onIntentReceived(Intent intent);

    /** A broadcast was passed on to the activity by another part of the app. */
    void onIntentForwarded(Intent intent);
}
