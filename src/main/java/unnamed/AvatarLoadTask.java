/*
 * Loads one avatar bitmap for an image view in the background. The constructor shows the
 * placeholder at once, before the task runs. doInBackground then reads the bitmap either from the
 * news item's link or from the user's stored avatar.jpg, and onPostExecute puts it on the view if
 * the view still exists. The only state shared across threads is the final fields set in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Shows an avatar in an image view: the placeholder at once, then, in the background, the avatar that
 * AvatarLoader cached for the given user id, or the news item's provider avatar from its link. Without
 * an image the placeholder stays.
 */
public class AvatarLoadTask extends AsyncTask<Long, Void, Bitmap> {
    private final Context context;
    /**
     * The view is held weakly. If it has been collected by the time the load ends, onPostExecute
     * finds null and drops the bitmap.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final int placeholderResId;
    private final boolean fadeIn;
    private final XwNewsItem newsItem;

    public AvatarLoadTask(Context context, ImageView imageView, int placeholderResId, boolean fadeIn) {
        this(context, imageView, placeholderResId, fadeIn, null);
    }

    public AvatarLoadTask(Context context, ImageView imageView, int placeholderResId, XwNewsItem newsItem) {
        this(context, imageView, placeholderResId, true, newsItem);
    }

    private AvatarLoadTask(Context context, ImageView imageView, int placeholderResId, boolean fadeIn, XwNewsItem newsItem) {
        // The application context is kept instead of the passed one, so a slow load does not hold
        // on to the caller's context.
        this.context = context.getApplicationContext();
        this.imageViewRef = new WeakReference<>(imageView);
        this.placeholderResId = placeholderResId;
        this.fadeIn = fadeIn;
        this.newsItem = newsItem;
        // A placeholder id of 0 means none, and the view then keeps its current image.
        if (imageView != null && placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
    }

    @Override
    protected Bitmap doInBackground(Long... ids) {
        try {
            // When a news item is set, the ids are ignored. A missing or empty link gives null, so
            // the placeholder stays.
            if (newsItem != null) {
                String link = newsItem.getProviderAvatarLink();
                if (link == null || link.isEmpty()) {
                    return null;
                }
                // The stream is closed by try-with-resources. decodeStream returns null for data
                // it cannot decode.
                try (InputStream in = new URL(link).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            // Without a non-null first id there is nothing to load.
            if (ids == null || ids.length == 0 || ids[0] == null) {
                return null;
            }
            long userId = ids[0];
            // A zero-length file is treated as having no avatar, which yields null.
            File file = new AttachmentStore(context, userId).getDirectory(String.valueOf(userId)).child("avatar.jpg").touchFile();
            return file.length() > 0 ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = imageViewRef.get();
        // A null bitmap or a collected view leaves the view untouched.
        if (bitmap == null || imageView == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        // The fade goes from transparent to opaque over 200 ms. The news-item constructor always
        // turns it on.
        if (fadeIn) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            imageView.startAnimation(animation);
        }
    }
}
