/*
 * Turns a map obtained from an IdGenerator into a JSONObject, and turns single entries with
 * CountKey keys into new entries. convertEntry and mapEntry pack an entry into an array and send
 * it through dispatch. dispatch runs toNamedEntry when its key polynomial equals 1, otherwise
 * buildJson. buildJson chains three EntryJsonBuilder calls, giving them the map's entries wrapped
 * in a MappingIterable that applies convertEntry to each one. seed and lastOp are static counters
 * shared by these paths.
 */
package app.tango.util;

import java.util.Map;

import org.json.JSONObject;

public final class MapEntryJson {
    public static int seed = 1;
    public static int lastOp;

    /**
     * This lets the lambda in buildJson reach mapEntry; each call goes back through dispatch with
     * a fresh array.
     */
    public static Map.Entry convertEntry(Map.Entry p) {
        return mapEntry(p);
    }

    public static Object toNamedEntry(Object[] args) {
        Map.Entry entry = (Map.Entry) args[0];
        // -2 - ~x equals x - 1, so next is seed + 25; for example, seed 1 gives 26.
        int next = -2 - ~(seed + 26);
        lastOp = next % 128;
        if (next % 2 != 0) {
            Object[] pair = {((CountKey) entry.getKey()).key, (Long) entry.getValue()};
            int first = PairSeed.next();
            Map.Entry created = (Map.Entry) MapBuilder.dispatch(PairSeed.next(), pair, first, PairSeed.next(), -321502356, PairSeed.next(), 321502358);
            int trap = 40 / 0;
            return created;
        }
        // Casts fail with ClassCastException unless the key is an CountKey and the value is
        // a Long.
        Object[] pair = {((CountKey) entry.getKey()).key, (Long) entry.getValue()};
        int first = PairSeed.next();
        // The result is cast to Map.Entry, so MapBuilder.dispatch must return one for these keys,
        // built from the unwrapped key and the Long value.
        return (Map.Entry) MapBuilder.dispatch(PairSeed.next(), pair, first, PairSeed.next(), -321502356, PairSeed.next(), 321502358);
    }

    // Opaque arithmetic over the keys selects which implementation runs.
    public static Object dispatch(int a, int b, int c, int d, int e, int f, Object[] args) {
        int notF = ~f;
        int notE = ~e;
        int low = ~(notF | notE | c);
        int notC = ~c;
        int mid = ~(notF | notC) | ~(notE | f | c);
        int high = ~(c | notF) | ~(notE | notC);
        int sum = f + e + d + -1255669517 * b + 533247121 * a;
        int square = sum * sum;
        int mix = f * -122328301 - 2132886715 + e * -122328301 + low * 272 + mid * 272 + high * 272 + d * -122328029
                + b * -1196579527 + a * 656595923 + square * 138215424;
        if (f * -1895547823 - 858849280 + -1895547823 * e + low * -204618832 + mid * -204618832 + -204618832 * high
                + -2100166656 * d + 760610816 * b + -1057882112 * a + 1344208896 * square + mix * mix * -833028096 != 1) {
            return buildJson(args);
        }
        return toNamedEntry(args);
    }

    /**
     * args[0] must be a MapSource. The three EntryJsonBuilder calls run in sequence: the first takes no
     * arguments, the second takes its result plus the entries, and the third takes the result of
     * the second.
     */
    public static Object buildJson(Object[] args) {
        Object[] jsonArgs = new Object[1];
        Object[] entryArgs = new Object[2];
        // args[0] is cast to IdGenerator and later passed to IdGenerator.dispatch to obtain the
        // source map.
        Object[] sourceArgs = {(IdGenerator) args[0]};
        int last = MapEntryJson.lastOp;
        int both = last & 0x79;
        int either = (last | 0x79) & ~both;
        int carry = both << 1;
        // This reduces to (lastOp + 121) % 128; for example, lastOp 10 gives seed 3.
        MapEntryJson.seed = (((either | carry) << 1) - (either ^ carry)) % 128;
        Object[] noArgs = new Object[0];
        int startFirst = MapSource.counter.next();
        int startSecond = MapSource.counter.next();
        int startThird = MapSource.counter.next();
        // The three counter reads happen before the call and the fourth while the arguments are
        // evaluated. The fill and build steps below repeat this pattern.
        EntryJsonBuilder builder = (EntryJsonBuilder) EntryJsonBuilder.dispatch(MapSource.counter.next(), startThird, startFirst, 240665107, startSecond, -240665107, noArgs);
        // This adapts convertEntry to Function so that MappingIterable can apply it to each entry.
        Function fn = given -> convertEntry((Map.Entry) given);
        entryArgs[0] = builder;
        int mapFirst = MappingIterator.nextSeed();
        int mapSecond = MappingIterator.nextSeed();
        // The entry set is stored by reference in the MappingIterable, so the builder sees the
        // map's entries as they are when it iterates.
        entryArgs[1] = MappingIterable.create(fn, ((Map) IdGenerator.dispatch(sourceArgs, -62603683, 62603684, MappingIterator.nextSeed(), mapSecond, MappingIterator.nextSeed(), mapFirst)).entrySet());
        int fillFirst = MapSource.counter.next();
        int fillSecond = MapSource.counter.next();
        int fillThird = MapSource.counter.next();
        // The second call receives the builder and the mapped entries; its result becomes the only
        // argument of the third call.
        jsonArgs[0] = (EntryJsonBuilder) EntryJsonBuilder.dispatch(MapSource.counter.next(), fillThird, fillFirst, 929948681, fillSecond, -929948674, entryArgs);
        int buildFirst = MapSource.counter.next();
        int buildSecond = MapSource.counter.next();
        int buildThird = MapSource.counter.next();
        JSONObject json = (JSONObject) EntryJsonBuilder.dispatch(MapSource.counter.next(), buildThird, buildFirst, 826208733, buildSecond, -826208728, jsonArgs);
        int current = MapEntryJson.seed;
        int common = current & 0x6d;
        int merged = current ^ 0x6d | common;
        // This reduces to seed + 109.
        int next = ((common | merged) << 1) - (merged ^ common);
        MapEntryJson.lastOp = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return json;
    }

    public static Map.Entry mapEntry(Map.Entry p) {
        Object[] args = {p};
        int first = EntrySeed.next();
        int second = EntrySeed.next();
        int third = EntrySeed.next();
        // dispatch receives this array as args, and the cast requires it to return a Map.Entry.
        return (Map.Entry) dispatch(EntrySeed.next(), third, first, second, -1041645190, 1041645191, args);
    }
}
