package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.InputStream;

/**
 * Decodes local files into preview bitmaps no larger than needed: the picture is sampled down by
 * powers of two until it fits the requested size.
 */
public final class PreviewLoader {
    public static final int DEFAULT_SIZE = 2048;

    public final Context context;

    public PreviewLoader(Context context) {
        this.context = context;
    }

    /** Decodes the file for a preview of at most DEFAULT_SIZE pixels on each side. */
    public LoadResult load(File file) {
        return load(file, DEFAULT_SIZE);
    }

    public LoadResult load(File file, int maxSize) {
        String name = file.getName();
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSize, maxSize);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            return new LoadResult(bitmap, extension, null);
        } catch (Exception e) {
            return new LoadResult(null, extension, e);
        }
    }

    /** The thumbnail of a file; sourceName and errorTag only name the file in the result. */
    public LoadResult loadFile(File file, String sourceName, String errorTag, Size requestedSize) {
        return load(file, Math.max(requestedSize.getWidth(), requestedSize.getHeight()));
    }

    /** A thumbnail read through the content resolver, or null when the uri yields no picture. */
    public Bitmap loadUri(String uri, String sourceName, Size requestedSize) {
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            int wanted = Math.max(requestedSize.getWidth(), requestedSize.getHeight());
            if (side <= wanted) {
                return bitmap;
            }
            float scale = wanted / (float) side;
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        } catch (Exception e) {
            return null;
        }
    }

    public static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while (width / sample > maxWidth || height / sample > maxHeight) {
            sample *= 2;
        }
        return sample;
    }
}
