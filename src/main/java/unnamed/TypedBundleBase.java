package unnamed;

import android.os.Bundle;

/**
 * Data of a named type, carried in a Bundle.
 */
public abstract class TypedBundleBase {
    public final String type;
    public final Bundle data;

    public TypedBundleBase(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    public final String getType() {
        return this.type;
    }

    public final Bundle getData() {
        return this.data;
    }
}
