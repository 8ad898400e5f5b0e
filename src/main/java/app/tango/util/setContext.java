package app.tango.util;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class setContext<E>
implements Iterator<E> {

    public final Iterator source;
    public Iterator current;

    public static char[] charTable;
    public static final byte[] keyBytes = null;
    public static final byte[] encodedBytes = null;
    public static final int keyOffset = 0;
    public static final int encodedOffset = 0;

    public static int keyIndex;
    public static int keyStep;
    public static int tableIndex;
    public static int tableStep;
    public static long seed;

    public setContext(Iterator source) {
        this.source = source;
    }

    // The key and the encoded table are compiled in as the constants above; there is nothing
    // further to load for either.
    public static void initKey() {
    }

    public static void initTable() {
    }

    // Decodes the embedded character table used by this class.
    static {
        try {
            initKey();
            keyIndex = 0;
            keyStep = 1;
            initTable();
            tableIndex = 0;
            tableStep = 1;
            char[] cs = new char[1959];
            ByteBuffer.wrap(
                    
"".getBytes("ISO-8859-1")
            ).asCharBuffer().get(cs, 0, cs.length);
            charTable = cs;
            seed = 3660370702907332507L;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Walks the iterators of source one after the other; current is the one being read.
     */
    @Override
    public boolean hasNext() {
        while (current == null || !current.hasNext()) {
            if (!source.hasNext()) {
                return false;
            }
            current = (Iterator) source.next();
        }
        return true;
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return (E) current.next();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
