/*
 * Creates a PropertyValuesHolder that animates an object property along a Path. It delegates
 * through a nested Api21 holder to PropertyValuesHolder.ofObject with a null TypeConverter.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.util.Property;

public abstract class PathPropertyCompat {

    public abstract static class Api21 {
        public static PropertyValuesHolder ofPath(Property property, Path path) {
            return PropertyValuesHolder.ofObject(property, null, path);
        }
    }

    public static PropertyValuesHolder ofPath(Property property, Path path) {
        return Api21.ofPath(property, path);
    }
}
