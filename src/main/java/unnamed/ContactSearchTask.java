package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Finds known recipients (addresses seen in mail or taken from the device contacts) whose address
 * or name contains every word of the filter, most used first.
 */
public final class ContactSearchTask implements Callable<List<XwMessageRecipient>> {
    public final Context context;
    public final long userId;
    public final String filter;
    public final String folderId;
    public final TransportType type;
    public final int limit;

    public ContactSearchTask(Context context, long userId, String filter, String folderId, TransportType type, int limit) {
        this.context = context;
        this.userId = userId;
        this.filter = filter;
        this.folderId = folderId;
        this.type = type;
        this.limit = limit;
    }

    @Override
    public List<XwMessageRecipient> call() {
        return (List<XwMessageRecipient>) new MessageRecipientTable()
                .searchRecipients(BaseApplication.getReadableDatabase2(), userId, filter, type, limit);
    }
}
