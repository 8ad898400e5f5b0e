/*
 * Turns an Iterable into an Iterator that keeps cycling while the source has elements: once the
 * current iterator is exhausted, a fresh one is fetched from the source and iteration starts over.
 * The public Iterator methods pack their arguments into an Object array. They pass it to dispatch
 * together with fixed constants and values from DispatchSeed.cachedValue, and dispatch computes a
 * selector and runs the matching static operation. Each operation also rewrites the static
 * counters frameTimestamp and frameState, reducing them modulo 128.
 */
package app.tango.util;

import java.util.Iterator;

public final class IterableAdapter implements Iterator {
    /**
     * The Iterable that every fresh iterator is drawn from; it stays the same for the adapter's
     * lifetime.
     */
    public final Iterable source;
    /**
     * Current position; it is replaced by source.iterator() whenever it is found exhausted, which
     * is why it is not final.
     */
    public Iterator iterator;

    /**
     * Static, so every adapter in the process reads and writes the same pair of counters; each
     * operation derives one from the other modulo 128.
     */
    public static int frameTimestamp = 1;
    public static int frameState = 0;
    /**
     * Call counter and cached value used by startTicks.
     */
    public static int startCalls;
    public static int cached;

    public IterableAdapter(Iterable source) {
        this.source = source;
        iterator = source.iterator();
    }

    // Restarts from the beginning of the source once it is exhausted.
    public static Object nextElement(Object[] args) {
        // args[0] must be the adapter itself; the public next() builds that one-element array.
        IterableAdapter self = (IterableAdapter) args[0];
        // Everything from here to the comparison is computed only from DispatchSeed.cachedValue
        // and never from the adapter, so changing the iteration logic leaves it untouched.
        int seed = DispatchSeed.cachedValue();
        int notSeed = ~seed;
        int term1 = ~(notSeed & 0x84a290e2 | notSeed ^ 0x84a290e2);
        int term2 = 0x311c2200 & term1;
        int term3 = (term1 | 0x311c2200) & ~term2;
        int term4 = -~-(-((term3 & term2 | term3 ^ term2) * 184));
        int term5 = seed & 0x4801000;
        int term6 = (0x4801000 | seed) & ~term5;
        int term7 = ((0x25b443c4 | term4) << 1) - (term4 ^ 0x25b443c4) - 1 - ~-~-(-((term6 & term5 | term6 ^ term5) * -184)) - 1;
        int term8 = ~term7 + (term7 << 1);
        int notSeedAgain = ~seed;
        int term9 = 0x4ec15d1d & notSeedAgain;
        int term10 = (notSeedAgain | 0x4ec15d1d) & ~term9 | term9;
        int term11 = ((term10 | ~term10) & ~term10) * 184;
        int term12 = term8 & term11;
        int term13 = term11 | term8;
        int left = (term12 ^ term13) + ((term13 & term12) << 1);
        int seed2 = DispatchSeed.cachedValue();
        int term14 = 0x15642e31 & seed2;
        int term15 = ~term14 & (0x15642e31 | seed2);
        int notSeed2 = ~seed2;
        int term16 = term14 & term15 | term15 ^ term14;
        int term17 = (term16 | ~term16) & ~term16;
        int term18 = ~term17 & 0x1e88601d | term17 & 0xe1779fe2;
        int term19 = term17 & 0x1e88601d;
        int term20 = -(-((term19 & term18 | term18 ^ term19) * 56));
        int term21 = 0xd82d6d3e & term20;
        int term22 = term21 + (term20 ^ 0xd82d6d3e | term21);
        int term23 = (term22 ^ 0xfbb81d91) + ((0xfbb81d91 & term22) << 1) - 1;
        int term24 = notSeed2 & 0xe1779fe2 | ~notSeed2 & 0x1e88601d;
        int term25 = notSeed2 & 0x1e88601d;
        int term26 = ~(term25 & term24 | term24 ^ term25);
        int term27 = 0x15642e31 & term26;
        int term28 = (term26 | 0x15642e31) & ~term27;
        int term29 = -~-(-((term28 & term27 | term28 ^ term27) * 56));
        if (left <= (term23 & term29) + (term29 | term23) - 1) {
            self.iterator.hasNext();
            throw null;
        }

        // Worked example: with source [a, b], successive calls yield a, b, then a again from a new
        // iterator. For an empty source the new iterator is empty too, and next() is still called
        // on it.
        if (!self.iterator.hasNext()) {
            self.iterator = self.source.iterator();
            frameTimestamp = (frameState + 53) % 128;
        }
        Object value = self.iterator.next();

        // Counter bookkeeping only; the element already taken is what gets returned.
        int stamp = frameTimestamp;
        int term30 = stamp & ~0x4d | ~stamp & 0x4d;
        int term31 = -(-((stamp & 0x4d) << 1));
        int term32 = (term30 & term31) + (term31 | term30);
        frameState = term32 % 128;
        if (term32 % 2 != 0) {
            int trap = 41 / 0;
        }

        return value;
    }

    public static Object removeElement(Object[] args) {
        IterableAdapter self = (IterableAdapter) args[0];

        int stamp = frameTimestamp;
        int low = stamp & 0x23;
        frameState = (((stamp | 0x23) & ~low) - ~-(-(low << 1)) - 1) % 128;

        self.iterator.remove();

        int state = frameState;
        int mixed = (state & ~0x29 | ~state & 0x29) - ~-(-((state & 0x29) << 1)) - 1;
        frameTimestamp = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }

