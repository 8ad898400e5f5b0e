package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Moves files between the app and other apps: copies shared or scanned content into the app's
 * cache, opens targets other apps gave for writing, and describes local files (name, type,
 * checksum).
 */
public class FileSaver {

    private static final String FOLDER = "imports";

    private final Context context;

    public FileSaver(Context context) {
        this.context = context;
    }

    public String getSourceName(File file) {
        return file.getName();
    }

    /** The MIME type for the file's extension; application/octet-stream when unknown. */
    public String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()) : null;
        return type != null ? type : "application/octet-stream";
    }

    /** The MD5 of the file's content in hex, or "" when it cannot be read. */
    public String getChecksum(File file) {
        return checksumOf(file);
    }

    public static String checksumOf(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String segment = uri.getLastPathSegment();
        return segment != null ? new File(segment).getName() : "file";
    }

    /** Copies the content into the app's cache under name (or its own name); returns the path. */
    public String save(Uri uri, String name) {
        File folder = new File(context.getCacheDir(), FOLDER);
        folder.mkdirs();
        File target = new File(folder, name != null ? name : displayName(uri));
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The local path of shared content: a copy in the app's cache under the content's name. */
    public String resolvePath(Uri uri, Bundle extras) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            if (isPrivate(new File(uri.getPath()))) {
                return null;
            }
            return uri.getPath();
        }
        return save(uri, null);
    }

    private boolean isPrivate(File file) {
        try {
            String path = file.getCanonicalPath();
            String data = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(data) || path.startsWith(data + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /** Opens the target another app gave (a document to create) for writing; the caller closes it. */
    public ParcelFileDescriptor getOutputFile(Uri uri, Bundle extras) throws FileNotFoundException {
        return context.getContentResolver().openFileDescriptor(uri, "w");
    }

    /**
     * The app's file at the relative path below its files (where the capture actions read it) as a
     * content uri of owner's FileProvider, for a camera app to write to.
     */
    public Uri createFileUri(String relativePath, String owner) {
        File file = new File(context.getFilesDir(), relativePath);
        file.getParentFile().mkdirs();
        return FileProvider.getUriForFile(context, owner + ".fileprovider", file);
    }
}
