package unnamed;

import android.content.Context;

/**
 * Matches (2) a context that belongs to another package than the application; any other context
 * does not match (1).
 */
public final class PackageCheck extends ContextCommand {
    @Override
    public int handle(Context context, AppContext appContext, boolean appearanceEnabled) {
        String own = appContext.getContext().getPackageName();
        return own.equals(context.getPackageName()) ? 1 : 2;
    }
}
