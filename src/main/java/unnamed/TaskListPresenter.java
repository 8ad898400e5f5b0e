package unnamed;

/**
 * What the task-list folder pane (TaskListFragment2) asks of the task screen: create, rename and
 * delete a task list. Folder selection arrives through AccountListener.
 */
public interface TaskListPresenter extends AccountListener {
    /**
     * Creates a task list with the given name.
     */
    void onSearchChanged(String name);

    void onRenameRequested(long listId, String name);

    void onTaskDeleteRequested(long listId);
}
