package unnamed;

public abstract class ConstraintTrackerTag {
    /**
     * Log tag computed once at class load; getTag always returns that same string.
     */
    public static final String TAG = TagUtil.tagFor("BrdcstRcvrCnstrntTrckr");

    public static final String getTag() {
        return TAG;
    }
}
