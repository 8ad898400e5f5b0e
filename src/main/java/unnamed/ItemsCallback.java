package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;

import java.util.List;

/**
 * Receives NewsView's results on the UI thread. BaseItemsCallback gives every callback an empty
 * body.
 */
public interface ItemsCallback {
    /**
     * The module's news, newest first. fetched is false for the cached pass that comes before the
     * feeds were read again.
     */
    void onItemsLoaded(List items, boolean fetched);

    void onImageLoaded(XwNewsItem item, Bitmap image, NewsImageLoader.ImageType imageType, boolean isFromCache);
}
