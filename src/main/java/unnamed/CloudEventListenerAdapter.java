/*
 * Abstract no-op base for CloudEventListener: each callback declared here has an empty body, so a
 * subclass overrides only the events it handles and the rest are silently dropped. No method is
 * abstract, so a subclass with no overrides still compiles and ignores every event delivered
 * through these methods.
 */
package unnamed;

import android.graphics.Bitmap;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

public abstract class CloudEventListenerAdapter implements CloudEventListener {
    /**
     * By default the file change is ignored, including its loadImage flag and requestId.
     */
    @Override
    public void onFileChanged(XwCloudFile file, boolean loadImage, String requestId) {
    }

    @Override
    public void onFileDeleted(XwCloudFile file, boolean reload, String requestId) {
    }

    @Override
    public void onFolderChanged(XwCloudFolder folder, String requestId) {
    }

    /**
     * A folder load delivers the list together with ok and error in one call; the default discards
     * all of them, so an override must handle both outcomes itself.
     */
    @Override
    public void onFolderContentsLoaded(XwCloudFolder folder, List<? extends CloudEntry> list, boolean ok, XwApiError error) {
    }

    @Override
    public void onFolderShared(XwCloudFolder folder, boolean reload, String requestId) {
    }

    @Override
    public void onItemsAdded(List<? extends CloudEntry> list, boolean reload, String requestId) {
    }

    @Override
    public void onItemsCopied(List<? extends CloudEntry> list, String requestId) {
    }

    @Override
    public void onItemsDeleted(List<? extends CloudEntry> list, String requestId) {
    }

    /**
     * Failure callbacks such as this one, onListError, onOperationError and onEntryError carry an
     * XwApiError; unless overridden, that error is discarded without logging.
     */
    @Override
    public void onItemsFailed(List<? extends CloudEntry> list, boolean reload, XwApiError error) {
    }

    @Override
    public void onItemsMoved(List<? extends CloudEntry> list, String requestId) {
    }

    @Override
    public void onItemsRestored(List<? extends CloudEntry> list, boolean reload, String requestId) {
    }

    @Override
    public void onItemsShared(List<? extends CloudEntry> list, boolean reload, String requestId) {
    }

    @Override
    public void onListError(List<? extends CloudEntry> list, boolean reload, XwApiError error) {
    }

    @Override
    public void onListLoaded(List<? extends CloudEntry> list, String requestId) {
    }

    @Override
    public void onListRefreshed(List<? extends CloudEntry> list, boolean reload, String requestId) {
    }

    @Override
    public void onOperationError(List<? extends CloudEntry> list, boolean reload, XwApiError error) {
    }

    /**
     * The share callbacks also carry a UiEventType, which the default ignores along with the list.
     */
    @Override
    public void onSharesLoaded(List<? extends CloudEntry> list, UiEventType uiEventType, boolean reload, String requestId) {
    }

    @Override
    public void onSharesUpdated(List<? extends CloudEntry> list, UiEventType uiEventType, boolean reload, String requestId) {
    }

    @Override
    public void onTagChanged(XwCloudTag tag, String requestId) {
    }

    @Override
    public void onTagRemoved(XwCloudTag tag, String requestId) {
    }

    /**
     * The default neither uses nor keeps the Bitmap; an override that stores it takes on its
     * lifetime.
     */
    @Override
    public void onThumbnailLoaded(Bitmap bitmap, String requestId, boolean ok, XwApiError error) {
    }

    @Override
    public void onEntryError(CloudEntry entry, boolean reload, XwApiError error) {
    }

    /**
     * Account info and its error are dropped unless overridden.
     */
    @Override
    public void onAccountInfo(CloudAccountInfo info, boolean visible, XwApiError error) {
    }
}
