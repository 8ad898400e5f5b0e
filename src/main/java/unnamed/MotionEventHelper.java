/*
 * Translates MotionEvent data into the app's own codes. An action code becomes a TouchActionType
 * value, and a wrapped input event is turned back into its MotionEvent. A touch-navigation event's
 * device ranges become a horizontal, vertical or no-alignment AlignmentSpec value.
 */
package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;

public abstract class MotionEventHelper {

    // Maps a MotionEvent action code (down, up, move, pointer down, pointer up) to a touch action type.
    public static final int toPointerType(int action) {

        if (action != 0) {

            if (action == 1) {
                return TouchActionType.Companion.up();
            }

            if (action == 2) {
                return TouchActionType.Companion.move();
            }

            // Codes 0 and 5 both end at down, codes 1 and 6 at up, 2 at move, and any other code
            // at other.
            if (action != 5) {

                if (action != 6) {
                    return TouchActionType.Companion.other();
                }

                return TouchActionType.Companion.up();
            }
        }

        return TouchActionType.Companion.down();
    }

    public static final MotionEvent unwrapMotionEvent(InputEventWrapper wrapper) {

        // Throws ClassCastException unless the wrapper is a MotionEventWrapper.
        return ((MotionEventWrapper)wrapper).getMotionEvent();
    }

    public static final int classifyAxisSource(MotionEvent event) {

        if (event.isFromSource(InputDevice.SOURCE_TOUCH_NAVIGATION)) {

            InputDevice device = event.getDevice();
            if (device != null) {

                InputDevice.MotionRange xRange = device.getMotionRange(0);
                InputDevice.MotionRange yRange = device.getMotionRange(1);
                if (xRange != null && yRange == null) {

                    return AlignmentSpec.Companion.horizontal();
                }

                if (yRange != null && xRange == null) {

                    return AlignmentSpec.Companion.vertical();
                }

                if (xRange != null && yRange != null) {

                    float xSize = xRange.getRange();
                    float ySize = yRange.getRange();
                    // An axis wins when its range is larger and either at least five times the
                    // other or the other is 0. For example, x 1000 with y 150 gives horizontal,
                    // while y 300 gives none.
                    if (xSize > ySize && (ySize == 0.0F || xSize / ySize >= 5.0F)) {

                        return AlignmentSpec.Companion.horizontal();
                    }

                    if (ySize > xSize && (xSize == 0.0F || ySize / xSize >= 5.0F)) {

                        return AlignmentSpec.Companion.vertical();
                    }
                }
            }

            return AlignmentSpec.Companion.none();
        }
        else {

            // Events not from a touch-navigation source are reported and get 0, not an
            // AlignmentSpec value.
            Logger6.reportError("MotionEvent must be a touch navigation source");

            return 0;
        }
    }
}
