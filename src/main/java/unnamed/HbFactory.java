/*
 * Factory for overscroll effects that builds a new HbImpl from a context, density, glow color and
 * glow draw padding on each create call. equals and hashCode cover all four values, so factories
 * with equal settings compare equal.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;

public final class HbFactory implements StateFactory {
    public final Context context;
    public final Density density;
    /**
     * Packed color value as a long, compared through Color2.equalLongs rather than ==.
     */
    public final long glowColor;
    public final Listener glowDrawPadding;

    public HbFactory(Context context, Density density, long glowColor, Listener glowDrawPadding) {
        this.context = context;
        this.density = density;
        this.glowColor = glowColor;
        this.glowDrawPadding = glowDrawPadding;
    }

    /**
     * This marker overload only forwards to the main constructor; the marker is ignored.
     */
    public HbFactory(Context context, Density density, long glowColor, Listener glowDrawPadding, DefaultConstructorMarker marker) {
        this(context, density, glowColor, glowDrawPadding);
    }

    @Override // unnamed.StateFactory
    public OverscrollEffect create() {
        // No instance is cached: each call returns a fresh effect, with null as the final
        // argument.
        return new HbImpl(this.context, this.density, this.glowColor, this.glowDrawPadding, null);
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null other yields a null class, which fails the class test; the exact runtime class
        // must match.
        Class<?> otherClass = other != null ? other.getClass() : null;
        if (!Objects2.equal(HbFactory.class, otherClass)) {
            return false;
        }
        HbFactory hbFactory = (HbFactory) other;
        if (!Objects2.equal(this.context, hbFactory.context)) {
            return false;
        }
        if (!Objects2.equal(this.density, hbFactory.density)) {
            return false;
        }
        if (!Color2.equalLongs(this.glowColor, hbFactory.glowColor)) {
            return false;
        }
        return Objects2.equal(this.glowDrawPadding, hbFactory.glowDrawPadding);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the same four fields as equals, using multiplier 31. Context, density and
        // glowDrawPadding must be non-null, since each is dereferenced.
        return (((((this.context.hashCode() * 31) + this.density.hashCode()) * 31) + Color2.hashLong(this.glowColor)) * 31) + this.glowDrawPadding.hashCode();
    }
}
