/*
 * Snapshot of two picture-in-picture flags, built from the platform PictureInPictureUiState using
 * only the fields the running API level offers.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.app.PictureInPictureUiState;
import android.os.Build;

public final class PictureInPictureState {
    public static final Companion Companion = new Companion(null);

    public final boolean stashed;

    public final boolean transitioning;

    public PictureInPictureState(boolean stashed, boolean transitioning) {
        this.stashed = stashed;
        this.transitioning = transitioning;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * API 35 and up reads both flags, 31 to 34 reads only stashed, and older releases report
         * both as false; on API 33, for example, transitioning is false.
         */
        public final PictureInPictureState fromUiState(PictureInPictureUiState uiState) {
            if (Build.VERSION.SDK_INT >= 35) {
                return new PictureInPictureState(uiState.isStashed(), uiState.isTransitioningToPip());
            }
            if (Build.VERSION.SDK_INT >= 31) {
                return new PictureInPictureState(uiState.isStashed(), false);
            }
            return new PictureInPictureState(false, false);
        }

        public Companion() {
        }
    }
}
