package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;

import java.util.List;

/**
 * Empty bodies for every ItemsCallback callback, so subclasses override only what they need.
 */
public abstract class BaseItemsCallback implements ItemsCallback {
    @Override
    public void onItemsLoaded(List items, boolean fetched) {
    }

    @Override
    public void onImageLoaded(XwNewsItem item, Bitmap image, NewsImageLoader.ImageType imageType, boolean isFromCache) {
    }
}
