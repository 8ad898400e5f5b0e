/*
 * Immutable ripple settings: a bounded flag, a radius, an optional color provider and a fixed
 * color. create builds a PainterNode for each interaction source. When no provider is given, it
 * wraps the fixed color in a provider that reads the color back on each call. equals and hashCode
 * cover all four fields, using the Dp and color helpers for radius and color.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RippleIndication implements NodeResolver {
    public final boolean bounded;
    public final float radius;
    public final SizeProvider colorProvider;
    public final long color;

    public RippleIndication(boolean bounded, float radius, SizeProvider colorProvider, long color) {
        this.bounded = bounded;
        this.radius = radius;
        this.colorProvider = colorProvider;
        this.color = color;
    }

    /**
     * Static accessor used by the fallback provider in create to read the fixed color.
     */
    public static final long colorOf(RippleIndication indication) {
        return indication.color;
    }

    @Override
    public PainterSession create(InteractionSource interactionSource) {
        SizeProvider resolvedColor;
        // The three-argument constructors leave colorProvider null, so those instances always take
        // this fallback.
        if (colorProvider == null) {
            resolvedColor = new SizeProvider() {
                @Override
                public final long provide() {
                    return RippleIndication.colorOf(RippleIndication.this);
                }
            };
        } else {
            resolvedColor = colorProvider;
        }
        return new PainterNode(interactionSource, bounded, radius, resolvedColor, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RippleIndication)) {
            return false;
        }
        if (this.bounded != ((RippleIndication) other).bounded) {
            return false;
        }
        if (!Dp.equalsImpl0(this.radius, ((RippleIndication) other).radius)) {
            return false;
        }
        if (!Objects2.areEqual(this.colorProvider, ((RippleIndication) other).colorProvider)) {
            return false;
        }
        return Color2.equalsValue(this.color, ((RippleIndication) other).color);
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with multiplier 31; a null provider contributes 0.
        return (((((Boolean.hashCode(this.bounded) * 31) + Dp.hashCodeImpl(this.radius)) * 31) + (this.colorProvider != null ? this.colorProvider.hashCode() : 0)) * 31) + Color2.hashLong(this.color);
    }

    /**
     * Marker overload that only forwards to the three-argument constructor.
     */
    public RippleIndication(boolean bounded, float radius, long color, DefaultConstructorMarker marker) {
        this(bounded, radius, color);
    }

    /**
     * Leaves the color provider null, so the ripple color comes from the fixed color value.
     */
    public RippleIndication(boolean bounded, float radius, long color) {
        this(bounded, radius, null, color);
    }
}
