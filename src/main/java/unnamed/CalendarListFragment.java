/*
 * Shows a fragment listing calendars as folders. It prepends fixed view entries and keeps the
 * user's saved calendar-id preferences in step with the checked calendars. Create, rename and
 * delete actions open dialogs, and their results go to the host through CalendarListListener.
 * Calendar ids travel through the base class as numeric strings, so paths and rename titles must
 * parse as longs.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarListFragment extends FolderListFragment
{
	/**
	 * Packs the tablet flag, a fixed module id and the root folder id into the arguments that the
	 * base fragment reads.
	 */
	public static CalendarListFragment newInstance(boolean isTablet, String rootFolderId)
	{
		final CalendarListFragment calendarListFragment = new CalendarListFragment();
		final Bundle args = new Bundle();

		args.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
		args.putLong(ARG_MODULE_ID, 4L);
		args.putString(ARG_FOLDER_UUID, rootFolderId);

		calendarListFragment.setArguments(args);

		return calendarListFragment;
	}

	@Override
	public void showCreateDialog(String path)
	{
		String title = activityContext.getResources().getString(R.string.lblCalendarCreate);

		// Id 0 together with create mode marks the dialog as creating a new calendar rather than
		// editing an existing one.
		final ListEditDialog editDialog = new ListEditDialog(activityContext, title, moduleId, 0);
		dialog = editDialog;
		editDialog.setCreateMode(true);
		dialog.bindViews(dialog, this);
		dialog.setOwnerActivity(getActivity());
		dialog.show();
	}

	@Override
	public void notifyDataChanged()
	{
		final Resources resources = activityContext.getResources();
		final XwUser user = BaseApplication.getCurrentUser();

		// Seeds empty preferences from the loaded folders before the synthetic entries below are
		// inserted, so those entries never get stored.
		if (user != null && user.getPreferences().getIds().isEmpty() && !folders.isEmpty())
		{
			user.getPreferences().setCalendarIds(folders);
		}

		final XwCalendar favAgenda = new XwCalendar();
		// The synthetic entries use fixed ids just below Long.MAX_VALUE, each distinct, and all
		// are marked protected.
		favAgenda.setCalendarId(9223372036854775806L);
		favAgenda.setProtected(true);
		favAgenda.setSortOrder(17);
		favAgenda.setName(resources.getString(R.string.lblCalendarViewAgenda));

		folders.add(0, favAgenda);

		final XwCalendar favDay = new XwCalendar();
		favDay.setCalendarId(9223372036854775805L);
		favDay.setProtected(true);
		favDay.setSortOrder(17);
		favDay.setName(resources.getString(R.string.lblCalendarViewDay));
		folders.add(1, favDay);

		if (isTablet)
		{
			final XwCalendar favWeekView = new XwCalendar();
			favWeekView.setCalendarId(9223372036854775803L);
			favWeekView.setProtected(true);
			favWeekView.setSortOrder(17);
			favWeekView.setName(resources.getString(R.string.lblCalendarViewWeek));
			folders.add(2, favWeekView);
		}
		else
		{
			final XwCalendar fav3Days = new XwCalendar();
			fav3Days.setCalendarId(9223372036854775804L);
			fav3Days.setProtected(true);
			fav3Days.setSortOrder(17);
			fav3Days.setName(resources.getString(R.string.lblCalendarView3Days));
			folders.add(2, fav3Days);
		}

		final XwCalendar favMonth = new XwCalendar();
		favMonth.setCalendarId(9223372036854775802L);
		favMonth.setProtected(true);
		favMonth.setSortOrder(17);
		favMonth.setName(resources.getString(R.string.lblCalendarViewMonth));
		folders.add(3, favMonth);

		final XwCalendar favCalendars = new XwCalendar();
		favCalendars.setCalendarId(9223372036854775707L);
		favCalendars.setProtected(true);
		favCalendars.setSortOrder(20);
		favCalendars.setName(resources.getString(R.string.lblCalendars));
		folders.add(4, favCalendars);

		final XwCalendar favorites = new XwCalendar();
		favorites.setCalendarId(Long.MAX_VALUE);
		favorites.setSortOrder(21);
		favorites.setName(resources.getString(R.string.appName));
		favorites.setProtected(true);
		// Inserting at 0 shifts the others down, giving: app-name entry, agenda, day, week or
		// three-day, month, calendars, then the real folders from index 6.
		folders.add(0, favorites);
	}

	@Override
	public void prepareMenu(ViewGroup parent, long visibility)
	{
		super.prepareMenu(parent, visibility);
		// Hidden after super.prepareMenu runs, so that this hide is the last change to the move
		// button.
		moveButton.setVisibility(View.GONE);
	}

	@Override
	public void requestCreateFolder(String path)
	{
		showCreateDialog(path);
	}

	@Override
	public void deleteFolder(String path)
	{
		((CalendarListListener) hostListener).onRemoveCalendar(Long.parseLong(path));
	}

	@Override
	public void requestDelete(String... path)
	{
		showDeleteDialog(path);
	}

	@Override
	public void createFolders(IXwFolder... folders)
	{
	}

	@Override
	public void requestRename(String path, String name)
	{
		// The new name is ignored; path goes in as the second argument, which showRenameDialog
		// parses as the calendar id.
		showRenameDialog(null, path);
	}

	@Override
	public void requestMove(String... path)
	{
		showFolderSelectDialog(path);
	}

	@Override
	public void onUserLoaded(XwUser user)
	{
		// A calendar counts as active when its id is in the saved id list; synthetic entries are
		// XwCalendar too and are checked the same way.
		final List priorities = user.getPreferences().getIds();
		final List<IXwFolder> activeCalendars = new ArrayList<>();

		for (int i = 0; i < folders.size(); i++)
		{
			if (folders.get(i) instanceof XwCalendar)
			{
				final XwCalendar calendar = (XwCalendar) folders.get(i);
				final boolean isActive = priorities.contains(calendar.getId());

				if (isActive)
				{
					activeCalendars.add(calendar);
				}

				calendar.setChecked(isActive);
			}
		}

		// Overwrites the saved ids with only the calendars found in the current list, so ids for
		// calendars no longer listed are dropped.
		user.getPreferences().setCalendarIds((List) activeCalendars);

		((CalendarListListener) hostListener).onCalendarsSelected(activeCalendars, true, true);
	}

	@Override
	public void showDeleteDialog(String... folders)
	{
		// The message uses the selected folder's name, and the path arguments are not used, so
		// nothing is shown without a selection.
		if (selectedFolder == null)
		{
			return;
		}

		final String title = activityContext.getResources().getString(R.string.actionDelete);
		final String message = String.format(Locale.getDefault(),
				activityContext.getResources().getString(R.string.hintDeleteItemF),
				selectedFolder.getName());
		final String confirmButton = activityContext.getResources().getString(R.string.actionDelete);
		final String cancelButton = activityContext.getResources().getString(R.string.actionCancel);

		final ConfirmDeleteDialog deleteDialog =
				new ConfirmDeleteDialog(activityContext, title, message, confirmButton, cancelButton);

		// The confirmation result goes to onDeleteConfirmed2, which deletes only when the user
		// confirmed.
		deleteDialog.setOnResultListener((isDeleted, apiError) -> onDeleteConfirmed2(isDeleted, apiError));
		deleteDialog.bindListener(deleteDialog, this);
		deleteDialog.setOwnerActivity(getActivity());
		deleteDialog.show();
	}

	@Override
	public void showRenameDialog(String path, String title)
	{
		String modalTitle = activityContext.getResources().getString(R.string.lblCalendarEdit);
		// The second parameter carries the calendar id, not a title; a non-numeric value throws
		// NumberFormatException.
		final ListEditDialog editDialog = new ListEditDialog(activityContext, modalTitle, moduleId, Long.parseLong(title));
		dialog = editDialog;
		editDialog.setCreateMode(false);
		dialog.bindViews(dialog, this);
		dialog.setOwnerActivity(getActivity());
		dialog.show();
	}

	/**
	 * Despite its name, forwards the title to the host as a calendar to add.
	 */
	public void renameCalendar(String title)
	{
		((CalendarListListener) hostListener).onAddCalendar(title);
	}

	public void renameCalendarById(String title, long calendarId)
	{
		((CalendarListListener) hostListener).onRenameCalendar(calendarId, title);
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public final void onDeleteConfirmed2(boolean isDeleted, XwApiError apiError)
	{
		// Deletion is skipped silently when offline, and the selected folder's path must be a
		// numeric id.
		if (isDeleted && NetworkUtils.isNetworkAvailable(getActivity()))
		{
			deleteFolder(selectedFolder.getPath());
		}
	}

	public void setCalendarId(long folderId)
	{
		// Order matters: the id is stored and saved before the selection index is recomputed, and
		// the view is redrawn last.
		folderUuid = String.valueOf(folderId);

		saveFolderPreference();

		folderIndex = changeSelectedFolder(folderUuid);
		updateView();
	}
}
