package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.app.cache.XwDeclaration;
import de.almelor.project.android.xworks.components.app.cache.XwWikiItem;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Results of the AppApiClient requests: lists, bitmaps, wiki entries, legal declarations, codes
 * and the client version check. ContentLoadCallbackAdapter gives each an empty body.
 */
public interface BitmapCallback<T> {

    void onCodeResult(String url, String code, ResultStatus status, XwApiError error);

    void onItemsLoaded(List items, boolean cached, XwApiError error);

    void onBitmapLoaded(Bitmap bitmap, XwApiError error);

    void onWikiItemLoaded(XwWikiItem item, boolean cached, XwApiError error);

    void onDeclarationLoaded(XwDeclaration declaration, boolean fromCache, XwApiError error);

    /** The client version check: the store link, this app's version and its state. */
    void report(String storeUrl, String appVersion, StoreState state, XwApiError error);
}
