/*
 * Shows task lists as a folder list. notifyDataChanged puts fixed protected view entries ahead of
 * the loaded lists, and the create, rename and delete actions open dialogs. Confirmed changes go
 * to the host listener, cast to TaskListPresenter. Deletion always targets the selected folder.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;
import java.util.Locale;

public class TaskListFragment2 extends FolderListFragment {
    /**
     * Deletes only when the dialog was confirmed and the network is available.
     */
    private void onListDeleteConfirmed(boolean confirmed, XwApiError xwApiError) {
        if (confirmed && NetworkUtils.isNetworkAvailable(requireActivity())) {
            deleteFolder(this.selectedFolder.getPath());
        }
    }

    /**
     * Stores the tablet flag, module id 15 and folder UUID in the argument bundle the base
     * fragment reads.
     */
    public static TaskListFragment2 newInstance(boolean isTablet, String folderUuid) {
        TaskListFragment2 taskListFragment2 = new TaskListFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
        bundle.putLong(FolderListFragment.ARG_MODULE_ID, 15L);
        bundle.putString(FolderListFragment.ARG_FOLDER_UUID, folderUuid);
        taskListFragment2.setArguments(bundle);
        return taskListFragment2;
    }

    @Override
    public void createFolders(IXwFolder... iXwFolderArr) {
    }

    @Override
    public void notifyDataChanged() {
        Resources resources = this.activityContext.getResources();
        // Every loaded folder must be an XwCalendar, or the cast throws; their sort order is reset
        // to 0.
        for (IXwFolder folder : (List<IXwFolder>) this.folders) {
            ((XwCalendar) folder).setSortOrder(0);
        }
        // Ids count down from Long.MAX_VALUE: this entry is MAX_VALUE - 10, and the next five go
        // down to MAX_VALUE - 15, each with sort order 17.
        XwCalendar xwCalendar = new XwCalendar();
        xwCalendar.setCalendarId(9223372036854775797L);
        xwCalendar.setProtected(true);
        xwCalendar.setSortOrder(17);
        xwCalendar.setName(resources.getString(R.string.lblTasksViewAll));
        this.folders.add(0, xwCalendar);
        XwCalendar xwCalendar2 = new XwCalendar();
        xwCalendar2.setCalendarId(9223372036854775796L);
        xwCalendar2.setProtected(true);
        xwCalendar2.setSortOrder(17);
        xwCalendar2.setName(resources.getString(R.string.lblTasksViewPriority));
        this.folders.add(1, xwCalendar2);
        XwCalendar xwCalendar3 = new XwCalendar();
        xwCalendar3.setCalendarId(9223372036854775795L);
        xwCalendar3.setProtected(true);
        xwCalendar3.setSortOrder(17);
        xwCalendar3.setName(resources.getString(R.string.lblTasksViewPrivate));
        this.folders.add(2, xwCalendar3);
        XwCalendar xwCalendar4 = new XwCalendar();
        xwCalendar4.setCalendarId(9223372036854775794L);
        xwCalendar4.setProtected(true);
        xwCalendar4.setSortOrder(17);
        xwCalendar4.setName(resources.getString(R.string.lblTasksViewToday));
        this.folders.add(3, xwCalendar4);
        XwCalendar xwCalendar5 = new XwCalendar();
        xwCalendar5.setCalendarId(9223372036854775793L);
        xwCalendar5.setProtected(true);
        xwCalendar5.setSortOrder(17);
        xwCalendar5.setName(resources.getString(R.string.lblTasksViewDue));
        this.folders.add(4, xwCalendar5);
        XwCalendar xwCalendar6 = new XwCalendar();
        xwCalendar6.setCalendarId(9223372036854775792L);
        xwCalendar6.setProtected(true);
        xwCalendar6.setSortOrder(17);
        xwCalendar6.setName(resources.getString(R.string.lblTasksViewLate));
        this.folders.add(5, xwCalendar6);
        XwCalendar xwCalendar7 = new XwCalendar();
        // MAX_VALUE - 100 with sort order 20, placed after the six view entries.
        xwCalendar7.setCalendarId(9223372036854775707L);
        xwCalendar7.setProtected(true);
        xwCalendar7.setSortOrder(20);
        xwCalendar7.setName(resources.getString(R.string.lblTasksCustom));
        this.folders.add(6, xwCalendar7);
        XwCalendar xwCalendar8 = new XwCalendar();
        xwCalendar8.setCalendarId(Long.MAX_VALUE);
        xwCalendar8.setSortOrder(21);
        xwCalendar8.setName(resources.getString(R.string.appName));
        xwCalendar8.setProtected(true);
        // Added last at index 0, it shifts the others, giving: app name, All, Priority, Private,
        // Today, Due, Late, Custom, then the loaded lists.
        this.folders.add(0, xwCalendar8);
    }

    @Override
    public void prepareMenu(ViewGroup viewGroup, long moduleId) {
        super.prepareMenu(viewGroup, moduleId);
        // Hidden after super so the base menu setup cannot show it again.
        this.moveButton.setVisibility(View.GONE);
    }

    /**
     * Forwards the name to onSearchChanged on the host presenter.
     */
    public void removeItem(String name) {
        ((TaskListPresenter) this.hostListener).onSearchChanged(name);
    }

    /**
     * The presenter takes the list id first, then the name.
     */
    public void renameItem(String name, long listId) {
        ((TaskListPresenter) this.hostListener).onRenameRequested(listId, name);
    }

    @Override
    public void requestCreateFolder(String parentId) {
        showCreateDialog(parentId);
    }

    @Override
    public void deleteFolder(String folderId) {
        ((TaskListPresenter) this.hostListener).onTaskDeleteRequested(Long.parseLong(folderId));
    }

    @Override
    public void requestDelete(String... strArr) {
        // The dialog reads selectedFolder, so the passed ids do not choose what is deleted.
        showDeleteDialog(strArr);
    }

    @Override
    public void showCreateDialog(String parentId) {
        // Id 0L with create mode on marks a new list rather than an edit.
        ListEditDialog listEditDialog = new ListEditDialog(this.activityContext, this.activityContext.getResources().getString(R.string.lblTaskCreateList), this.moduleId, 0L);
        this.dialog = listEditDialog;
        listEditDialog.setCreateMode(true);
        BaseDialog baseDialog = this.dialog;
        baseDialog.bindViews(baseDialog, this);
        this.dialog.setOwnerActivity(requireActivity());
        this.dialog.show();
    }

    @Override
    public void showDeleteDialog(String... strArr) {
        // Without a selected folder no dialog appears, so onListDeleteConfirmed can rely on
        // selectedFolder.
        if (this.selectedFolder == null) {
            return;
        }
        // The prompt formats hintDeleteItemF with the selected folder's name in the default
        // locale.
        ConfirmDeleteDialog confirmDeleteDialog = new ConfirmDeleteDialog(this.activityContext, this.activityContext.getResources().getString(R.string.actionDelete), String.format(Locale.getDefault(), this.activityContext.getResources().getString(R.string.hintDeleteItemF), this.selectedFolder.getName()), this.activityContext.getResources().getString(R.string.actionDelete), this.activityContext.getResources().getString(R.string.actionCancel));
        // The lambda reads selectedFolder when the user confirms, not when the dialog opens.
        confirmDeleteDialog.setOnConfirmDeleteListener((confirmed, xwApiError) -> onListDeleteConfirmed(confirmed, xwApiError));
        confirmDeleteDialog.bindCallbacks(confirmDeleteDialog, this);
        confirmDeleteDialog.setOwnerActivity(requireActivity());
        confirmDeleteDialog.show();
    }

    @Override
    public void requestMove(String... strArr) {
        showFolderSelectDialog(strArr);
    }

    @Override
    public void requestRename(String listId, String newName) {
        // The new name is not passed on; only listId reaches the dialog, with a null folder id.
        showRenameDialog(null, listId);
    }

    @Override
    public void showRenameDialog(String folderId, String listId) {
        // listId must parse as a long, and that id puts the dialog in edit mode for that list.
        ListEditDialog listEditDialog = new ListEditDialog(this.activityContext, this.activityContext.getResources().getString(R.string.lblTaskEditList), this.moduleId, Long.parseLong(listId));
        this.dialog = listEditDialog;
        listEditDialog.setCreateMode(false);
        BaseDialog baseDialog = this.dialog;
        baseDialog.bindViews(baseDialog, this);
        this.dialog.setOwnerActivity(requireActivity());
        this.dialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
