package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Fetches this device's push (Firebase) token for the developer settings, which mail it to the
 * developers. The listener hears the token, or null and the reason when there is none.
 */
public class EmailSender {

    public interface Listener {
        void onResult(String token, String description);
    }

    /**
     * Sets the listener and starts fetching the token; the result arrives on the main thread.
     */
    public void setListener(Listener listener) {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> listener.onResult(token, null))
                    .addOnFailureListener(e -> listener.onResult(null, e.getMessage()));
        } catch (IllegalStateException e) {
            // No Firebase app is set up in this build.
            listener.onResult(null, e.getMessage());
        }
    }
}
