package unnamed;

import android.content.Intent;

public abstract class AuthenticationException extends Exception {
    public final Intent intent;

    /**
     * The intent is stored as given, and no null check is made.
     */
    public AuthenticationException(String str, Intent intent) {
        super(str);
        this.intent = intent;
    }
}
