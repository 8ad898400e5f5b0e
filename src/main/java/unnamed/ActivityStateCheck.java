/*
 * Back handler whose onBack returns the host BaseXwActivity's requiresLogin; the cast throws for
 * any other activity.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

public final class ActivityStateCheck implements BackHandler {

    public final Activity activity;

    public ActivityStateCheck(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBack() {
        return ((BaseXwActivity) activity).requiresLogin();
    }

}
