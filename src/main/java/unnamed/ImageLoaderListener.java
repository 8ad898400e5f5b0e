package unnamed;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.File;
import java.util.List;

/**
 * A mailbox API listener that ignores every callback; screens override the ones they show.
 */
public abstract class ImageLoaderListener implements LoadListener {
    @Override
    public void onMessageListLoaded(XwMessageFolder folder, List messages, boolean finished, XwApiError error) {
    }

    @Override
    public void onStatusUpdated(XwApiError error) {
    }

    @Override
    public void onMessagesDeleted(List messages, boolean finished, XwApiError error) {
    }

    @Override
    public void onMessagesMoved(List messages, boolean finished, XwApiError error) {
    }

    @Override
    public void onMessageLoaded(XwMessage message, boolean fromCache, XwApiError error) {
    }

    @Override
    public void onRsvpResult(XwCalendarEvent event, RsvpStatus status, XwApiError error) {
    }

    @Override
    public void onFileDownloaded(File file, XwApiError error) {
    }

    @Override
    public void onUnsubscribed(XwApiError error) {
    }

    @Override
    public void onPreviewLoaded(String preview, boolean fromCache, XwApiError error) {
    }

    @Override
    public void onReferenceLoaded(String reference, boolean fromCache, XwApiError error) {
    }

    @Override
    public void onMailboxLoaded(DiskUsage mailbox, boolean fromCache, XwApiError error) {
    }
}
