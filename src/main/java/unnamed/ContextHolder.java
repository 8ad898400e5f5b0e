/*
 * Abstract base holding one Android Context, fixed at construction.
 */
package unnamed;

import android.content.Context;

public abstract class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
