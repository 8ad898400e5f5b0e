/*
 * Returns a new LineBreakConfig.Builder each time it is called.
 */
package unnamed;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigHelper {
    public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }
}
