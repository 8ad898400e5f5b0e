/*
 * Keeps an id, a list of float-array samples and two floats, offset and scale, with static
 * operations that take their arguments packed in an Object array. dispatch picks an operation from
 * an integer computed out of its arguments, and its case 6 turns a long into a float. addValue
 * appends a sample and refreshes scale through that conversion; on the first sample it sets offset
 * too. getRatio divides the sample count minus one by a value formed from scale and offset. The
 * shared static tick and purity are rewritten by most calls and their parity picks branches, so
 * results depend on the order of calls across all instances.
 */
package app.tango.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Counter {
    public static int purity;
    public static int tick = 1;
    public static int calls;
    public static int lastRandom;
    public float offset;
    public float scale;
    public final int id;
    public List values;

    public Counter(int id) {
        this.id = id;
        values = new ArrayList<>();
    }

    public static Object reset(Object[] os) {
        ((Counter) os[0]).values = new ArrayList<>();
        // The list was replaced above rather than cleared, so a list returned earlier by getValues
        // keeps its samples; purity becomes (tick + 117) % 128.
        int i = tick + 117;
        purity = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }

    public static Object getValues(Object[] os) {
        Counter counter = (Counter) os[0];
        int t = tick;
        int i = t & 0x13;
        int i1 = (t | 0x13) & ~i;
        int i2 = i << 1;
        // The bit steps amount to addition: i1 is tick ^ 0x13 and i2 is twice tick & 0x13, so
        // purity becomes (tick + 19) % 128.
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        purity = i3 % 128;
        int i4 = i3 % 2;
        // Returns the instance's own list, so callers see later samples and can change it.
        List values = counter.values;
        if (i4 != 0) {
            throw null;
        }
        return values;
    }

    // The selector computed from the integer arguments decides which operation runs.
    public static Object dispatch(Object[] os, int i, int i1, int i2, int i3, int i4, int i5) {
        int i6 = ~i2;
        int i7 = ~i1;
        int i8 = ~i4 | i7;
        int i9 = ~(i4 | i7);
        int i10 = i1 + i2 + i3 + -714989572 * i + 1142003473 * i5;
        int i11 = i10 * i10;
        int i12 = i1 * -1158907614 + 1427560840 + i2 * -1158905656 + i6 * 979 + i8 * -979 + i9 * 979 + i3 * -1158906635
                + i * 1387703340 + i5 * 1202573125 + i11 * -451215360;
        switch (-190873766 * i1 - 1983905792 + 1136689320 * i2 + i6 * -1483702105 + 1483702105 * i8 + -1483702105 * i9
                + -1674575872 * i3 + -1891631104 * i + -1355808768 * i5 + -1882259456 * i11 + i12 * i12 * -310837248) {
            case 1:
                return addValue(os);
            case 2:
                return getRatio(os);
            case 3:
                return getId(os);
            case 4:
                return getValues(os);
            case 5:
                return getOffset(os);
            case 6:
                {
                    long longValue = ((Number) os[0]).longValue();
                    int p = purity;
                    int i13 = p & 0x3b;
                    int i14 = (p ^ 0x3b | i13) << 1;
                    int i15 = -((p | 0x3b) & ~i13);
                    // These steps sum to purity + 59; for example, purity 10 makes tick 69 and
                    // takes the odd path.
                    int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
                    tick = i16 % 128;
                    int i17 = i16 % 2;
                    float value = longValue;
                    // Even parity adds 1E9 and odd parity divides by it, so 2500000000 becomes 2.5
                    // on the odd path; float precision drops low digits of large longs.
                    return i17 == 0 ? value + 1E09F : value / 1E09F;
                }
            default:
                return reset(os);
        }
    }

    public static int getUid() {
        int count = calls;
        // A new random value in [0, 360791440) is drawn on the first call and on every 9139002nd
        // call after it; other calls return the cached one.
        int i = count % 9139002;
        calls = count + 1;
        if (i != 0) {
            return lastRandom;
        }
        return lastRandom = new Random().nextInt(360791440);
    }

    public static Object addValue(Object[] os) {
        Counter counter = (Counter) os[0];
        long longValue = ((Number) os[1]).longValue();
        float[] fs = (float[]) os[2];
        int t = tick;
        // (tick & 0x59) + (tick | 0x59) equals tick + 89, stored as purity.
        int i = (t & 0x59) + (t | 0x59);
        purity = i % 128;
        first: {
            if (i % 2 != 0) {
                boolean empty = counter.values.isEmpty();
                int i1 = 38 / 0;
                if (!empty) {
                    break first;
                }
            } else if (!counter.values.isEmpty()) {
                break first;
            }
            // Reached only with an empty list, so offset is set from the first sample's timestamp
            // before that sample is added.
            int p = purity;
            int i1 = p & 0x75;
            int i2 = (p | 0x75) & ~i1;
            int i3 = i1 << 1;
            tick = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
            Object[] os1 = {longValue};
            int noise1 = Defaults.nextValue();
            int noise2 = Defaults.nextValue();
            counter.offset = ((Float) dispatch(os1, Defaults.nextValue(), 208188112, -208188106, noise2, noise1, Defaults.nextValue())).floatValue();
            int p1 = purity;
            int i4 = p1 & 0x3d;
            tick = (((p1 | 0x3d) & ~i4) + (i4 << 1)) % 128;
        }
        // Every call appends fs and sets scale from the same timestamp conversion, so scale
        // follows the latest sample while offset stays with the first.
        counter.values.add(fs);
        Object[] os1 = {longValue};
        int noise1 = Defaults.nextValue();
        int noise2 = Defaults.nextValue();
        counter.scale = ((Float) dispatch(os1, Defaults.nextValue(), 208188112, -208188106, noise2, noise1, Defaults.nextValue())).floatValue();
        int p = purity;
        int i1 = p & 0x25;
        int i2 = (p ^ 0x25 | i1) << 1;
        int i3 = -((p | 0x25) & ~i1);
        tick = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        return null;
    }

    public static Object getRatio(Object[] os) {
        Counter counter = (Counter) os[0];
        int p = purity;
        int i = p & 0x13;
        int i1 = p | 0x13;
        // i2 is purity + 19; its parity picks whether duration is scale * offset or scale -
        // offset.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        tick = i2 % 128;
        ratio: {
            float duration;
            if (i2 % 2 == 0) {
                duration = counter.scale * counter.offset;
                // With no samples the method returns 0.0 without dividing.
                if (counter.values.isEmpty()) {
                    break ratio;
                }
            } else {
                duration = counter.scale - counter.offset;
                if (counter.values.isEmpty()) {
                    break ratio;
                }
            }
            int t = tick;
            int i3 = (t ^ 0x37) + ((t & 0x37) << 1);
            purity = i3 % 128;
            // The parity of tick + 55 picks which duration counts as unusable, 1.0 or 0.0; that
            // value also yields 0.0.
            if (i3 % 2 != 0 ? duration != 1.0 : duration != 0.0) {
                int size = counter.values.size();
                // The numerator simplifies to size - 1, since ~a is -a - 1; for example, 5 samples
                // with duration 2.0 give 2.0.
                float rate = (~size - ~(size << 1) - 1) / duration;
                int t1 = tick;
                int i4 = t1 & 0x43;
                int i5 = (t1 | 0x43) & ~i4;
                int i6 = -(-(i4 << 1));
                int i7 = (i5 & i6) + (i5 | i6);
                purity = i7 % 128;
                if (i7 % 2 != 0) {
                    throw null;
                }
                return rate;
            }
        }
        int t = tick;
        int i3 = t & ~0x77 | ~t & 0x77;
        int i4 = -(-((t & 0x77) << 1));
        purity = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
        return 0.0F;
    }

    public static Object getId(Object[] os) {
        Counter counter = (Counter) os[0];
        int t = tick;
        int i = ((t | 0x40) << 1) - (t ^ 0x40) - 1;
        purity = i % 128;
        int i1 = i % 2;
        int id = counter.id;
        if (i1 != 0) {
            throw null;
        }
        return id;
    }

    public static Object getOffset(Object[] os) {
        Counter counter = (Counter) os[0];
        int p = purity;
        int i = (p & ~0x21 | ~p & 0x21) + ((p & 0x21) << 1);
        tick = i % 128;
        int i1 = i % 2;
        float offset = counter.offset;
        if (i1 == 0) {
            int i2 = 3 / 0;
        }
        return offset;
    }
}
