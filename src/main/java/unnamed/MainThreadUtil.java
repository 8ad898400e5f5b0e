/*
 * Reports whether the calling thread runs the main Looper; both methods agree.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThreadUtil {
  public static final boolean isOnMainThread() {
    return isMainLooper();
  }

  public static final boolean isMainLooper() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
