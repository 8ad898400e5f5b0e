package unnamed;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;

/**
 * The host of a MessageRsvpBottomSheet: hears the close button and the answer given to an
 * invitation, with the comment typed in the sheet.
 */
public interface RsvpBottomSheetListener extends AccountCallback {
    void onRsvpSheetClosed(MessageRsvpBottomSheet sheet);

    void onRsvpSubmitted(MessageRsvpBottomSheet sheet, XwMessage message, XwCalendarEvent event, RsvpStatus status, String comment);
}
