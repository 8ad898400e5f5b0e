package unnamed;

import android.graphics.Bitmap;

/**
 * The outcome of decoding a file for a preview or thumbnail: the bitmap (null when the file has
 * none), the file's extension and the error that stopped the decoding. Immediate and Async are
 * the results of a resource load that is either done at once or still running.
 */
public class LoadResult {
    public final Bitmap bitmap;
    public final String extension;
    public final Throwable error;

    public LoadResult(Bitmap bitmap, String extension, Throwable error) {
        this.bitmap = bitmap;
        this.extension = extension;
        this.error = error;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final boolean getHasThumbnail() {
        return bitmap != null;
    }

    public final String getExtension() {
        return extension;
    }

    public final Throwable getError() {
        return error;
    }

    public final boolean isSuccess() {
        return bitmap != null && error == null;
    }

    /** A load that finished when it was requested. */
    public static final class Immediate extends LoadResult {
        public final Object value;

        public Immediate(Object value) {
            super(null, null, null);
            this.value = value;
        }
    }

    /** A load that goes on in the background; collector delivers its result. */
    public static final class Async extends LoadResult {
        public final Object collector;

        public Async(Object collector) {
            super(null, null, null);
            this.collector = collector;
        }
    }
}
