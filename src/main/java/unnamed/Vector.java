package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The values an animation runs on: a fixed number of float components.
 */
public abstract class Vector {

    protected Vector(DefaultConstructorMarker marker) {
    }

    public abstract float getComponent(int index);

    public abstract void setComponent(int index, float value);

    public abstract int getDimension();

    /** Sets every component to 0. */
    public abstract void reset();

    /** A new vector of the same dimension, all components 0. */
    public abstract Vector newZeroVector();

    public final float get(int index) {
        return getComponent(index);
    }

    public final void set(int index, float value) {
        setComponent(index, value);
    }

    public final int size() {
        return getDimension();
    }
}
