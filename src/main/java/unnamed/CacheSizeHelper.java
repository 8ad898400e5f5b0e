package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The size of what the app keeps in its cache folders (the app's cache directory and the external
 * one), shown beside "clear cache" in the settings.
 */
public final class CacheSizeHelper {
    private static final CacheSizeHelper INSTANCE = new CacheSizeHelper();

    private CacheSizeHelper() {
    }

    public static CacheSizeHelper getInstance() {
        return INSTANCE;
    }

    public long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /**
     * E.g. "12.3 MB".
     */
    public String getFormattedCacheSize(Context context) {
        return FileUtils2.formatSize(getCacheSize(context), true);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
