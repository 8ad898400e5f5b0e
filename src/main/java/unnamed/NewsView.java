package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;
import de.almelor.project.android.xworks.rest.XwRestApi;

/**
 * Loads a news module's items (cached, then refreshed from its feeds) and the items' images on the
 * request pool of XwRestApi; results reach the callback on the UI thread.
 */
public class NewsView extends XwRestApi {
    private ItemsCallback callback;

    public NewsView(Context context) {
        super(context);
    }

    public ItemsCallback getCallback() {
        return callback;
    }

    public void setCallback(ItemsCallback callback) {
        this.callback = callback;
    }

    /**
     * moduleKey is the module's uid; with refreshRemote the module's feeds are read again.
     */
    public void load(String moduleKey, NewsQuery query, boolean refreshRemote) {
        scheduleRequest(new NewsFeedSyncTask(this, moduleKey, query, refreshRemote));
    }

    public void loadImage(XwNewsItem item, NewsImageLoader.ImageType imageType) {
        scheduleRequest(new NewsImageLoader(this, item, imageType));
    }
}
