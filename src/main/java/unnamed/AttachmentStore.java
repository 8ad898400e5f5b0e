package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The files a user's screens keep on the device: attachments, downloads, avatars and previews,
 * under files/attachments/&lt;user id&gt;/ in folders named by the item they belong to (a message,
 * an event, a cloud folder, a module). As a table it records nothing itself; clearing it removes
 * the stored files of all users.
 */
public class AttachmentStore extends BaseTable {

    public static final String TABLE = "tbl_attachment_store";
    private static final String FOLDER = "attachments";

    public static final class Companion {
        private Companion() {
        }

        /** Deletes the stored files of every user. */
        public void clearAll() {
            Context context = BaseApplication.appContext;
            if (context != null) {
                CacheEntry.deleteRecursively(new File(context.getFilesDir(), FOLDER));
            }
            BaseApplication.getWritableDatabase2().delete(TABLE, null, null);
        }
    }

    public static final Companion Companion = new Companion();

    private final Context context;
    private final File root;

    /** The table. */
    public AttachmentStore() {
        super(TABLE);
        this.context = null;
        this.root = null;
    }

    /** The store of one user. */
    public AttachmentStore(Context context, long userId) {
        super(TABLE);
        this.context = context;
        this.root = new File(new File(context.getFilesDir(), FOLDER), Long.toString(userId));
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE tbl_attachment_store (user_fk INTEGER NOT NULL,"
                + "path TEXT NOT NULL,"
                + "timestamp INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(user_fk,path)"
                + ");";
    }

    private CacheEntry folder(String name) {
        return new CacheEntry(root).child(name);
    }

    /** Creates the user's folder. */
    public void prepare() {
        root.mkdirs();
    }

    public void ensureDirectory() {
        prepare();
    }

    public void createDirectories() {
        prepare();
    }

    /** Deletes all files of the user. */
    public void clear() {
        CacheEntry.deleteRecursively(root);
    }

    /** Deletes the user's empty files, the leftovers of downloads that failed. */
    public void cleanUp() {
        deleteEmpty(root);
    }

    private static void deleteEmpty(File target) {
        File[] children = target.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteEmpty(child);
            } else if (child.length() == 0L) {
                child.delete();
            }
        }
    }

    /** The folder of a key as a directory tree (created on the way). */
    public DirectoryTree getDirectory(String key) {
        File directory = folder(key).getFile();
        directory.mkdirs();
        return new DirectoryTree(context, directory);
    }

    public CacheEntry directory(String key) {
        return folder(key);
    }

    public CacheEntry getFolder(long moduleId) {
        return folder(Long.toString(moduleId));
    }

    public CacheEntry forFolder(String folderId) {
        return folder(folderId);
    }

    public CacheEntry forMessage(String messageId) {
        return folder(messageId);
    }

    public CacheEntry forMessage(long messageId) {
        return folder(Long.toString(messageId));
    }

    public CacheEntry forEvent(String eventId) {
        return folder(eventId);
    }

    public CacheEntry forUser(String key) {
        return folder(key);
    }

    public CacheEntry appendSegment(String key) {
        return folder(key);
    }

    /** The cached copy of a cloud file. */
    public File getFile(String cloudId) {
        return new File(root, cloudId);
    }

    /** Copies the file into the user's store and returns the copy. */
    public File store(File file) throws IOException {
        File copy = folder("files").child(file.getName()).getFile();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return copy;
    }
}