        return null;
    }

    // Refreshes the cached process start time only once every 6111643 calls.
    public static int startTicks() {
        // Reading before incrementing means call 0 refreshes, calls 1 to 6111642 return the cached
        // value, and call 6111643 refreshes again.
        int calls = startCalls;
        int remainder = calls % 6111643;
        startCalls = calls + 1;
        if (remainder != 0) {
            return cached;
        }
        // The long start uptime is narrowed to int, which keeps only its low 32 bits.
        return cached = (int) android.os.Process.getStartUptimeMillis();
    }

    // Picks the operation to run from the mixed integer arguments.
    public static Object dispatch(int state0, Object[] args, int state1, int state2, int state3, int state4, int state5) {
        // All arithmetic below wraps on int overflow, so the selector is fixed by the exact seven
        // inputs. The public methods differ only in the constants they pass as state4 and state5.
        int notState5 = ~state5;
        int notState0 = ~state0;
        int trust0 = ~(notState5 | notState0) | state4;
        int trust1 = notState0 | state4;
        int trust2 = ~(~state4 | state5) | ~trust1;
        int trust3 = ~(state0 | (notState5 | state4)) | ~(trust1 | state5);
        int sum = state4 + state5 + state3 + 528639218 * state2 + -532493036 * state1;
        int square = sum * sum;
        int check = state4 * -1573143961 + 2078511484 + state5 * -1573143961 + trust0 * 1872 + trust2 * -936 + trust3 * 936
                + state3 * -1573143025 + state2 * 123045422 + state1 * -1548035028 + square * 1845559296;
        int selector = state4 * 873666089 - 1460666368 + 873666089 * state5 + -875965520 * trust0 + 437982760 * trust2
                + -437982760 * trust3 + 435683328 * state3 + 1819279360 * state2 + -1621098496 * state1
                + 586088448 * square + check * check * 1848705024;

        // Any selector other than 1, 2 or 3 falls through to hasNextImpl.
        switch (selector) {
            case 1: {
                return nextElement(args);
            }
            case 2: {
                return createIterator(args);
            }
            case 3: {
                return removeElement(args);
            }

            default: {
                return hasNextImpl(args);
            }
        }
    }

    public static Object hasNextImpl(Object[] args) {
        // Unlike a plain Iterator.hasNext, this can change the adapter: an exhausted iterator is
        // replaced first, so the result is false only when a fresh iterator from the source has no
        // elements.
        IterableAdapter self = (IterableAdapter) args[0];

        int stamp = frameTimestamp;
        frameState = ((stamp & ~0x5d | ~stamp & 0x5d) - ~-(-((stamp & 0x5d) << 1)) - 1) % 128;

        if (!self.iterator.hasNext()) {
            int state = frameState;
            int sum = (state ^ 0x64) + ((state & 0x64) << 1) - 1;
            frameTimestamp = sum % 128;
            int parity = sum % 2;

            Iterable src = self.source;

            // Both branches install the same fresh iterator; the parity only chooses the path.
            if (parity == 0) {
                self.iterator = src.iterator();
                int trap = 82 / 0;
            } else {
                self.iterator = src.iterator();
            }
            int stamp2 = frameTimestamp;
            frameState = ((stamp2 & 0x58) + (stamp2 | 0x58) - 1) % 128;
        }

        boolean hasNext = self.iterator.hasNext();

        int state = frameState;
        int doubled = (state ^ 0x79 | state & 0x79) << 1;
        int negated = -(~state & 0x79 | state & ~0x79);
        frameTimestamp = ((doubled & negated) + (negated | doubled)) % 128;

        return hasNext;
    }

    public static Object createIterator(Object[] args) {
        // Here args[0] is the source Iterable, not an adapter, unlike every other operation.
        Iterable source = (Iterable) args[0];

        IterableAdapter adapter = new IterableAdapter(source);

        int state = frameState;
        int doubled = (state ^ 1 | state & 1) << 1;
        int negated = -(~state & 1 | state & ~1);
        int mixed = (doubled & negated) + (negated | doubled);
        frameTimestamp = mixed % 128;
        if (mixed % 2 == 0) {
            int trap = 13 / 0;
        }

        return adapter;
    }

    @Override
    public final boolean hasNext() {
        // The Boolean cast below requires dispatch to pick hasNextImpl for these inputs. The seed
        // values are passed in the order first, fourth, third, second.
        Object[] args = {this};
        int first = DispatchSeed.cachedValue();
        int second = DispatchSeed.cachedValue();
        int third = DispatchSeed.cachedValue();
        return (Boolean) dispatch(first, args, DispatchSeed.cachedValue(), third, second, -1886613243, 1886613243);
    }

    @Override
    public final Object next() {
        // Same argument layout as hasNext; only the trailing constant pair differs.
        Object[] args = {this};
        int first = DispatchSeed.cachedValue();
        int second = DispatchSeed.cachedValue();
        int third = DispatchSeed.cachedValue();
        return dispatch(first, args, DispatchSeed.cachedValue(), third, second, 1423701732, -1423701731);
    }

    @Override
    public final void remove() {
        // remove acts on whichever iterator is current. If hasNext has just swapped in a fresh
        // one, remove reaches an iterator on which next has not yet been called.
        Object[] args = {this};
        int first = DispatchSeed.cachedValue();
        int second = DispatchSeed.cachedValue();
        int third = DispatchSeed.cachedValue();
        dispatch(first, args, DispatchSeed.cachedValue(), third, second, 1939642878, -1939642875);
    }
}
