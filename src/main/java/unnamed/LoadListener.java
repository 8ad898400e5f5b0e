package unnamed;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.File;
import java.util.List;

/**
 * What the mailbox API (ActivityContext) reports back, each on the UI thread; a null error means
 * success. ImageLoaderListener implements every callback as doing nothing.
 */
public interface LoadListener {
    /** A message list (folder contents or search results); finished is false for the cached first batch. */
    void onMessageListLoaded(XwMessageFolder folder, List messages, boolean finished, XwApiError error);

    /** Flags of messages were set or cleared on the server, or a quick reply was sent. */
    void onStatusUpdated(XwApiError error);

    void onMessagesDeleted(List messages, boolean finished, XwApiError error);

    void onMessagesMoved(List messages, boolean finished, XwApiError error);

    /** A message for the detail view; fromCache is true for the stored copy. */
    void onMessageLoaded(XwMessage message, boolean fromCache, XwApiError error);

    void onRsvpResult(XwCalendarEvent event, RsvpStatus status, XwApiError error);

    void onFileDownloaded(File file, XwApiError error);

    void onUnsubscribed(XwApiError error);

    /** The preview text of a message fetched for the list. */
    void onPreviewLoaded(String preview, boolean fromCache, XwApiError error);

    /** The headers (references) of a message fetched with its preview. */
    void onReferenceLoaded(String reference, boolean fromCache, XwApiError error);

    /** Mailbox quota and counts, e.g. for the home-screen widget. */
    void onMailboxLoaded(DiskUsage mailbox, boolean fromCache, XwApiError error);
}
