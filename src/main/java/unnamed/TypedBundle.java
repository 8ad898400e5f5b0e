package unnamed;

import android.os.Bundle;

public class TypedBundle extends TypedBundleBase {
    public TypedBundle(String str, Bundle bundle) {
        super(str, bundle);
        // A null str throws NullPointerException here; an empty one goes to fail.
        if (str.length() > 0) {
        } else {
            ArgumentErrors.fail("type should not be empty");
            throw null;
        }
    }
}
