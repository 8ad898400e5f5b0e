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
   public final long endDate;
   public final long startDate;
   public final MessageTable listener;
   public final List messageIds;
   public final String numberToDelete;
   public final Context context;
   public final MessagePageFragment fragment;
   public final AtomicInteger totalDeleted;

    public BackgroundTaskRunnable(long sourceFolderId, long targetFolderId, MessageTable table, Context context, MessagePageFragment fragment, List messages, AtomicInteger actionId, String uuid) {
        this.startDate = sourceFolderId;
        this.endDate = targetFolderId;
        this.listener = table;
        this.context = context;
        this.fragment = fragment;
        this.messageIds = messages;
        this.totalDeleted = actionId;
        this.numberToDelete = uuid;
    }

   @Override
   public final void run() {
      MessagePageFragment.performDelete(this.startDate, this.endDate, this.listener, this.context, this.fragment, this.messageIds, this.totalDeleted, this.numberToDelete);
   }
}
