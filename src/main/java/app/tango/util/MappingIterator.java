package app.tango.util;

import java.util.Iterator;

/**
 * Applies a Function to each element of the source iterator as it is read.
 */
public final class MappingIterator implements Iterator {
    public static int seedCount;
    public static int cachedSeed;
    public final Iterator source;
    public final Function mapper;

    public MappingIterator(Iterator source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    /** Selector 3 builds a MappingIterator over args {iterator, function}; others map one value. */
    public static Object invoke(int key, int noise0, int noise1, int check, int noise2, Object[] args, int noise3) {
        if (key + check == 3) {
            return new MappingIterator((Iterator) args[0], (Function) args[1]);
        }
        return ((Function) args[1]).apply(args[0]);
    }

    public static Object dispatch(int key, int noise0, int noise1, int check, int noise2, Object[] args, int noise3) {
        return invoke(key, noise0, noise1, check, noise2, args, noise3);
    }

    // Returns the thread's cpu time, re-read on the first call and every 7754317 calls.
    public static int nextSeed() {
        int count = seedCount;
        seedCount = count + 1;
        if (count % 7754317 != 0) {
            return cachedSeed;
        }
        return cachedSeed = (int) android.os.SystemClock.currentThreadTimeMillis();
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return mapper.apply(source.next());
    }
}
