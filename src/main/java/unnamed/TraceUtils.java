/*
 * Sets a named system trace counter; on API levels below 29, where Trace.setCounter does not
 * exist, it does nothing.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

public abstract class TraceUtils {
  public static final void setTraceCounter(String name, long count) {
    if (Build.VERSION.SDK_INT >= 29) {
      Trace.setCounter(name, count);
    }
  }
}
