/*
 * Abstract base class whose constructor taking a DefaultConstructorMarker ignores the marker and
 * delegates to the no-argument constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractBase {

    public AbstractBase(DefaultConstructorMarker marker) {
        this();
    }

    public AbstractBase() {}
}
