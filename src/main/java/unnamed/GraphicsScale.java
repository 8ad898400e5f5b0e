/*
 * Immutable value holding a scale factor, a transform origin packed into a long, and an animation
 * spec. equals, hashCode and toString are value based, and the origin is compared, hashed and
 * printed through TransformOrigin helpers rather than as a raw long.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;

public final class GraphicsScale {
    public final float scale;
    public final long transformOrigin;
    @NonNull
    public final ViewFactory animationSpec;

    public GraphicsScale(float scale, long transformOrigin, ViewFactory animationSpec) {
        this.scale = scale;
        this.transformOrigin = transformOrigin;
        this.animationSpec = animationSpec;
    }

    @NonNull
    public final ViewFactory getAnimationSpec() {
        return this.animationSpec;
    }

    public final float getScale() {
        return this.scale;
    }

    public final long getTransformOrigin() {
        return this.transformOrigin;
    }

    @Override
    public boolean equals( Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof GraphicsScale)) {
            return false;
        } else if(Float.compare(this.scale, ((GraphicsScale)other).scale) != 0) {
            return false;
        } else if(!TransformOrigin.equalsImpl0(this.transformOrigin, ((GraphicsScale)other).transformOrigin)) {
            return false;
        } else if(!Objects2.areEqual(this.animationSpec, ((GraphicsScale)other).animationSpec)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int scaleHash = Float.hashCode(this.scale);
        int originHash = TransformOrigin.hashCodeImpl(this.transformOrigin);
        // Combines the three parts with the factor 31 in field order; a null animationSpec makes
        // this throw NullPointerException.
        return (scaleHash * 31 + originHash) * 31 + this.animationSpec.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Scale(scale=" + this.scale + ", transformOrigin=" + TransformOrigin.toStringImpl(this.transformOrigin) + ", animationSpec=" + this.animationSpec + ")";
    }

    /**
     * Delegates to the main constructor and ignores the marker.
     */
    public GraphicsScale(float scale, long transformOrigin, ViewFactory animationSpec, DefaultConstructorMarker marker) {
        this(scale, transformOrigin, animationSpec);
    }
}
