/*
 * Turns a HapticType value into an integer feedback constant and performs it on the wrapped view
 * through ViewCompat.performHapticFeedback.
 */
package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;

public final class ViewRoleSetter implements FeedbackPerformer {
    public final View view;

    public ViewRoleSetter(View view) {
        this.view = view;
    }

    @Override
    public void perform(int type) {
        // Maps the feedback type to the platform's haptic feedback constant.
        int feedbackConstant;
        // The checks run in this order and the first match wins; each HapticType.Companion value
        // maps to one fixed constant.
        if(HapticType.matches(type, HapticType.Companion.confirm())) {
            feedbackConstant = 16;
        } else if(HapticType.matches(type, HapticType.Companion.contextClick())) {
            feedbackConstant = 6;
        } else if(HapticType.matches(type, HapticType.Companion.gestureEnd())) {
            feedbackConstant = 13;
        } else if(HapticType.matches(type, HapticType.Companion.gestureThresholdActivate())) {
            feedbackConstant = 23;
        } else if(HapticType.matches(type, HapticType.Companion.keyboardTap())) {
            feedbackConstant = 3;
        } else if(HapticType.matches(type, HapticType.Companion.longPress())) {
            feedbackConstant = 0;
        } else if(HapticType.matches(type, HapticType.Companion.reject())) {
            feedbackConstant = 17;
        } else if(HapticType.matches(type, HapticType.Companion.segmentFrequentTick())) {
            feedbackConstant = 27;
        } else if(HapticType.matches(type, HapticType.Companion.segmentTick())) {
            feedbackConstant = 26;
        } else if(HapticType.matches(type, HapticType.Companion.textHandleMove())) {
            feedbackConstant = 9;
        } else if(HapticType.matches(type, HapticType.Companion.toggleOff())) {
            feedbackConstant = 22;
        } else if(HapticType.matches(type, HapticType.Companion.toggleOn())) {
            feedbackConstant = 21;
        } else if(HapticType.matches(type, HapticType.Companion.virtualKey())) {
            feedbackConstant = 1;
        } else {
            // A type that matches none of the thirteen checks passes -1 to performHapticFeedback.
            feedbackConstant = -1;
        }

        // Runs for every type, including unmatched ones.
        ViewCompat.performHapticFeedback(this.view, feedbackConstant);
    }
}
