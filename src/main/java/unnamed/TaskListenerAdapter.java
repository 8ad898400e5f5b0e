/*
 * Gives empty bodies to five TaskEventListener callbacks, so a subclass such as
 * CalendarTaskFragment's taskCallback overrides only the ones it needs, there onSyncComplete and
 * onTasksLoaded.
 */
package unnamed;

import de.almelor.project.android.xworks.components.tasks.cache.XwTask;

import java.util.List;

public abstract class TaskListenerAdapter implements TaskEventListener {
    @Override
    public void onTasksLoaded(List tasks, boolean appendFooter, String sortFieldId) {
    }

    @Override
    public void onTaskUpdated(TaskListSummary summary, boolean fromCache) {
    }

    @Override
    public void onTaskSaved(XwTask task, String warning) {
    }

    @Override
    public void onSyncComplete(boolean checkConnectivity, String warningMessage) {
    }

    @Override
    public void onError(String message) {
    }
}
