/*
 * Holds one log tag, built once by Logger.tagWithPrefix, and returns it from getTag.
 */
package unnamed;

import androidx.work.Logger;

public abstract class ConstraintTrackerTag {
    public static final String TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");

    public static final String getTag() {
        return TAG;
    }
}
