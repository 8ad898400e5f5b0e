/*
 * Abstract checked exception that pairs its message with an Intent, kept in a public final field.
 */
package unnamed;

import android.content.Intent;

public abstract class AuthenticationException extends Exception {
    public final Intent intent;

    public AuthenticationException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }
}
