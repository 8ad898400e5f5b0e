package unnamed;

import android.view.MotionEvent;
import java.util.List;

/**
 * A touch event with its pointers (TouchPointer).
 */
public interface TouchSource {
    List getPointers();

    MotionEvent getMotionEvent();
}
