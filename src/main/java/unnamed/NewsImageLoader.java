/*
 * Loads a news item's image for a NewsView and hands it to the view's callback as a bitmap scaled
 * to 480 pixels wide. call() builds a per-user cache key from the MD5 hex of the image URL plus
 * the URL's last path segment. A non-empty cached file is decoded directly; otherwise the bytes
 * are downloaded, decoded and written to that cache file. Either way, the bitmap is posted to the
 * view's UI handler, where scaling and the callback happen. The view is held only weakly, so
 * call() returns without doing anything once the view is gone.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

public class NewsImageLoader implements Callable<Void> {

    public enum ImageType {
        WALLPAPER, PUBLISHER
    }

    /**
     * Held weakly so that a pending load does not keep the view alive; call() checks it once at
     * the start.
     */
    public final WeakReference ownerRef;
    public final XwNewsItem newsItem;
    /**
     * Does not affect loading; it is only passed on to onImageLoaded.
     */
    public final ImageType imageType;

    public NewsImageLoader(NewsView newsView, XwNewsItem newsItem, ImageType imageType) {
        ownerRef = new WeakReference(newsView);
        this.newsItem = newsItem;
        this.imageType = imageType;
    }

    @Override
    public Void call() throws IOException {
        XwUser currentUser = BaseApplication.getCurrentUser();

        NewsView newsView = (NewsView) ownerRef.get();
        // Without a live view with a context, or without a signed-in user, there is nowhere to
        // cache or deliver the image.
        if (newsView == null || newsView.getContext() == null || currentUser == null)
        {
            return null;
        }

        String imageUrl;
        imageUrl = newsItem.getImageRef();

        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }

        // MD5 always yields 16 bytes, so the key prefix is 32 lowercase hex characters.
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(imageUrl.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(2 * md5.length);
            for (byte b : md5) {
                // Masking with 0xff gives a value from 0 to 255, so each byte prints as exactly
                // two digits, e.g. -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            hash = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hash == null) {
            return null;
        }

        // Takes the text after the last slash, e.g. "img/pic.jpg" gives "pic.jpg"; a URL with no
        // slash is used whole.
        String filename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        String sha1WithPath = hash + "-" + filename;

        AttachmentStore store = new AttachmentStore(newsView.getContext(), currentUser.getId());
        CacheEntry folder = store.forFolder(newsItem.getModuleFk());
        CacheEntry jsonAttachment = folder.getAttachment(sha1WithPath);
        File attachmentFile = jsonAttachment.getFile();

        // An empty file counts as a miss and is downloaded again.
        if (attachmentFile.exists() && attachmentFile.length() > 0) {

            try (FileInputStream fis = new FileInputStream(attachmentFile)){
                // An undecodable file gives a null bitmap, which scaleBitmap passes on to the
                // callback as null.
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                // now update view on ui thread
                newsView.getUiHandler().post(() -> {
                    onDecodedWallpaper(newsView, bitmap);
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // download image and save to file
            // first - make sure all cache dirs are present
            store.createDirectories();

            FileOutputStream out = null;
            try {
                URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                connection.setDoInput(true);

                BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                java.io.ByteArrayOutputStream byteAccumulator = new java.io.ByteArrayOutputStream(50);
                byte[] buffer = new byte[2048];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    byteAccumulator.write(buffer, 0, len);
                }
                inputStream.close();

                // Responses under 100 bytes are dropped, with no callback and no cache file
                // written.
                if (byteAccumulator.size() < 100) {
                    return null;
                }

                byte[] result = byteAccumulator.toByteArray();

                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                // The bitmap is posted before the file is written, so the view can update even if
                // the cache write then fails; that failure is only printed.
                newsView.getUiHandler().post(() -> {
                    onDecodedImage(newsView, bitmap);
                });

                out = new FileOutputStream(attachmentFile);
                out.write(result);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Scales uniformly to targetWidth, e.g. 1200x800 at 480 gives 480x320. The source is recycled
     * unless it is returned as the result, so callers must not use it afterwards. Null yields null.
     */
    public Bitmap scaleBitmap(Bitmap src, int targetWidth) {
        if (src == null) {
            return null;
        }

        int w = src.getWidth();
        int h = src.getHeight();
        // Float division is needed here; integer division would give 0 for any source wider than
        // the target.
        float scaleRatio = (float) targetWidth / w;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleRatio, scaleRatio);
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, w, h, matrix, false);
        // createBitmap can hand back src itself when no scaling is needed, e.g. a source already
        // 480 pixels wide.
        if (dst != src) {
            src.recycle();
        }
        return dst;
    }

    /**
     * Runs on the UI handler for cache hits.
     */
    public final void onDecodedWallpaper(NewsView newsView, Bitmap bitmap) {
        newsView.getCallback().onImageLoaded(newsItem, scaleBitmap(bitmap, 480),imageType, false);
    }

    /**
     * Runs on the UI handler for fresh downloads and behaves the same as onDecodedWallpaper.
     */
    public final void onDecodedImage(NewsView newsView, Bitmap bitmap) {
        newsView.getCallback().onImageLoaded(newsItem, scaleBitmap(bitmap, 480), imageType, false);
    }
}
