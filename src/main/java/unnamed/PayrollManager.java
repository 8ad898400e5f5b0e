package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Drops what a signed-out user left on the device: the files in the user's attachment store.
 */
public final class PayrollManager {
    private PayrollManager() {
    }

    /** With deleteFiles the user's stored files are removed; onDone then runs on the handler, or at once without one. */
    public static void dropPayroll(Context context, long userId, boolean deleteFiles, Handler handler, Runnable onDone) {
        if (deleteFiles) {
            new AttachmentStore(context, userId).clear();
        }
        if (onDone != null) {
            if (handler != null) {
                handler.post(onDone);
            } else {
                onDone.run();
            }
        }
    }
}
