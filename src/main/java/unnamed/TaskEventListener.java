package unnamed;

import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.util.List;

/**
 * Receives the results of TaskRestApi and its background tasks on the UI thread.
 * TaskListenerAdapter gives every callback an empty body.
 */
public interface TaskEventListener {
    /**
     * Tasks read from the local table (or an empty list after a failed list request). The flag is
     * true while more results may follow; the string carries an error code or null.
     */
    void onTasksLoaded(List tasks, boolean hasMore, String errorCode);

    /**
     * The summary of the dashboard's task list; fromCache is false once the server answered.
     */
    void onTaskUpdated(TaskListSummary summary, boolean fromCache);

    /**
     * A task was written to the local table (and sent to the server when asked to).
     */
    void onTaskSaved(XwTask task, String warning);

    /**
     * A create (true) or update (false) request finished; the string is the error code or null.
     */
    void onSyncComplete(boolean created, String errorCode);

    /**
     * A delete request finished; null means it succeeded.
     */
    void onError(String errorCode);
}
