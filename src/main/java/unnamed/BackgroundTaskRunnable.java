package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Captures every argument so MessagePageFragment.performDelete can run later on whatever thread
 * runs this. The list and the counter are stored as given, not copied, so changes made by the call
 * are visible to the caller.
 */
public final class BackgroundTaskRunnable implements Runnable {
   public final long targetFolderId;
   public final long sourceFolderId;
   public final MessageTable table;
   public final List messages;
   public final String uuid;
   public final Context context;
   public final MessagePageFragment fragment;
   public final AtomicInteger actionId;

    public BackgroundTaskRunnable(long sourceFolderId, long targetFolderId, MessageTable table, Context context, MessagePageFragment fragment, List messages, AtomicInteger actionId, String uuid) {
        this.sourceFolderId = sourceFolderId;
        this.targetFolderId = targetFolderId;
        this.table = table;
        this.context = context;
        this.fragment = fragment;
        this.messages = messages;
        this.actionId = actionId;
        this.uuid = uuid;
    }

   @Override
   public final void run() {
      MessagePageFragment.performDelete(this.sourceFolderId, this.targetFolderId, this.table, this.context, this.fragment, this.messages, this.actionId, this.uuid);
   }
}
