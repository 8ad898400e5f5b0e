/*
 * Declares the callbacks that a ViewHost delivers when cloud requests finish. A screen registers
 * one with setListener or setCloudListener and overrides only the calls it needs, starting from
 * CloudEventListenerAdapter. Lists arrive as CloudEntry items whose concrete type depends on the
 * request. For example, CloudShareFragment reads the items of onListLoaded as XwCloudShare rows
 * after it asks for a share link.
 */
package unnamed;

import android.graphics.Bitmap;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudTag;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import java.util.List;

/**
 * Callbacks of the cloud API (ViewHost) for files, folders, lists, tags, shares, thumbnails and attributes;
 * CloudEventListenerAdapter implements them all as no-ops.
 */
public interface CloudEventListener {
    void onFileChanged(XwCloudFile file, boolean loadImage, String requestId);

    void onFileDeleted(XwCloudFile file, boolean reload, String requestId);

    /**
     * The trailing String, named requestId here, is read as an error by the implementers in this
     * document. CloudFolderListFragment shows a failure toast when it is not null and then reloads
     * the tree.
     */
    void onFolderChanged(XwCloudFolder folder, String requestId);

    void onFolderContentsLoaded(XwCloudFolder folder, List<? extends CloudEntry> list, boolean ok, XwApiError error);

    void onFolderShared(XwCloudFolder folder, boolean reload, String requestId);

    void onItemsAdded(List<? extends CloudEntry> list, boolean reload, String requestId);

    void onItemsCopied(List<? extends CloudEntry> list, String requestId);

    void onItemsDeleted(List<? extends CloudEntry> list, String requestId);

    void onItemsFailed(List<? extends CloudEntry> list, boolean reload, XwApiError error);

    void onItemsMoved(List<? extends CloudEntry> list, String requestId);

    void onItemsRestored(List<? extends CloudEntry> list, boolean reload, String requestId);

    void onItemsShared(List<? extends CloudEntry> list, boolean reload, String requestId);

    void onListError(List<? extends CloudEntry> list, boolean reload, XwApiError error);

    /**
     * CloudShareFragment casts each item to XwCloudShare and keeps the last non-empty link.
     * CloudFolderListFragment treats this call as the end of a folder action.
     */
    void onListLoaded(List<? extends CloudEntry> list, String requestId);

    void onListRefreshed(List<? extends CloudEntry> list, boolean reload, String requestId);

    /**
     * CloudFolderListFragment receives its folder tree here after loadFolders. It shows the list
     * and toasts only when error is set and reload is true.
     */
    void onOperationError(List<? extends CloudEntry> list, boolean reload, XwApiError error);

    void onSharesLoaded(List<? extends CloudEntry> list, UiEventType uiEventType, boolean reload, String requestId);

    /**
     * CloudFolderListFragment counts a call as a finished folder action only when reload is true;
     * otherwise it ignores the call.
     */
    void onSharesUpdated(List<? extends CloudEntry> list, UiEventType uiEventType, boolean reload, String requestId);

    void onTagChanged(XwCloudTag tag, String requestId);

    void onTagRemoved(XwCloudTag tag, String requestId);

    void onThumbnailLoaded(Bitmap bitmap, String requestId, boolean ok, XwApiError error);

    void onEntryError(CloudEntry entry, boolean reload, XwApiError error);

    /** The cloud account's storage; visible tells whether to show it, error is set when it failed. */
    void onAccountInfo(CloudAccountInfo info, boolean visible, XwApiError error);
}
