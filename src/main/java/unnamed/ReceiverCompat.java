/*
 * Registers a broadcast receiver. On Tiramisu or newer it uses the three-argument registerReceiver
 * with flags value 2; on older versions it uses the two-argument overload. It returns that call's
 * intent result.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverCompat extends ContextCompat {

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (VersionChecks.isTiramisuOrNewer()) {
            return context.registerReceiver(receiver, filter, VersionChecks.isTiramisuOrNewer() ? 2 : 0);
        }
        return context.registerReceiver(receiver, filter);
    }

}
