package unnamed;

import android.content.Context;

import java.io.File;

/** The storage a user's screens keep on the device: the attachment store and the cache folder. */
public class UserStorage {

    private final Context context;
    private final long userId;

    public UserStorage(Context context, long userId) {
        this.context = context;
        this.userId = userId;
    }

    public AttachmentStore getCache() {
        return new AttachmentStore(context, userId);
    }

    /** Deletes the user's cache folder; recursive also takes what is inside it. */
    public void delete(boolean recursive) {
        File folder = new File(context.getCacheDir(), Long.toString(userId));
        if (recursive) {
            CacheEntry.deleteRecursively(folder);
        } else {
            folder.delete();
        }
    }
}
