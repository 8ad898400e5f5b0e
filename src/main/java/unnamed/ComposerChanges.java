package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * The changed flags a restarted composable is called with.
 */
public final class ComposerChanges {
    private ComposerChanges() {
    }

    /** The flags of the first call, with "same" bits kept and "different" bits cleared for reuse. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
