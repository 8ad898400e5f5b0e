/*
 * Builds packed long duration values. Each raw value is a magnitude shifted left by one bit, with
 * the low bit set to 1 for milliseconds and 0 for nanoseconds, and is then passed to
 * DurationValue.Companion.fromRawValue. fromNanos, fromMillis and both toDuration overloads store
 * nanoseconds when the magnitude lies inside a fixed range, and otherwise fall back to
 * milliseconds clamped to one pair of bounds. addClamped adds two longs within those same bounds.
 * The access methods forward their arguments unchanged to the helper with the matching name.
 */
package unnamed;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

public abstract class DurationKt {
    public static final long accessAddClamped(long value, long other) {
        return addClamped(value, other);
    }

    public static final long accessEncodeWithUnit(long value, int unitFlag) {
        return encodeWithUnit(value, unitFlag);
    }

    public static final long accessEncodeMillis(long millis) {
        return encodeMillis(millis);
    }

    public static final long accessFromMillis(long millis) {
        return fromMillis(millis);
    }

    public static final long accessEncodeNanos(long nanos) {
        return encodeNanos(nanos);
    }

    public static final long accessFromNanos(long nanos) {
        return fromNanos(nanos);
    }

    public static final long accessMillisToNanos(long millis) {
        return millisToNanos(millis);
    }

    public static final long accessNanosToMillis(long nanos) {
        return nanosToMillis(nanos);
    }

    public static final long addClamped(long value, long other) {
        // a value at either bound wins over the other operand unless the other one lies at the opposite bound
        if(value == 0x3fffffffffffffffL || value == 0xc000000000000001L)
        {
            // This branch is reached when value sits at a bound and other is at or outside one of
            // the bounds. If both have the same sign, value is returned unchanged.
            if(!(0xc000000000000001L < other) || !(other < 0x3fffffffffffffffL))
            {
                if((other ^ value) < 0L)
                {
                    return 9223372036854759646L;
                }
                return value;
            }
            // An other strictly inside the range leaves value unchanged. For example, the upper
            // bound plus 5 is still the upper bound.
            return value;
        }
        // If only other sits at a bound, it wins over value in the same way.
        if(other == 0x3fffffffffffffffL || other == 0xc000000000000001L) {
            return other;
        }

        // With neither operand at a bound, the plain sum is clamped into the closed range between
        // the two bound constants. A sum just past the upper bound therefore becomes the upper
        // bound.
        long result = value + other;
        return RangesKt.coerceIn(result, 0xc000000000000001L, 0x3fffffffffffffffL);
    }

    /**
     * unitFlag supplies the low bit directly. A flag of 0 matches encodeNanos and a flag of 1
     * matches encodeMillis.
     */
    public static final long encodeWithUnit(long value, int unitFlag) {
        return DurationValue.Companion.fromRawValue((value << 1) + (long)unitFlag);
    }

    /**
     * Example: 5 ms becomes raw value 11, that is 5 shifted left to 10 plus the millisecond bit.
     */
    public static final long encodeMillis(long millis) {
        return DurationValue.Companion.fromRawValue((millis << 1) + 1L);
    }

    /**
     * Small millisecond counts are stored as nanoseconds. For example, 3 ms becomes 3,000,000 ns
     * and raw value 6,000,000. Counts outside the range are clamped to the bounds and kept as
     * milliseconds.
     */
    public static final long fromMillis(long millis) {
        return -4611686018426L <= millis && millis < 4611686018427L ? encodeNanos(millisToNanos(millis)) : encodeMillis(RangesKt.coerceIn(millis, 0xc000000000000001L, 0x3fffffffffffffffL));
    }

    public static final long encodeNanos(long nanos) {
        return DurationValue.Companion.fromRawValue(nanos << 1);
    }

    /**
     * Nanosecond counts outside the range are truncated to milliseconds. For example,
     * 5,000,000,000,000,000,000 ns becomes 5,000,000,000,000 ms with raw value 10,000,000,000,001.
     */
    public static final long fromNanos(long nanos) {
        return -4611686018426999999L <= nanos && nanos < 4611686018427000000L ? encodeNanos(nanos) : encodeMillis(nanosToMillis(nanos));
    }

    public static final long millisToNanos(long millis) {
        return millis * 1000000L;
    }

    /**
     * Long division truncates toward zero, so -1,500,000 ns gives -1 ms.
     */
    public static final long nanosToMillis(long nanos) {
        return nanos / 1000000L;
    }

    public static final long toDuration(int value, DurationUnit unit) {
        // Units at or before SECONDS in DurationUnit order go straight to nanoseconds. Other units
        // take the range-checked long path.
        if(unit.compareTo(DurationUnit.SECONDS) <= 0)
        {
            return encodeNanos(DurationUnitKt.convertDurationUnitOverflow(value, unit, DurationUnit.NANOSECONDS));
        }

        return toDuration((long) value, unit);
    }

    public static final long toDuration(long value, DurationUnit unit) {
        // This is the largest nanosecond magnitude the code stores as nanoseconds, expressed in
        // the caller's unit. Values within plus or minus this limit take the nanosecond path.
        long maxNsInUnit = DurationUnitKt.convertDurationUnitOverflow(4611686018426999999L, DurationUnit.NANOSECONDS, unit);
        if(-maxNsInUnit <= value && value <= maxNsInUnit)
        {
            return encodeNanos(DurationUnitKt.convertDurationUnitOverflow(value, unit, DurationUnit.NANOSECONDS));
        }

        // Units at or after MILLISECONDS in DurationUnit order are converted on the absolute value
        // and then given back their sign.
        if(unit.compareTo(DurationUnit.MILLISECONDS) >= 0)
        {
            long sign = MathKt.getSign(value);
            // The floor is one above Long.MIN_VALUE, so Math.abs never sees Long.MIN_VALUE, whose
            // absolute value would still be negative.
            long bounded = RangesKt.coerceAtLeast(value, 0x8000000000000001L);
            return encodeMillis(RangesKt.coerceIn(sign * DurationUnitKt.convertDurationUnit(Math.abs(bounded), unit, DurationUnit.MILLISECONDS), 0xc000000000000001L, 0x3fffffffffffffffL));
        }

        // Units finer than milliseconds that fall outside the nanosecond range convert straight to
        // milliseconds and are clamped.
        long millis = DurationUnitKt.convertDurationUnit(value, unit, DurationUnit.MILLISECONDS);
        return encodeMillis(RangesKt.coerceIn(millis, 0xc000000000000001L, 0x3fffffffffffffffL));
    }
}
