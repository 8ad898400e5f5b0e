package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Base of the background tasks: either a download that reports to a DownloadCallback, or a
 * notification task that works on an input with a context and a size limit.
 */
public abstract class BaseTask implements Callable {
    public final DownloadCallback listener;
    public final Context context;
    public final Object input;
    public final int mask;

    public BaseTask(DownloadCallback listener) {
        this.listener = listener;
        this.context = null;
        this.input = null;
        this.mask = 0;
    }

    public BaseTask(Context context, Object input, int mask) {
        this.listener = null;
        this.context = context;
        this.input = input;
        this.mask = mask;
    }

    public final DownloadCallback getListener() {
        return listener;
    }

    public final Context getContext() {
        return context;
    }

    public final Object getInput() {
        return input;
    }

    public final int getMask() {
        return mask;
    }

    /**
     * The account the module args belong to: notifications are only shown for the signed-in one.
     */
    public final XwUser getUser(XwModuleArgs args) {
        XwUser user = BaseApplication.getCurrentUser();
        if (user == null) {
            throw new IllegalStateException("No signed-in account for " + (args == null ? null : args.getModuleIdText()));
        }
        return user;
    }

    /**
     * A downloaded image gets its thumbnail beside it, where getThumbnailPath points.
     */
    public final void handleDownloaded(Context context, AttachmentInfo attachment, File file) {
        String type = attachment.getContentType();
        if (type == null || !type.startsWith("image/")) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(attachment.getThumbnailPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * A failed download leaves no partial file behind.
     */
    public final void handleFailure(AttachmentInfo attachment) {
        if (attachment.getPath() != null) {
            FileUtils2.deleteFile(attachment.getPath());
        }
    }
}
