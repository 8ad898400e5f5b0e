/*
 * Single-method callback that decides, for each MotionEvent, whether to intercept it.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchInterceptor {

    boolean shouldIntercept(MotionEvent motionEvent);
}
