/*
 * Collects key/value pairs in insertion order and turns them into a JSON object. Each add helper
 * takes an Object[] of builder, key and value. It has MapBuilder.dispatch wrap the pair as a
 * Map.Entry, appends that entry to entries and returns the same builder so calls can be chained.
 * appendEntries and addMapEntries instead walk an Iterable of entries and send each one back
 * through dispatch. toJsonObject later copies every stored entry into a new JSONObject, logs any
 * JSONException through ErrorLogger and returns null in that case. The static state and lastState
 * counters are rewritten by most helpers, are shared by all instances, and no lock guards them.
 */
package app.tango.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

/**
 * Every operation apart from the counter helpers is a static method that takes an Object[] whose
 * slot 0 is the builder, and dispatch routes to them by a computed case number.
 */
public final class EntryJsonBuilder {

    /**
     * Paired with state: each helper derives one from the other by adding a constant modulo 128,
     * so from their starting values 0 and 1 the shown updates keep both within 0..127.
     */
    public static int lastState;
    public static int state;
    /**
     * Counts calls to startElapsedTime, and cachedStartElapsed holds its last refreshed result.
     */
    public static int callCount;
    public static int cachedStartElapsed;

    /**
     * Raw list of Map.Entry objects in the order they were added. Duplicate keys are kept here,
     * and when toJsonObject calls put the last one wins.
     */
    public final List entries = new ArrayList<>();

    static {
        state = 1;
        lastState = 0;
    }

    /**
     * Expects args[0] to be the builder and args[1] an Iterable of Map.Entry with String keys and
     * Long values; other types fail with ClassCastException on the casts. Each entry becomes a
     * {builder, key, value} array handed to dispatch with the selector pair -1894227821 and
     * 1894227824, and then the builder is returned. An empty Iterable skips the loop and only
     * moves the counters.
     */
    public static Object appendEntries(Object[] args) {
        EntryJsonBuilder builder = (EntryJsonBuilder) args[0];
        Iterable iterable = (Iterable) args[1];
        int last = lastState;
        // Xor plus the shifted and is addition without a carry chain, so this is lastState + 15
        // modulo 128; with lastState 0 the new state is 15.
        state = ((last ^ 0xf) + ((last & 0xf) << 1)) % 128;
        Iterator it = iterable.iterator();
        int last1 = lastState;
        // Same shape with mask 0x11: the result equals lastState + 17, so lastState 0 gives 17.
        state = ((last1 & ~0x11 | ~last1 & 0x11) + ((last1 & 0x11) << 1)) % 128;
        while (it.hasNext()) {
            int s = state;
            int low = s & 0x21;
            // -(-x) leaves x unchanged, so high is s | 0x21 and next = low + high works out to
            // state + 33; which branch runs depends on whether that sum is even.
            int high = -(-(s ^ 0x21 | low));
            int next = (low ^ high) + ((high & low) << 1);
            lastState = next % 128;
            if (next % 2 == 0) {
                Object[] gs = new Object[3];
                gs[0] = builder;
                Map.Entry entry = (Map.Entry) it.next();
                gs[1] = (String) entry.getKey();
                gs[2] = (Long) entry.getValue();
                // The four Probe.Counter values only feed dispatch's route arithmetic; the entry
                // data travels in gs.
                int mix = Probe.Counter.value();
                int offset = Probe.Counter.value();
                int spread = Probe.Counter.value();
                EntryJsonBuilder result = (EntryJsonBuilder) dispatch(Probe.Counter.value(), spread, mix, -1894227821, offset, 1894227824, gs);
                int last2 = lastState;
                int low2 = last2 & 3;
                int high2 = -(-(last2 ^ 3 | low2));
                // Equals lastState + 3 modulo 128.
                state = ((low2 ^ high2) + ((high2 & low2) << 1)) % 128;
                continue;
            }
            Object[] gs = new Object[3];
            gs[0] = builder;
            Map.Entry entry = (Map.Entry) it.next();
            gs[1] = (String) entry.getKey();
            gs[2] = (Long) entry.getValue();
            int mix = Probe.Counter.value();
            int offset = Probe.Counter.value();
            int spread = Probe.Counter.value();
            EntryJsonBuilder result = (EntryJsonBuilder) dispatch(Probe.Counter.value(), spread, mix, -1894227821, offset, 1894227824, gs);
            throw null;
        }
        int end = lastState;
        int low = end & 0x67;
        // low + (end | 0x67) equals end + 103, so lastState 5 would give 108.
        int next = low + (end ^ 0x67 | low);
        state = next % 128;
        if (next % 2 == 0) {
            int trap = 67 / 0;
        }
        // The builder passed in is returned rather than a copy, so the caller keeps chaining on
        // the same entries list.
        return builder;
    }

