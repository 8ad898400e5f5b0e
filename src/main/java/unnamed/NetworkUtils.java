package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.IOException;

/**
 * Whether the device has a usable network connection, and two helpers for decoding camera pictures.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** True when the active network offers internet access. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The largest power of two that keeps the decoded picture at least the requested size; reads only
     * the file's bounds into options.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, String filePath, int requestedWidth, int requestedHeight) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / sampleSize >= requestedWidth && halfHeight / sampleSize >= requestedHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** The EXIF orientation of the picture, ORIENTATION_UNDEFINED (0) when it has none or cannot be read. */
    public static int getExifOrientation(String filePath) {
        try {
            return new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }
}
