/*
 * Links an enabled flag to the platform back-invoked dispatcher. It registers one callback at a
 * fixed priority while enabled and unregisters it when disabled. The callback is chosen once, in
 * the constructor. On SDK 33 a plain callback forwards only back invocation. On other levels an
 * animation callback also forwards start, progress and cancel events, wrapped as BackEventCompat.
 * The registered flag makes repeated enable or disable calls cause no extra dispatcher calls.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.activity.BackEventCompat;
import android.os.Build;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PredictiveBackCallback extends ScopeBase {
    public final OnBackInvokedCallback callback;
    public final OnBackInvokedDispatcher dispatcher;
    /**
     * Tracks whether callback is registered with dispatcher; only updateRegistration changes it.
     */
    public boolean registered;
    public final int priority;

    public PredictiveBackCallback(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;

        // On SDK 33 only the plain back invocation is forwarded.
        this.callback = Build.VERSION.SDK_INT == 33 ?
                () -> dispatchBackInvoked(this) :
                createCallback();
    }

    public static void dispatchBackInvoked(PredictiveBackCallback owner) {
        owner.handleOnBackPressed();
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        // Every change of the enabled state goes through updateRegistration.
        updateRegistration(enabled);
    }



    /**
     * The constructor uses this on every SDK level other than 33.
     */
    public final OnBackInvokedCallback createCallback() {
        return (new OnBackAnimationCallback() {
            public void onBackInvoked() {
                PredictiveBackCallback.this.handleOnBackPressed();
            }

            public void onBackProgressed(BackEvent backEvent) {
                // Fails fast on a null event before wrapping it.
                backEvent.getClass();
                PredictiveBackCallback.this.handleOnBackProgressed(new BackEventCompat(backEvent));
            }

            public void onBackStarted(BackEvent backEvent) {
                backEvent.getClass();
                PredictiveBackCallback.this.handleOnBackStarted(new BackEventCompat(backEvent));
            }

            public void onBackCancelled() {
                PredictiveBackCallback.this.handleOnBackCancelled();
            }
        });
    }

    public final void updateRegistration(boolean enabled) {
        // Registers only on a change from unregistered to enabled, so the same callback is never
        // registered twice.
        if (enabled && !this.registered) {
            this.dispatcher.registerOnBackInvokedCallback(this.priority, this.callback);
            this.registered = true;
        } else if (!enabled && this.registered) {
            // Unregisters the same callback object that was registered, then clears the flag so a
            // later enable registers it again.
            this.dispatcher.unregisterOnBackInvokedCallback(this.callback);
            this.registered = false;
        }
    }

    /**
     * The marker parameter is ignored; this delegates to the two-argument constructor.
     */
    public PredictiveBackCallback(OnBackInvokedDispatcher dispatcher, int priority, DefaultConstructorMarker marker) {
        this(dispatcher, priority);
    }
}