    // Picks the operation to run from a value derived from all of the arguments.
    public static Object dispatch(int seed, int spread, int mix, int selectorA, int offset, int selectorB, Object[] gs) {
        // The masks are bitwise blends of the two selectors and mix. Together with the weighted
        // sum and its square they feed both hash and the switch value, and all of it is int
        // arithmetic that wraps on overflow.
        int notSelectorA = ~selectorA;
        int maskA = ~(notSelectorA | selectorB);
        int maskB = ~(notSelectorA | mix) | maskA | ~(selectorB | mix);
        int maskC = ~(~selectorB | selectorA) | ~(selectorA | mix);
        int maskD = ~(~mix | notSelectorA) | maskA;
        int sum = selectorA + selectorB + offset + 1821889583 * spread + -349070011 * seed;
        int sumSquared = sum * sum;
        int hash = selectorA * 921699331 + 387174459 + selectorB * 921699517 + maskB * 62 + maskC * -62 + maskD * 62 + offset * 921699455
                + spread * 347275089 + seed * 1925323067 + sumSquared * 94371840;
        // Cases 1 to 9 pass gs unchanged to a helper or handle it inline; any other value ignores
        // gs and returns a new empty builder.
        switch (575745661 * selectorA + 325058560 + 1920428227 * selectorB + maskB * 448227522 + -448227522 * maskC + 448227522 * maskD
                + 1472200704 * offset + 473956352 * spread + 1723858944 * seed + -1436549120 * sumSquared + hash * hash * -174063616) {
            case 1:
                return addJsonArrayEntry(gs);
            case 2:
                return addStringPairEntry(gs);
            case 3:
                {
                    // Inline form of adding a String key with a Long value: the same steps as the
                    // other add helpers, without a parity test.
                    EntryJsonBuilder builder = (EntryJsonBuilder) gs[0];
                    Object[] entry = {(String) gs[1], (Long) gs[2]};
                    // -2 - ~x equals x - 1, so this sets lastState to state + 107 modulo 128;
                    // state 1 gives 108.
                    lastState = (-2 - ~(state + 108)) % 128;
                    List entries = builder.entries;
                    int entryMix = SortedSets.getMaxMemory();
                    // MapBuilder.dispatch receives the two-element pair array and its result is
                    // cast to Map.Entry. Any other return type raises ClassCastException here
                    // before anything is added.
                    entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), entry, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
                    state = (lastState + 75) % 128;
                    return builder;
                }
            case 4:
                return addBooleanEntry(gs);
            case 5:
                return toJsonObject(gs);
            case 6:
                {
                    // Same as case 3, but the value slot must hold an Integer.
                    EntryJsonBuilder builder = (EntryJsonBuilder) gs[0];
                    Object[] entry = {(String) gs[1], (Integer) gs[2]};
                    state = (lastState + 115) % 128;
                    List entries = builder.entries;
                    int entryMix = SortedSets.getMaxMemory();
                    entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), entry, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
                    int s = state;
                    int low = s & 9;
                    // ((s | 9) & ~low) is s ^ 9, and adding low << 1 restores the carries, so
                    // lastState becomes state + 9 modulo 128.
                    lastState = (((s | 9) & ~low) + (low << 1)) % 128;
                    return builder;
                }
            case 7:
                return appendEntries(gs);
            case 8:
                return addFloatEntry(gs);
            case 9:
                return addMapEntries(gs);
            default:
                {
                    // Only the default route creates a builder, and it starts with an empty
                    // entries list.
                    EntryJsonBuilder builder = new EntryJsonBuilder();
                    int last = lastState;
                    int low = last & 0x19;
                    // low - ~y - 1 equals low + y, which here is lastState + 25; lastState 0 gives
                    // state 25.
                    state = (low - ~-(-(last ^ 0x19 | low)) - 1) % 128;
                    return builder;
                }
        }
    }

    /**
     * Adds a String key with a JSONArray value; when toJsonObject runs, put stores the array as a
     * nested JSON array.
     */
    public static Object addJsonArrayEntry(Object[] objectArr) {
        EntryJsonBuilder entryJsonBuilder = (EntryJsonBuilder) objectArr[0];
        String key = (String) objectArr[1];
        JSONArray array = (JSONArray) objectArr[2];
        int s = state;
        // -2 - ~x is x - 1, and (s & 0x12) + (s | 0x12) is s + 18, so next is state + 17.
        int next = -2 - ~((s & 0x12) + (s | 0x12));
        lastState = next % 128;
        if (next % 2 == 0) {
            List entries = entryJsonBuilder.entries;
            Object[] ret = {key, array};
            int entryMix = SortedSets.getMaxMemory();
            entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), ret, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
            return entryJsonBuilder;
        }
        List entries = entryJsonBuilder.entries;
        Object[] ret = {key, array};
        int entryMix = SortedSets.getMaxMemory();
        entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), ret, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
        throw null;
    }

    /**
     * Adds a String key with a Boolean value through the same MapBuilder wrapping as the other add
     * helpers.
     */
    public static Object addBooleanEntry(Object[] objectArr) {
        EntryJsonBuilder entryJsonBuilder = (EntryJsonBuilder) objectArr[0];
        String key = (String) objectArr[1];
        Boolean value = (Boolean) objectArr[2];
        int s = state;
        int flipped = s ^ 0x1b;
        int carry = -(-((s & 0x1b) << 1));
        // flipped and carry sum to s + 27 through the carry-add form, so state 4 gives next 31.
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        lastState = next % 128;
        if (next % 2 == 0) {
            List entries = entryJsonBuilder.entries;
            Object[] gs = {key, value};
            int entryMix = SortedSets.getMaxMemory();
            entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), gs, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
            int s1 = state;
            int low = s1 & 0x31;
            int high = -(-(s1 ^ 0x31 | low));
            int next1 = (low ^ high) + ((high & low) << 1);
            lastState = next1 % 128;
            if (next1 % 2 != 0) {
                throw null;
            }
            return entryJsonBuilder;
        }
        List entries = entryJsonBuilder.entries;
        Object[] gs = {key, value};
        int entryMix = SortedSets.getMaxMemory();
        entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), gs, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
        throw null;
    }

    /**
     * Builds a fresh JSONObject on every call, so later changes to entries do not alter an object
     * already returned. Entries are put in list order. If put throws JSONException the loop stops,
     * the error is logged and null is returned instead of a partial object.
     */
    public static Object toJsonObject(Object[] objectArr) {
        EntryJsonBuilder entryJsonBuilder = (EntryJsonBuilder) objectArr[0];
        JSONObject jSONObject = new JSONObject();
        Iterator it;
        JSONException error;
        try {
            if (false) {
                throw (JSONException) null;
            }
            it = entryJsonBuilder.entries.iterator();
        } catch (JSONException e) {
            error = e;
            ErrorLogger.log(error);
            return null;
        }
        int last = lastState;
        // Sets state to lastState + 35 modulo 128.
        state = ((last ^ 0x23) + ((last & 0x23) << 1)) % 128;
        while (true) {
            boolean hasNext;
            try {
                if (false) {
                    throw (JSONException) null;
                }
                hasNext = it.hasNext();
            } catch (JSONException e) {
                error = e;
                break;
            }
            if (!hasNext) {
                int s = state;
                int doubled = (s ^ 0x65 | s & 0x65) << 1;
                int negated = -(~s & 0x65 | s & ~0x65);
                // doubled minus (s ^ 0x65) is s + 101, so lastState becomes state + 101 modulo 128
                // and next adds 49 more; state 0 gives lastState 101 and next 150.
                int next = (lastState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128) + 49;
                state = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return jSONObject;
            }
            int s = state;
            int low = s & 0x69;
            // low + (s ^ 0x69 | low) equals state + 105, so state 2 gives 107.
            int next = low + (s ^ 0x69 | low);
            lastState = next % 128;
            if (next % 2 != 0) {
                try {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Keys are cast to String, so an entry with a non-String key throws
                    // ClassCastException, which the JSONException handler does not catch. put
                    // rejects non-finite numbers with JSONException, and addFloatEntry refuses
                    // such floats before they reach the list.
                    jSONObject.put((String) entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    error = e;
                    break;
                }
                try {
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        int trap = 52 / 0;
                    } catch (JSONException e) {
                        error = e;
                        break;
                    }
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                try {
                    Map.Entry entry = (Map.Entry) it.next();
                    jSONObject.put((String) entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    error = e;
                    break;
                }
            }
        }
        ErrorLogger.log(error);
        return null;
    }

    // Returns a cached value that is refreshed once every 5578744 calls.
    public static int startElapsedTime() {
        // The first call, with count 0, reads the process start time. Later calls reuse the cached
        // value until the count again reaches a multiple of 5578744, so calls 0, 5578744 and
        // 11157488 refresh it.
        int count = callCount;
        int remainder = count % 5578744;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedStartElapsed;
        }
        // The elapsed-realtime milliseconds are a long, and the int cast keeps only the low 32
        // bits.
        return cachedStartElapsed = (int) android.os.Process.getStartElapsedRealtime();
    }

    /**
     * Adds a String key with a String value through the same MapBuilder wrapping.
     */
    public static Object addStringPairEntry(Object[] objectArr) {
        EntryJsonBuilder entryJsonBuilder = (EntryJsonBuilder) objectArr[0];
        String key = (String) objectArr[1];
        String value = (String) objectArr[2];
        int s = state;
        int low = s & 0x55;
        // doubled is 2 * (s | 0x55) and negated is -(s ^ 0x55). Their sum is state + 85, so state
        // 3 gives 88.
        int doubled = (s ^ 0x55 | low) << 1;
        int negated = -((s | 0x55) & ~low);
        int next = (doubled & negated) + (doubled | negated);
        lastState = next % 128;
        if (next % 2 == 0) {
            List entries = entryJsonBuilder.entries;
            Object[] gs = {key, value};
            int entryMix = SortedSets.getMaxMemory();
            entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), gs, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
            return entryJsonBuilder;
        }
        List entries = entryJsonBuilder.entries;
        Object[] gs = {key, value};
        int entryMix = SortedSets.getMaxMemory();
        entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), gs, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
        throw null;
    }

    /**
     * Rejects NaN and infinite floats by throwing SentinelException.getInstance(); a finite value
     * is stored like in the other add helpers. The outer catch passes every Throwable to
     * sneakyThrow, which rethrows it unchanged, so checked exceptions escape without a throws
     * clause.
     */
    public static Object addFloatEntry(Object[] objectArr) {
        try {
            EntryJsonBuilder entryJsonBuilder = (EntryJsonBuilder) objectArr[0];
            String key = (String) objectArr[1];
            Float f = (Float) objectArr[2];
            int last = lastState;
            // Equals lastState + 87 modulo 128.
            int next = (last ^ 0x57) + ((last & 0x57) << 1);
            state = next % 128;
            if (next % 2 == 0) {
                f.isNaN();
                throw null;
            }
            if (!f.isNaN()) {
                int last1 = lastState;
                // ((x | 0x34) << 1) - (x ^ 0x34) is x + 52, and -2 - ~ subtracts one, so next1 is
                // lastState + 51.
                int next1 = -2 - ~(((last1 | 0x34) << 1) - (last1 ^ 0x34));
                state = next1 % 128;
                if (next1 % 2 == 0) {
                    f.isInfinite();
                    throw null;
                }
                if (!f.isInfinite()) {
                    List entries = entryJsonBuilder.entries;
                    Object[] gs = {key, f};
                    int entryMix = SortedSets.getMaxMemory();
                    entries.add((Map.Entry) MapBuilder.dispatch(SortedSets.getMaxMemory(), gs, entryMix, SortedSets.getMaxMemory(), -321502356, SortedSets.getMaxMemory(), 321502358));
                    // After the add, lastState moves to state + 47 modulo 128.
                    lastState = (state + 47) % 128;
                    return entryJsonBuilder;
                }
            }
            throw SentinelException.getInstance();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks an Iterable of Map.Entry with String keys and String values. Each entry is sent as
     * {builder, key, value} to dispatch with the selector pair 96300753 and -96300751, and the
     * builder is returned. The casts make a non-String key or value fail with ClassCastException
     * before dispatch is called.
     */
    public static Object addMapEntries(Object[] objectArr) {
        EntryJsonBuilder entryJsonBuilder = (EntryJsonBuilder) objectArr[0];
        Iterable iterable = (Iterable) objectArr[1];
        int s = state;
        lastState = ((s ^ 0x33) + ((s & 0x33) << 1)) % 128;
        Iterator it = iterable.iterator();
        int last = lastState;
        // Equals lastState + 21 modulo 128.
        state = (((last | 0x15) << 1) - (last ^ 0x15)) % 128;
        while (it.hasNext()) {
            int last1 = lastState;
            int low = last1 & 0x3b;
            int high = last1 ^ 0x3b | low;
            // low | high is last1 | 0x3b and high ^ low is last1 ^ 0x3b, so next is lastState +
            // 59.
            int next = ((low | high) << 1) - (high ^ low);
            state = next % 128;
            if (next % 2 == 0) {
                Object[] gs = new Object[3];
                gs[0] = entryJsonBuilder;
                Map.Entry entry = (Map.Entry) it.next();
                gs[1] = (String) entry.getKey();
                gs[2] = (String) entry.getValue();
                int mix = Probe.Counter.value();
                int offset = Probe.Counter.value();
                int spread = Probe.Counter.value();
                EntryJsonBuilder result = (EntryJsonBuilder) dispatch(Probe.Counter.value(), spread, mix, 96300753, offset, -96300751, gs);
                int trap = 97 / 0;
            } else {
                Object[] gs = new Object[3];
                gs[0] = entryJsonBuilder;
                Map.Entry entry = (Map.Entry) it.next();
                gs[1] = (String) entry.getKey();
                gs[2] = (String) entry.getValue();
                int mix = Probe.Counter.value();
                int offset = Probe.Counter.value();
                int spread = Probe.Counter.value();
                EntryJsonBuilder result = (EntryJsonBuilder) dispatch(Probe.Counter.value(), spread, mix, 96300753, offset, -96300751, gs);
            }
            int s1 = state;
            int low1 = s1 & 9;
            // low1 - ~(s1 | 9) - 1 equals s1 + 9, so lastState becomes state + 9 modulo 128.
            lastState = (low1 - ~(s1 ^ 9 | low1) - 1) % 128;
        }
        int end = lastState;
        int low = end & 0x4b;
        // Works out to lastState + 75 modulo 128.
        state = (((end ^ 0x4b | low) << 1) - ~-((end | 0x4b) & ~low) - 1) % 128;
        return entryJsonBuilder;
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast never fails at
        // run time, so the original throwable propagates as is. The RuntimeException return type
        // lets a caller write throw sneakyThrow(t), which the compiler accepts as a statement.
        throw (T) thrown;
    }
}
