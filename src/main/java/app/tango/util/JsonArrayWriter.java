/*
 * Builds an org.json JSONArray step by step: each append operation puts one value, or every
 * element of an Iterable, into the writer's inner array and returns the writer so calls can chain.
 * Operations are static methods that take an Object array whose first slot is the writer and whose
 * second is the value. dispatch computes a selector from six integers and routes to them, and one
 * case returns the inner array itself. Float values are rejected when NaN or infinite. Each
 * operation also rewrites the static counters opSeed and opState, shared by all writers, modulo
 * 128.
 */
package app.tango.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrayWriter {

    /**
     * Call counter and cached uid used by salt().
     */
    public static int uidCalls;
    public static int uidCache;
    /**
     * Static counters shared by every writer; each operation sets one from the other and reduces
     * it modulo 128.
     */
    public static int opSeed = 1;
    public static int opState;
    /**
     * The array being built. Case 1 of dispatch hands it out directly, so later appends remain
     * visible to whoever holds it.
     */
    public final JSONArray inner = new JSONArray();

    public JsonArrayWriter() {}

    public static Object appendInteger(Object[] args) {
        JsonArrayWriter self = (JsonArrayWriter) args[0];
        // A second argument that is not an Integer fails this cast before anything is appended.
        Integer value = (Integer) args[1];
        int state = opState;
        opSeed = ((state ^ 0xf) - ~-(-((state & 0xf) << 1)) - 1) % 128;
        self.inner.put(value);
        int seed = opSeed;
        int low = seed & 0x7d;
        int high = seed ^ 0x7d | low;
        int mixed = (low ^ high) + ((high & low) << 1);
        opState = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 25 / 0;
        }
        return self;
    }

    public static Object create(Object[] args) {
        // Needs no arguments; args is ignored and a writer with an empty array is produced. With
        // opState 0, mixed is 3, opSeed becomes 3 and the writer is returned.
        JsonArrayWriter writer = new JsonArrayWriter();
        int mixed = opState + 3;
        opSeed = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return writer;
    }

    // Picks the operation to run from the mixed integer arguments.
    public static Object dispatch(Object[] args, int state0, int state1, int state2, int state3, int state4, int state5) {
        // The selector uses wrapping int arithmetic over all six integers. Cases 1 to 9 name
        // specific operations, and any other value, including negatives, reaches appendArrays.
        int notState0 = ~state0;
        int trust0 = ~(state2 | notState0);
        int trust1 = state1 | trust0;
        int notState1 = ~state1;
        int trust2 = trust0 | ~(notState0 | notState1);
        int trust3 = ~(notState0 | state1) | ~(notState1 | state0);
        int sum = state0 + state1 + state4 + 513088896 * state3 + -1342203445 * state5;
        int square = sum * sum;
        int check = state0 * -363642324 - 614971735 + state1 * -363641282 + trust1 * -1042 + trust2 * 1042 + trust3 * 521
                + state4 * -363641803 + state3 * -2127225984 + state5 * -1080704249 + square * -1523187712;
        switch (665020156 * state0 + 661520384 + 1303681286 * state1 + -638661130 * trust1 + 638661130 * trust2
                + 319330565 * trust3 + 984350720 * state4 + -771751936 * state3 + 1382285312 * state5
                + -350355456 * square + check * check * -227409920) {
            case 1: {
                // Returns the inner JSONArray itself rather than a copy, and appends nothing.
                JsonArrayWriter self = (JsonArrayWriter) args[0];
                int seed = opSeed;
                int low = seed & 0x1b;
                opState = (low - ~(seed ^ 0x1b | low) - 1) % 128;
                JSONArray array = self.inner;
                int low2 = seed & 0x37;
                opState = (((seed | 0x37) & ~low2) + (low2 << 1)) % 128;
                return array;
            }
            case 2: {
                return appendString(args);
            }
            case 3: {
                JsonArrayWriter self = (JsonArrayWriter) args[0];
                // The whole JSONArray becomes one nested element; its items are not spread into
                // the outer array.
                JSONArray array = (JSONArray) args[1];
                int state = opState;
                opSeed = (-2 - ~((state ^ 0x3c) + ((state & 0x3c) << 1))) % 128;
                self.inner.put(array);
                int seed = opSeed;
                opState = (((seed | 0x5e) << 1) - (seed ^ 0x5e) - 1) % 128;
                return self;
            }
            case 4: {
                return create(args);
            }
            case 5: {
                JsonArrayWriter self = (JsonArrayWriter) args[0];
                // A Long is appended as one numeric element; a different type in args[1] fails
                // this cast first.
                Long value = (Long) args[1];
                int state = opState;
                int low = state & 0x4d;
                int high = -(-(state ^ 0x4d | low));
                opSeed = (((low | high) << 1) - (high ^ low)) % 128;
                self.inner.put(value);
                int current = opState;
                opSeed = (((current | 0x66) << 1) - (current ^ 0x66) - 1) % 128;
                return self;
            }
            case 6: {
                return appendFloat(args);
            }
            case 7: {
                return appendInteger(args);
            }
            case 8: {
                return appendJsonObject(args);
            }
            case 9: {
                return appendStrings(args);
            }
            default: {
                return appendArrays(args);
            }
        }
    }

    public static Object appendStrings(Object[] args) {
        JsonArrayWriter self = (JsonArrayWriter) args[0];
        // Every element must be a String. The cast inside the loop fails on the first element that
        // is not one, and elements appended before it stay in the array.
        Iterable values = (Iterable) args[1];
        int state = opState;
        opSeed = ((state ^ 0x31) + ((state & 0x31) << 1)) % 128;
        // Elements are appended in the Iterable's own iteration order.
        Iterator iterator = values.iterator();
        opState = (opSeed + 67) % 128;
        while (iterator.hasNext()) {
            int current = opState;
            opSeed = ((current ^ 0x36) + ((current & 0x36) << 1) - 1) % 128;
            String value = (String) iterator.next();
            self.inner.put(value);
            int seed = opSeed;
            int low = seed & 0x41;
            int high = seed ^ 0x41 | low;
            opState = ((low ^ high) + ((high & low) << 1)) % 128;
        }
        int seed = opSeed;
        int low = seed & 0xb;
        int rest = (seed | 0xb) & ~low;
        int doubled = -(-(low << 1));
        int mixed = (rest ^ doubled) + ((rest & doubled) << 1);
        opState = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 59 / 0;
        }
        return self;
    }

    public static Object appendArrays(Object[] args) {
        JsonArrayWriter self = (JsonArrayWriter) args[0];
        // Each element must be a JSONArray and is appended as one nested element, in iteration
        // order.
        Iterable values = (Iterable) args[1];
        int mixed = opSeed + 47;
        opState = mixed % 128;
        Iterator iterator;
        // Both branches get the same iterator; the parity only selects the path.
        if (mixed % 2 != 0) {
            iterator = values.iterator();
            int trap = 24 / 0;
        } else {
            iterator = values.iterator();
        }
        while (iterator.hasNext()) {
            int state = opState;
            int sum = (state ^ 0x66) + ((state & 0x66) << 1);
            opSeed = (~sum + (sum << 1)) % 128;
            JSONArray array = (JSONArray) iterator.next();
            self.inner.put(array);
            int state2 = opState;
            int low = state2 & 1;
            int high = -(-(state2 ^ 1 | low));
            opSeed = (((low | high) << 1) - (high ^ low)) % 128;
        }
        int state = opState;
        int low = state & 0x73;
        int high = state ^ 0x73 | low;
        int result = ((low | high) << 1) - (high ^ low);
        opSeed = result % 128;
        if (result % 2 == 0) {
            int trap = 70 / 0;
        }
        return self;
    }

    // Refreshes the cached uid only once every 8648818 calls.
    public static int salt() {
        // Reading before incrementing means call 0 reads myUid, calls 1 to 8648817 return the
        // cache, and call 8648818 reads again.
        int calls = uidCalls;
        int remainder = calls % 8648818;
        uidCalls = calls + 1;
        if (remainder != 0) {
            return uidCache;
        }
        return uidCache = android.os.Process.myUid();
    }

    public static Object appendString(Object[] args) {
        JsonArrayWriter self = (JsonArrayWriter) args[0];
        String value = (String) args[1];
        // opState is derived from opSeed before the put, for example opSeed 10 gives 65.
        opState = (opSeed + 55) % 128;
        self.inner.put(value);
        int seed = opSeed;
        int high = seed | 0x31;
        int mixed = (high << 1) - ~-(~(seed & 0x31) & high) - 1;
        opState = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return self;
    }

    public static Object appendFloat(Object[] args) {
        // The try block routes every throwable through sneakyThrow, so whatever
        // NumberChecks.nonFiniteError builds is rethrown unchanged without a throws clause.
        try {
            JsonArrayWriter self = (JsonArrayWriter) args[0];
            Float value = (Float) args[1];
            int seed = opSeed;
            int mixed = (seed & ~0x35 | ~seed & 0x35) - ~((seed & 0x35) << 1) - 1;
            opState = mixed % 128;
            if (mixed % 2 != 0) {
                throw null;
            }
            // A null Float skips the finiteness checks and is put as is. A non-null value must be
            // finite, because JSON has no representation for NaN or infinity.
            if (value != null) {
                if (value.isNaN()) {
                    throw NumberChecks.nonFiniteError();
                }
                int state = opState;
                int sum = (state & 0x20) + (state | 0x20) - 1;
                opSeed = sum % 128;
                if (sum % 2 == 0) {
                    boolean infinite = value.isInfinite();
                    int trap = 26 / 0;
                    if (infinite) {
                        throw NumberChecks.nonFiniteError();
                    }
                } else if (value.isInfinite()) {
                    throw NumberChecks.nonFiniteError();
                }
            }
            self.inner.put(value);
            int seed2 = opSeed;
            opState = (((seed2 | 0x5a) << 1) - (seed2 ^ 0x5a) - 1) % 128;
            return self;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The JSONObject is added as a single element.
     */
    public static Object appendJsonObject(Object[] args) {
        JsonArrayWriter self = (JsonArrayWriter) args[0];
        JSONObject value = (JSONObject) args[1];
        int seed = opSeed;
        int low = seed & 0x71;
        int high = -(-(seed | 0x71));
        opState = (((low | high) << 1) - (high ^ low)) % 128;
        self.inner.put(value);
        // The computation from here to the comparison uses only GuardSeed.cachedValue, and the
        // value has already been appended before its outcome is known.
        int guard = GuardSeed.cachedValue();
        int notGuard = ~guard;
        int term1 = ~notGuard & 0xf9aa6b2e | 0x65594d1 & notGuard;
        int term2 = notGuard & 0xf9aa6b2e;
        int term3 = (term2 & term1 | term1 ^ term2) * -490;
        int term4 = (0x5942e536 ^ term3) + ((term3 & 0x5942e536) << 1);
        int term5 = guard & 0xd108210a | (~guard & 0xd108210a | 0x2ef7def5 & guard);
        int term6 = (term5 | ~term5) & ~term5;
        int term7 = ~term6 & 0x28a24a24 | 0xd75db5db & term6;
        int term8 = term6 & 0x28a24a24;
        int term9 = -(-((term8 & term7 | term7 ^ term8) * 490));
        int term10 = term4 & term9;
        int term11 = term9 ^ term4 | term10;
        int term12 = (term10 ^ term11) + ((term11 & term10) << 1);
        int left = (0x395e1343 & term12 | ~term12 & 0xc6a1ecbc) + ((term12 & 0xc6a1ecbc) << 1);
        int guard2 = GuardSeed.cachedValue();
        int notGuard2 = ~guard2;
        int term13 = ~notGuard2 & 0x62abebf1 | notGuard2 & 0x9d54140e;
        int term14 = notGuard2 & 0x62abebf1;
        int term15 = term14 & term13 | term13 ^ term14;
        int term16 = (term15 | ~term15) & ~term15;
        int term17 = term16 & 0x422b21e0;
        int term18 = (term16 | 0x422b21e0) & ~term17;
        int term19 = term18 & term17 | term18 ^ term17;
        int term20 = 0x9d54140e ^ guard2;
        int notGuard3 = ~guard2;
        int term21 = 0x9d54140e & guard2;
        int term22 = ~(term20 & term21 | term20 ^ term21);
        int term23 = term19 & term22;
        int term24 = (term19 | term22) & ~term23;
        int term25 = -~-(-((term24 & term23 | term24 ^ term23) * -338));
        int term26 = (0x607b8516 & term25) + (term25 | 0x607b8516) - 1;
        int term27 = term26 ^ 0xed3a6aa4;
        int term28 = (0xed3a6aa4 & term26 | term27) << 1;
        int term29 = -term27;
        int term30 = (term28 & term29) + (term28 | term29);
        int term31 = ~(0x62abebf1 ^ notGuard3 | 0x62abebf1 & notGuard3);
        int term32 = 0xdf7f35ee & guard2;
        int term33 = (guard2 | 0xdf7f35ee) & ~term32;
        int term34 = ~(term33 & term32 | term33 ^ term32);
        int term35 = term31 & term34;
        int term36 = (term34 | term31) & ~term35;
        int term37 = (term36 & term35 | term36 ^ term35) * 338;
        int term38 = term30 & term37;
        int term39 = -(-(term37 | term30));
        if (left <= ((term38 | term39) << 1) - (term39 ^ term38)) {
            throw null;
        }
        return self;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // cast is erased, so the original throwable, checked or not, propagates as is; the
        // declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
