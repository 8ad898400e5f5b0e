/*
 * Small I/O helpers. closeQuietly closes a resource and hides only checked failures. toLongArray
 * turns an int or long array into a long array. startsWith tests a byte prefix.
 * MediaRetrieverCompat passes a media data source to a metadata retriever.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

import java.io.Closeable;

public abstract class IoUtils {
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException runtimeException) {
                throw runtimeException;
            } catch (Exception ignored) {
            }
        }
    }

    public static long[] toLongArray(final Object objectArray) {
        if (objectArray instanceof int[]) {
            // Each int is widened, so {1, -2} becomes {1L, -2L}. A long[] is returned as the same
            // instance, and any other type gives null.
            final int[] intArray = (int[]) objectArray;
            final long[] longArray = new long[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                longArray[i] = intArray[i];
            }
            return longArray;
        }
        if (objectArray instanceof long[]) {
            return (long[]) objectArray;
        }
        return null;
    }

    public static boolean startsWith(final byte[] s, final byte[] t) {
        if ((s == null) || (t == null)) {
            return false;
        }
        // A prefix longer than the array can never match. An empty t matches any non-null s, for
        // example s = {1, 2, 3} with t = {} returns true.
        if (s.length < t.length) {
            return false;
        }
        for (int i = 0; i < t.length; i++) {
            if (s[i] != t[i]) {
                return false;
            }
        }
        return true;
    }

    public static abstract class MediaRetrieverCompat {
        public static void setDataSource(
                final MediaMetadataRetriever mediaMetadataRetriever, final MediaDataSource mediaDataSource) {
            mediaMetadataRetriever.setDataSource(mediaDataSource);
        }
    }
}
