/*
 * Immutable value holding a current value, a closed float range and a step count, with value
 * equality, hashing and a readable toString. The main constructor rejects a NaN current. A second
 * constructor takes a mask so steps can be omitted. The companion exposes a shared DEFAULT
 * instance.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProgressBarRangeInfo {
    public static final Companion Companion = new Companion(null);

    /**
     * DEFAULT is current 0 within 0..0. Mask 4 makes its steps argument default to 0.
     */
    public static final ProgressBarRangeInfo DEFAULT = new ProgressBarRangeInfo(0.0f, kotlin.ranges.RangesKt.rangeTo(0.0f, 0.0f), 0, 4, null);
    public final float current;
    public final kotlin.ranges.ClosedFloatingPointRange range;
    public final int steps;

    public static final ProgressBarRangeInfo getDefaultInstance() {
        return DEFAULT;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressBarRangeInfo)) {
            return false;
        }
        ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo) other;
        // The float is compared with ==, while the range is compared with Objects2.areEqual.
        return this.current == progressBarRangeInfo.current && Objects2.areEqual(this.range, progressBarRangeInfo.range) && this.steps == progressBarRangeInfo.steps;
    }

    @Override
    public int hashCode() {
        // The three fields are combined in the same order as equals, with multiplier 31.
        return (((Float.hashCode(this.current) * 31) + this.range.hashCode()) * 31) + this.steps;
    }

    @Override
    public String toString() {
        return "ProgressBarRangeInfo(current=" + this.current + ", range=" + this.range + ", steps=" + this.steps + ")";
    }

    public ProgressBarRangeInfo(float current, kotlin.ranges.ClosedFloatingPointRange range, int steps) {
        this.current = current;
        this.range = range;
        this.steps = steps;
        // The check runs after the fields are assigned. A NaN current calls Logger6.fail and then
        // throw null, so the constructor never returns normally for NaN. Infinities pass, and
        // current is not checked against range.
        if (Float.isNaN(current)) {
            Logger6.fail("current must not be NaN");
            throw null;
        }
    }

    /**
     * Bit 4 of mask means steps was omitted and becomes 0. The marker is ignored.
     */
    public ProgressBarRangeInfo(float current, kotlin.ranges.ClosedFloatingPointRange range, int steps, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 with steps 7 stores 0, while mask 0 with steps 7 stores 7.
        this(current, range, (mask & 4) != 0 ? 0 : steps);
    }

    public final float getCurrent() {
        return this.current;
    }

    public final kotlin.ranges.ClosedFloatingPointRange getRange() {
        return this.range;
    }

    public final int getSteps() {
        return this.steps;
    }

    public static final class Companion {
        /**
         * The marker is ignored; this simply delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ProgressBarRangeInfo getDefault() {
            return ProgressBarRangeInfo.getDefaultInstance();
        }

        public Companion() {
        }
    }
}
