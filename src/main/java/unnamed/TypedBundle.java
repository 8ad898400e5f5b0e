package unnamed;

import android.os.Bundle;

public class TypedBundle extends TypedBundleBase {
    public TypedBundle(String type, Bundle bundle) {
        super(type, bundle);
        // A null type throws NullPointerException here; an empty one goes to fail.
        if (type.length() > 0) {
        } else {
            ArgumentErrors.fail("type should not be empty");
            throw null;
        }
    }
}
