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

}
