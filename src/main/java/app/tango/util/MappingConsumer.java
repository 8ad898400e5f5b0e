/*
 * Adapts a supplier, a consumer and two functions into both an Action and a Supplier2. accept and
 * get pack this, plus the value for accept, into an Object[]. They then call dispatch with fixed
 * selector pairs and values from SortedSets.getMaxMemory(). dispatch routes either to a flatMap of
 * the supplier's Chain by lookupKey, to consumer.accept(mapper.apply(value)), or to the private
 * get, which calls dispatch again. Static state and lastState are updated along the way and shared
 * by all instances.
 */
package app.tango.util;

/** Supplies the {@link Chain#flatMap(Function) flat-mapped} result of applying {@link #lookupKey}
 * to the wrapped {@link #supplier}'s value, and passes accepted values through {@link #mapper}
 * to {@link #consumer}.
 */
public final class MappingConsumer implements Action, Supplier2 {

    public static int lastState;
    public static int state = 1;
    /**
     * Counts maxMemory2 calls, and cachedMaxMemory holds the last value it read.
     */
    public static int callCount;
    public static int cachedMaxMemory;

    /**
     * All four collaborators are fixed at construction; a null one fails with NullPointerException
     * only when the route that uses it runs.
     */
    public final Supplier2 supplier;
    public final Action consumer;
    public final Function mapper;
    public final Function lookupKey;

    public MappingConsumer(Supplier2 supplier,
                        Action consumer,
                        Function mapper,
                        Function lookupKey) {
        this.supplier = supplier;
        this.consumer = consumer;
        this.mapper = mapper;
        this.lookupKey = lookupKey;
    }

    /**
     * Expects {MappingConsumer}, passes it through dispatch, and returns the result as a Chain.
     */
    private static Object get(Object[] objArr) {
        // Only objArr[0] is forwarded, and the cast makes anything other than a MappingConsumer
        // fail here.
        Object[] args = {(MappingConsumer) objArr[0]};
        int last = lastState;
        // (x & 0x64) + (x | 0x64) is x + 100, so state becomes lastState + 99 modulo 128.
        int next = (last & 0x64) + (last | 0x64) - 1;
        state = next % 128;
        int parity = next % 2;
        int seed = SortedSets.getMaxMemory();
        int mix = SortedSets.getMaxMemory();
        int spread = SortedSets.getMaxMemory();
        int offset = SortedSets.getMaxMemory();
        if (parity == 0) {
            Chain q = (Chain) dispatch(1861929890, seed, -1861929889, offset, args, spread, mix);
            throw null;
        }
        Chain q = (Chain) dispatch(1861929890, seed, -1861929889, offset, args, spread, mix);
        int last1 = lastState;
        // Sets state to lastState + 61 modulo 128.
        state = ((last1 & 0x3d) + (last1 | 0x3d)) % 128;
        return q;
    }

    // Returns a cached value that is refreshed once every 6169932 calls.
    public static int maxMemory2() {
        // Count 0 reads the heap limit, and the value is reused until the count next reaches a
        // multiple of 6169932.
        int count = callCount;
        int remainder = count % 6169932;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedMaxMemory;
        }
        // maxMemory returns Long.MAX_VALUE when there is no limit, and the int cast then gives -1;
        // any other limit above 2^31 - 1 bytes wraps as well.
        return cachedMaxMemory = (int) Runtime.getRuntime().maxMemory();
    }

    // Picks the operation to run from a value derived from all of the arguments.
    public static Object dispatch(int selectorA, int seed, int selectorB, int offset, Object[] objArr, int spread, int mix) {
        // The masks, the weighted sum and the squared sum all use wrapping int arithmetic and feed
        // the route, so every argument counts.
        int notSelectorA = ~selectorA;
        int notSelectorB = ~selectorB;
        int bothSelectors = ~(notSelectorA | notSelectorB);
        int maskA = ~(notSelectorA | seed) | bothSelectors | ~(notSelectorB | seed);
        int notSeed = ~seed;
        int maskB = ~(notSeed | notSelectorB | selectorA) | ~(notSelectorA | notSeed | selectorB);
        int sum = selectorA + selectorB + mix + -195996979 * spread + -904719387 * offset;
        int sumSquared = sum * sum;
        int hash = selectorA * 1590984816 + 1398186415 + selectorB * 1590984816 + maskA * 737 + bothSelectors * 737 + maskB * 737 + mix * 1590985553
                + spread * -1025631779 + offset * 1121679989 + sumSquared * 622657536;
        int route = selectorA * 1886715248 + 940376064 + 1886715248 * selectorB + maskA * -42925423 + bothSelectors * -42925423 + -42925423 * maskB
                + 1843789824 * mix + -1389494272 * spread + 1623064576 * offset + 1510801408 * sumSquared + hash * hash * -1928134656;
        // Route 1 flatMaps the supplier's result, route 2 maps and consumes a value, and any other
        // route runs get.
        if (route != 1) {
            if (route != 2) {
                return get(objArr);
            }
            MappingConsumer mappingConsumer = (MappingConsumer) objArr[0];
            Object obj2 = objArr[1];
            int s = state;
            lastState = ((s ^ 0x49) + ((s & 0x49) << 1)) % 128;
            // mapper runs before consumer. An exception from either propagates and skips the
            // lastState update after it.
            mappingConsumer.consumer.accept(mappingConsumer.mapper.apply(obj2));
            int s1 = state;
            int low = s1 & 0x6f;
            lastState = (((s1 ^ 0x6f | low) << 1) - ((s1 | 0x6f) & ~low)) % 128;
            return null;
        }
        MappingConsumer mappingConsumer = (MappingConsumer) objArr[0];
        lastState = (state + 25) % 128;
        // supplier.get() must return a Chain, or this throws ClassCastException.
        Chain flatMap = ((Chain) mappingConsumer.supplier.get()).flatMap(mappingConsumer.lookupKey);
        int s = state;
        int flipped = s ^ 0x1d;
        int carry = (s & 0x1d) << 1;
        // flipped plus carry is s + 29, so lastState becomes state + 29 modulo 128.
        lastState = ((flipped & carry) + (carry | flipped)) % 128;
        return flatMap;
    }

    @Override
    public final void accept(Object value) {
        // The slot order {this, value} matches what route 2 reads from objArr[0] and objArr[1].
        Object[] args = {this, value};
        int seed = SortedSets.getMaxMemory();
        int mix = SortedSets.getMaxMemory();
        int spread = SortedSets.getMaxMemory();
        dispatch(-1022243439, seed, 1022243441, SortedSets.getMaxMemory(), args, spread, mix);
    }

    @Override
    public final Object get() {
        // Only this is passed, matching the single slot that route 1 and get read.
        Object[] args = {this};
        int seed = SortedSets.getMaxMemory();
        int mix = SortedSets.getMaxMemory();
        int spread = SortedSets.getMaxMemory();
        return dispatch(-1366671206, seed, 1366671206, SortedSets.getMaxMemory(), args, spread, mix);
    }
}
