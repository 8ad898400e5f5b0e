/*
 * Creates a ResponseMapper backed by the given Android context.
 */
package unnamed;

import android.content.Context;

public abstract class StorageFactory {
    public static ResponseMapper createStorage(Context context) {
        return new ContextResponseMapper(context);
    }
}
