package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

/**
 * The mailbox API as the compose screen uses it: sends drafts through MessageSendTask, reloads a
 * folder, fetches one message synchronously.
 */
public class MessageRepository extends ActivityContext {
    public MessageRepository(Context context) {
        super(context);
    }

    /**
     * Sends (or saves) the draft in the background; the callback gets progress and outcome.
     */
    public Future<?> send(DraftMessage draft, ApiCallback callback) {
        return getExecutorService().submit(new MessageSendTask(this, draft, callback));
    }

    /**
     * Reloads a folder's first page, from the server when syncRemote is set.
     */
    public void syncFolder(boolean syncRemote, long folderId, Object callback) {
        if (folderId > 0L) {
            loadMessages(syncRemote, folderId, new NewsQuery());
        }
    }
}
