/*
 * Base type for commands that take a Context, an AppContext and an appearance flag, and return an
 * int.
 */
package unnamed;

import android.content.Context;

public abstract class ContextCommand {

    public abstract int handle(Context context, AppContext appContext, boolean appearanceEnabled);
}
