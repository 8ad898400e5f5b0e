/*
 * Immutable set of eight CornerShape slots ranging from extra small to extra extra large. The
 * five-shape constructors take the first five slots and fill largeIncreased, extralargeIncreased
 * and extraExtraLarge from ShapeDefaults. The masked variant also swaps in defaults for any of the
 * first five whose bit is set. equals and hashCode both cover all eight slots.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Shapes {
    public final CornerShape extraExtraLarge;
    public final CornerShape extraLarge;
    public final CornerShape extraSmall;
    public final CornerShape extralargeIncreased;
    public final CornerShape large;
    public final CornerShape largeIncreased;
    public final CornerShape medium;
    public final CornerShape small;

    /**
     * Arguments fill the slots in order: extraSmall, small, medium, large, extraLarge,
     * largeIncreased, extralargeIncreased, extraExtraLarge.
     */
    public Shapes(CornerShape cornerShape, CornerShape cornerShape2, CornerShape cornerShape3, CornerShape cornerShape4, CornerShape cornerShape5, CornerShape cornerShape6, CornerShape cornerShape7, CornerShape cornerShape8) {
        this.extraSmall = cornerShape;
        this.small = cornerShape2;
        this.medium = cornerShape3;
        this.large = cornerShape4;
        this.extraLarge = cornerShape5;
        this.largeIncreased = cornerShape6;
        this.extralargeIncreased = cornerShape7;
        this.extraExtraLarge = cornerShape8;
    }

    /**
     * Bits 1, 2, 4, 8 and 16 of i pick the ShapeDefaults value for extraSmall through extraLarge.
     * Example: i = 5 replaces extraSmall and medium and keeps the passed small, large and
     * extraLarge.
     */
    public Shapes(CornerShape cornerShape, CornerShape cornerShape2, CornerShape cornerShape3, CornerShape cornerShape4, CornerShape cornerShape5, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? ShapeDefaults.INSTANCE.getExtraSmall() : cornerShape, (i & 2) != 0 ? ShapeDefaults.INSTANCE.getSmall() : cornerShape2, (i & 4) != 0 ? ShapeDefaults.INSTANCE.getMedium() : cornerShape3, (i & 8) != 0 ? ShapeDefaults.INSTANCE.getLarge() : cornerShape4, (i & 16) != 0 ? ShapeDefaults.INSTANCE.getExtraLarge() : cornerShape5);
    }

    public Shapes(CornerShape extraSmall, CornerShape small, CornerShape medium, CornerShape large, CornerShape extraLarge) {
        // The three slots without parameters always come from ShapeDefaults here.
        this(extraSmall, small, medium, large, extraLarge, ShapeDefaults.INSTANCE.getLargeIncreased(), ShapeDefaults.INSTANCE.getExtralargeIncreased(), ShapeDefaults.INSTANCE.getExtraExtraLarge());
    }

    public final CornerShape getExtraExtraLarge() {
        return this.extraExtraLarge;
    }

    public final CornerShape getExtraLarge() {
        return this.extraLarge;
    }

    public final CornerShape getExtralargeIncreased() {
        return this.extralargeIncreased;
    }

    public final CornerShape getExtraSmall() {
        return this.extraSmall;
    }

    public final CornerShape getLarge() {
        return this.large;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shapes)) {
            return false;
        }
        // Slots are compared one by one with Objects2.areEqual, and any mismatch returns false.
        if (!Objects2.areEqual(this.extraSmall, ((Shapes) other).extraSmall) || !Objects2.areEqual(this.small, ((Shapes) other).small) || !Objects2.areEqual(this.medium, ((Shapes) other).medium) || !Objects2.areEqual(this.large, ((Shapes) other).large) || !Objects2.areEqual(this.extraLarge, ((Shapes) other).extraLarge) || !Objects2.areEqual(this.largeIncreased, ((Shapes) other).largeIncreased) || !Objects2.areEqual(this.extralargeIncreased, ((Shapes) other).extralargeIncreased) || !Objects2.areEqual(this.extraExtraLarge, ((Shapes) other).extraExtraLarge)) {
            return false;
        }
        return true;
    }

    public final CornerShape getLargeIncreased() {
        return this.largeIncreased;
    }

    public final CornerShape getMedium() {
        return this.medium;
    }

    public final CornerShape getSmall() {
        return this.small;
    }

    @Override
    public int hashCode() {
        // Folds the eight slot hashes with multiplier 31, from extraSmall to extraExtraLarge, so
        // sets that equals accepts hash alike.
        return (((((((((((((this.extraSmall.hashCode() * 31) + this.small.hashCode()) * 31) + this.medium.hashCode()) * 31) + this.large.hashCode()) * 31) + this.extraLarge.hashCode()) * 31) + this.largeIncreased.hashCode()) * 31) + this.extralargeIncreased.hashCode()) * 31) + this.extraExtraLarge.hashCode();
    }

    @Override
    public String toString() {
        // Lists largeIncreased before extraLarge, an order unlike the one equals and hashCode use.
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", largeIncreased=" + this.largeIncreased + ", extraLarge=" + this.extraLarge + ", extralargeIncreased=" + this.extralargeIncreased + ", extraExtraLarge=" + this.extraExtraLarge + ")";
    }
}
