package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.app.cache.XwDeclaration;
import de.almelor.project.android.xworks.components.app.cache.XwWikiItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Gives empty bodies for six BitmapCallback methods: code results, item lists, bitmaps, wiki
 * items, declarations and store reports. A subclass overrides only the callbacks it needs, and a
 * call to any method it leaves alone does nothing.
 */
public abstract class ContentLoadCallbackAdapter<T> implements BitmapCallback<T> {
    @Override
    public void onCodeResult(String url, String code, ResultStatus status, XwApiError error) {
    }

    @Override
    public void onItemsLoaded(List items, boolean cached, XwApiError error) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, XwApiError error) {
    }

    @Override
    public void onWikiItemLoaded(XwWikiItem item, boolean cached, XwApiError error) {
    }

    @Override
    public void onDeclarationLoaded(XwDeclaration declaration, boolean fromCache,
                  XwApiError error) {
    }

    @Override
    public void report(String storeUrl, String appVersion, StoreState state, XwApiError error) {
    }
}
