package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the files of a document scan in the app's cache: the scanner's pages and PDF are copied
 * there, and the scanner's own session files are removed once the result is taken.
 */
public class ScanFileStore {
    public final Context context;

    public ScanFileStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Copies the file behind source into the cache; returns its new Uri, or null when it cannot be
     * read or written.
     */
    public Uri copyToCache(Uri source, String extension) {
        File dir = new File(this.context.getCacheDir(), "mlkit_docscan_ui_client");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, System.nanoTime() + extension);
        try (InputStream in = this.context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            Log.e("ScanFileStore", "Failed to copy the scanned file", e);
            target.delete();
            return null;
        }
        return Uri.fromFile(target);
    }

    /**
     * Removes the files the scanner kept for the session, if any.
     */
    public void clearSession(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return;
        }
        deleteAll(new File(this.context.getCacheDir(), sessionId));
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
