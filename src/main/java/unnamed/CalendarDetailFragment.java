/*
 * Shows one calendar event as a list of properties and lets the user edit it, delete it, and add,
 * open or remove attachments. newInstance packs the ids into arguments, and onCreate copies them
 * into calendarId, eventId, instanceId and position. onViewCreated builds the toolbar and adapter
 * and then calls refreshEvent, which asks the lazily created EventLoader to load the event. The
 * loader answers through calendarEventCallback, whose onEventsLoaded hands the first event to
 * setCalendarEvent. The same loader runs deletes, uploads, downloads and attachment removals, and
 * their callbacks dismiss the progress dialog and reload the event on success. Edit and delete
 * menu items show only for a positive eventId and the matching module permission.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEventProperty;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the adapter's listener for property and attachment clicks, and as the DayDialog listener
 * that receives onEventSaved after an edit.
 */
public class CalendarDetailFragment extends BasePermissionFragment implements CalendarDetailAdapter.Listener, DayDialog.DayDialogListener {

    /**
     * Argument keys are assigned in the static block at the bottom, each prefixed with the simple
     * class name, for example "CalendarDetailFragment.calendar_id".
     */
    public static final String KEY_CALENDAR_EVENT_ID;
    public static final String KEY_CALENDAR_EVENT_INSTANCE_ID;
    public static final String KEY_CALENDAR_ID;
    public static final String KEY_POSITION;

    public Toolbar toolbar;
    public XwRecyclerView recyclerView;
    public View placeholderView;
    /**
     * Its refreshCalendar is called from isBackPressHandled when it is not null.
     */
    public BaseCalendarFragment eventListener;

    /**
     * Whether the loading indicator should be shown
     *
     * @see #setLoading(boolean)
     */
    public boolean loading;

    /**
     * Whether search results were passed in the arguments
     */
    public boolean hasSearchResults;

    /**
     * The list of search results passed in the arguments
     */
    public ArrayList<XwCalendarEvent> searchResults;

    /**
     * The selected search result
     */
    public XwCalendarEvent searchItem;

    /**
     * The index of the given {@link #searchItem} in the {@link #searchResults}
     */
    public int searchItemIndex;

    /**
     * The instance id of the current event
     */
    public String instanceId;

    /**
     * Created in onViewCreated; refreshEvent returns early while it is still null, so no load
     * starts before the view exists.
     */
    public CalendarDetailAdapter adapter;
    /**
     * Created on first use by getSyncManager, which also registers calendarEventCallback, so read
     * it through that method rather than directly.
     */
    public EventLoader syncManager;
    /**
     * The last loaded event, or null; uploads, downloads and attachment removals all target it.
     */
    public XwCalendarEvent calendarEvent;
    /**
     * Built in the constructor to forward to onMenuItemClick, and set on the toolbar in
     * onViewCreated.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener;
    public final CalendarApiListener noopListener;

    /**
     * Registered on the EventLoader when getSyncManager creates it; it receives load, update and
     * delete results.
     */
    public final CalendarEventCallback calendarEventCallback;
    /**
     * Passed with each call to uploadFiles.
     */
    public final UploadCallback fileUploadCallback;
    /**
     * Passed with each call to uploadStrings, which sends cloud ids rather than local files.
     */
    public final UploadCallback stringUploadCallback;

    public int position;
    /**
     * Both ids start at -1 from the constructor; any eventId of 0 or less hides edit and delete
     * and makes refreshEvent skip loading.
     */
    public long calendarId;
    public long eventId;

    private void onNavigationClick(View view) {
        navigateBack();
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        // When no event has loaded yet, a blank event stands in, so delete can still be sent; the
        // fragment's eventId is written into it either way.
        XwCalendarEvent xwCalendarEvent = this.calendarEvent == null ? new XwCalendarEvent() : this.calendarEvent;
        xwCalendarEvent.setEventId(eventId);

        int itemId;
        // showEditFragment does nothing while calendarId is 0 or less, yet the click still counts
        // as handled.
        if ((itemId = menuItem.getItemId()) == de.jalrinex.komfortcloud.R.id.menu_edit) {
            showEditFragment(calendarId, eventId);
            return true;
        } else if (itemId == de.jalrinex.komfortcloud.R.id.menu_delete) {
            // Recurring events go through a dialog that also yields a RecurrenceScope; single
            // events use a plain confirm dialog and are deleted with RecurrenceScope.NONE.
            if (xwCalendarEvent.hasRecurrence()) {
                RecurrenceDeleteDialog recurrenceDeleteDialog = new RecurrenceDeleteDialog(
                        activityContext,
                        activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete),
                        activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete),
                        activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionCancel)
                );
                // The lambda captures the event chosen above, so the dialog deletes that object
                // even if calendarEvent changes meanwhile.
                recurrenceDeleteDialog.setListener((confirmed, scope) -> deleteEvent(xwCalendarEvent, confirmed, scope));
                recurrenceDeleteDialog.attachTo(recurrenceDeleteDialog, this);
                recurrenceDeleteDialog.setOwnerActivity(requireActivity());
                recurrenceDeleteDialog.show();
            } else {
                ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(
                        activityContext,
                        activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete),
                        activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.hintDeleteItem),
                        activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete),
                        activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionCancel)
                );
                dialog.setConfirmListener((confirmed, payload) -> deleteEventByError(xwCalendarEvent, confirmed, payload));
                dialog.attachTo(dialog, this);
                dialog.setOwnerActivity(requireActivity());
                dialog.show();
            }
            return true;
        }

        // Unknown item ids return false so other handlers can still process them.
        return false;
    }

    /**
     * Casts the host activity to MainActivity and uses its cloudPicker; on success the picked
     * cloud ids go to uploadStrings, otherwise a file error toast is shown.
     */
    private void launchFilePicker() {
        ((MainActivity) requireActivity())
                .cloudPicker
                .launch((MainActivity) requireActivity(), new AbstractActivityResultHandler() {

                    @Override
                    public void onResult(ActivityHost host, ActivityResult activityResult, CaptureResult captureResult) {
                        if (captureResult.isSuccess()) {
                            CloudPickResult pickResult = (CloudPickResult) captureResult.getValue();
                            Objects.requireNonNull(pickResult);
                            List paths = pickResult.getCloudIds();
                            // toArray(new String[0]) sizes the array to the list; an empty pick
                            // gives an empty array, which uploadStrings ignores.
                            uploadStrings((String[]) paths.toArray(new String[0]));
                        } else {
                            Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Requests READ_EXTERNAL_STORAGE with a disclosure text; the NamedContextTask's run is called
     * with the task name and the denied and granted permission lists.
     */
    private void requestFilePickPermission() {
        requestPermissions(new NamedContextTask(activityContext, "CHOOSE_SYSTEM_FILE") {
            @Override
            public void run(String taskType, String[] deniedPermissions, String[] grantedPermissions) {
                if (taskType.equals("CHOOSE_SYSTEM_FILE")) {
                    if (deniedPermissions != null && Arrays.asList(deniedPermissions).contains("android.permission.READ_EXTERNAL_STORAGE")) {
                        ((MainActivity) requireActivity())
                                .getContentAction
                                .launch((MainActivity) requireActivity(), new AbstractActivityResultHandler() {
                                    @Override
                                    public void onActivityResult(ActivityHost host, ActivityResult activityResult) {
                                        // Shows the "preparing upload" message as soon as the
                                        // activity returns, before onResult unpacks the picked
                                        // files.
                                        showMessage(activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.lblUploadPrepare));
                                    }

                                    @Override
                                    public void onResult(ActivityHost host, ActivityResult activityResult, CaptureResult captureResult) {
                                        if (captureResult.isSuccess()) {
                                            FilePickResult filesResult = (FilePickResult) captureResult.getValue();
                                            Objects.requireNonNull(filesResult);
                                            List files = filesResult.getFiles();
                                            FilePickResult pathResult = (FilePickResult) captureResult.getValue();
                                            Objects.requireNonNull(pathResult);
                                            String path = pathResult.getPath();
                                            // The preparing message is dismissed first, and
                                            // uploadFiles then shows its own upload message.
                                            dismissDialogs();
                                            uploadFiles(false, path, (File[]) files.toArray(new File[0]));
                                        } else {
                                            dismissDialogs();
                                            Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                    }

                }
            }
        }, de.jalrinex.komfortcloud.R.string.disclosurePickFileUpload, "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Requests CAMERA and WRITE_EXTERNAL_STORAGE together; TakePhotoPermissionListener receives
     * the outcome under the task name "TAKE_PHOTO".
     */
    private void requestCameraPermission() {
        requestPermissions(
                new TakePhotoPermissionListener(this, activityContext, "TAKE_PHOTO"),
                de.jalrinex.komfortcloud.R.string.disclosureScanDocument,
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        );
    }

    /**
     * Packs everything onCreate reads; enabled is stored under IS_TABLET_KEY. The search-result
     * keys are not written here, so for such instances onCreate finds no search results.
     */
    public static CalendarDetailFragment newInstance(boolean enabled,
                                                     long calendarId,
                                                     long eventId,
                                                     String instanceId,
                                                     int position,
                                                     XwModule.Permissions permissions) {
        CalendarDetailFragment fragment = new CalendarDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(TabletFragment.IS_TABLET_KEY, enabled);
        args.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
        args.putLong(KEY_CALENDAR_ID, calendarId);
        args.putLong(KEY_CALENDAR_EVENT_ID, eventId);
        args.putString(KEY_CALENDAR_EVENT_INSTANCE_ID, instanceId);
        args.putInt(CalendarDetailFragment.KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the loader once, registering calendarEventCallback and seeding the sync timestamp
     * with the current time; later calls return the same instance.
     */
    private EventLoader getSyncManager() {
        if (syncManager != null) {
            return syncManager;
        } else {
            syncManager = new EventLoader(activityContext);

            syncManager.setCallback(calendarEventCallback);
            syncManager.setSyncTimestamp(System.currentTimeMillis());

            return syncManager;
        }
    }

    /**
     * Called by DayDialog after a save. The new ids replace the current ones, and instanceId is
     * cleared so later loads go by ids alone. When the dialog reports an instance id, that cached
     * instance row is deleted for the current user, with user id 0 when nobody is logged in. No
     * reload starts here.
     */
    @Override
    public void onEventSaved(long calendarId, long eventId, String instanceId) {
        this.instanceId = null;
        this.eventId = eventId;
        this.calendarId = calendarId;

        if (instanceId != null) {
            new CalendarEventTable().deleteEvent(
                    activityContext,
                    BaseApplication.getWritableDatabase2(),
                    BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId(),
                    instanceId
            );
        }

        Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblCalendarAppointmentDidSave, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContentOffset(int offsetPx) {
        // Only horizontal padding changes; top and bottom stay 0.
        recyclerView.setPadding(offsetPx, 0, offsetPx, 0);
    }

    /**
     * Does nothing for a null or empty array; otherwise uploads the ids against calendarEvent, and
     * stringUploadCallback later dismisses the upload message.
     */
    public final void uploadStrings(String... paths) {
        if (paths != null && paths.length >= 1) {
            getSyncManager().uploadStrings(calendarEvent, paths, stringUploadCallback);
            showMessage(activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.lblUpload));
        }
    }

    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // Re-runs the menu visibility rules so edit and delete follow the new permissions; the
        // toolbar must already exist, because it is created in onCreateView.
        onPrepareOptionsMenu(toolbar.getMenu());
    }

    /**
     * Does nothing for a null or empty array; otherwise uploads the files against calendarEvent,
     * and fileUploadCallback reports progress and the final result.
     */
    public final void uploadFiles(boolean ignoredFlag, String sourcePath, File... files) {
        if (files != null && files.length >= 1) {
            getSyncManager().uploadFiles(calendarEvent, files, fileUploadCallback);
            showMessage(activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.lblUpload));
        }
    }

    /**
     * A cancelled dialog does nothing. On success, calendarEventCallback.onEventDeleted navigates
     * back.
     */
    public final void deleteEvent(XwCalendarEvent event, boolean confirmed, RecurrenceScope scope) {
        if (confirmed) {
            showMessage(activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete));
            getSyncManager().deleteEvent(event, scope);
        }
    }

    /**
     * Used for non-recurring events and always sends RecurrenceScope.NONE.
     */
    public final void deleteEventByError(XwCalendarEvent event, boolean confirmed, XwApiError error) {
        if (confirmed) {
            showMessage(activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionDelete));
            getSyncManager().deleteEvent(event, RecurrenceScope.NONE);
        }
    }

    /**
     * Maps the attach dialog's option ids: 1 requests camera permission, 4 opens the cloud picker,
     * 5 requests file-pick permission, and any other id or a locked option does nothing. For
     * example, (4, false) reaches launchFilePicker.
     */
    public final void onAttachOptionSelected(int selectedOptionId, boolean isLocked) {
        if (!isLocked) {
            if (selectedOptionId == 1) {
                requestCameraPermission();
                return;
            }

            if (selectedOptionId != 4) {
                if (selectedOptionId == 5) {
                    requestFilePickPermission();
                }
            } else {
                launchFilePicker();
            }
        }
    }

    /**
     * Loading is cleared before the placeholder check, so the check reduces to "show the
     * placeholder only when event is null". instanceId then follows the event's unique key, or
     * null, so the next refreshEvent targets this instance.
     */
    public void setCalendarEvent(XwCalendarEvent event) {
        this.calendarEvent = event;

        setLoading(false);
        adapter.setEvent(event);

        final boolean empty = (event == null);
        placeholderView.setVisibility((!empty || loading) ? View.GONE : View.VISIBLE);

        instanceId = (event == null) ? null : event.getUniqueKey();
    }

    /**
     * Only postpones the enter transition; onEventAssigned later starts it again.
     */
    public final void setupToolbar(Toolbar toolbar, int position) {
        this.postponeEnterTransition();
    }

    /**
     * @param loadingEnabled If the loading indicator should be shown
     */
    public void setLoading(boolean loadingEnabled) {
        // Only stores the flag; setCalendarEvent reads it when choosing placeholder visibility.
        loading = loadingEnabled;
    }

    public void setEventListener(BaseCalendarFragment eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The camera option depends on the device reporting FEATURE_CAMERA; the chosen option is
     * routed to onAttachOptionSelected.
     */
    public final void showAttachDialog() {
        ImageOptionsDialog imageOptionsDialog = new ImageOptionsDialog(activityContext,
                activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionAddAttach),
                requireContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA),
                false,
                false,
                true,
                true);
        imageOptionsDialog.setOptionListener((selectedOptionId, isLocked) -> onAttachOptionSelected(selectedOptionId, isLocked));
        imageOptionsDialog.attachTo(imageOptionsDialog, this);
        imageOptionsDialog.setOwnerActivity(requireActivity());
        imageOptionsDialog.show();
    }

    @Override
    public void onPropertyClicked(View view, XwCalendarEventProperty property, int position) {
        // Only properties of type 10 open the attach dialog; clicks on any other property are
        // ignored.
        boolean isAttached = (property.getType() == 10);
        if (isAttached) {
            showAttachDialog();
        }
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        // The back arrow goes through onNavigationClick to navigateBack.
        toolbar.setNavigationIcon(de.jalrinex.komfortcloud.R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener((view) -> onNavigationClick(view));
        return true;
    }

    /**
     * Item id 1 removes the attachment whose index equals the item's group id, taken from a list
     * rebuilt from calendarEvent; a group id outside the list is ignored. For example, group 2
     * with three attachments removes the third. super is always called afterwards.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int groupId = item.getGroupId();
        int itemId = item.getItemId();

        if (itemId == 1) {
            List list = calendarEvent.buildAttachments(activityContext);
            if (groupId >= 0 && groupId < list.size()) {
                getSyncManager().removeAttachments(calendarEvent, new String[]{((JsonAttachment) list.get(groupId)).getUri()});
                showMessage(activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.actionRemove));
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // With no arguments, the constructor's -1 ids remain and nothing is loaded.
        Bundle args = getArguments();
        if (args != null) {
            this.calendarId = args.getLong(KEY_CALENDAR_ID);
            this.eventId = args.getLong(KEY_CALENDAR_EVENT_ID);
            this.instanceId = args.getString(KEY_CALENDAR_EVENT_INSTANCE_ID);
            this.position = args.getInt(KEY_POSITION);
            this.searchResults = args.getParcelableArrayList(".search_results");
            this.searchItem = (XwCalendarEvent) args.getParcelable(".search_item");
            this.searchItemIndex = args.getInt(".search_item_index", 0);
            this.hasSearchResults = (this.searchResults != null);

            // When search results are present, the ids come from searchItem's id and base id and
            // override the plain id arguments; searchItem must then be non-null.
            if (this.hasSearchResults) {
                this.eventId = this.searchItem.getId();
                this.calendarId = this.searchItem.getBaseId();
            }
        }

    }

    @Override
    public long getModuleId() {
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Caches the toolbar, list and placeholder views that onViewCreated and setCalendarEvent
        // use later.
        View view = inflater.inflate(de.jalrinex.komfortcloud.R.layout.fragment_calendar_detail, container, false);
        this.toolbar = view.findViewById(de.jalrinex.komfortcloud.R.id.toolbar);
        this.recyclerView = view.findViewById(de.jalrinex.komfortcloud.R.id.recycler_view);
        this.placeholderView = view.findViewById(de.jalrinex.komfortcloud.R.id.view_placeholder);
        return view;
    }

    @Override
    public void onEventAssigned() {
        // Ignored until onCreateView has run; otherwise it resumes the transition postponed in
        // setupToolbar.
        if (recyclerView == null) {
            return;
        }

        setupToolbar(toolbar, 0);
        startPostponedEnterTransition();
    }

    @Override
    public void onItemClicked(View view, JsonAttachment attachment, int position) {
        // Downloads with DownloadSource.VIEW. Every callback first checks isAdded, so nothing
        // touches the UI after the fragment is detached.
        getSyncManager().downloadAttachment(calendarEvent, attachment, DownloadSource.VIEW, new DownloadCallback() {

            public void handleDownloadProgress(JsonAttachment attachment, int progress) {
                if (isAdded()) {
                    // Updates the shared progress dialog with the percentage formatted in the
                    // default locale.
                    errorDialog.updateProgress(progress, String.format(Locale.getDefault(), activityContext.getString(de.jalrinex.komfortcloud.R.string.lblDownloadProgressPercentF), progress));
                }

            }

            public void handleDownloadError(JsonAttachment attachment, XwApiError error) {
                if (isAdded()) {
                    dismissDialogs();
                    if (error != null) {
                        Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            public void handleDownloadComplete(JsonAttachment attachment, File file, DownloadSource options) {
                if (isAdded()) {
                    dismissDialogs();
                    // A completed download whose file is missing is reported as an error instead
                    // of being opened.
                    if (!file.exists()) {
                        Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
                    } else {
                        FileUtils2.openFile(file, activityContext);
                    }

                }
            }

            // The untyped interface methods cast their arguments and forward to the typed handlers
            // above.
            @Override
            public void onDownloadError(Object attachment, XwApiError error) {
                this.handleDownloadError((JsonAttachment) attachment, error);
            }

            @Override
            public void onDownloadProgress(Object attachment, int progress) {
                this.handleDownloadProgress((JsonAttachment) attachment, progress);
            }

            @Override
            public void onDownloadComplete(Object attachment, File file, Object options) {
                this.handleDownloadComplete((JsonAttachment) attachment, file, (DownloadSource) options);
            }
        });
        // Shown right after the download starts; the error and complete handlers dismiss it.
        showMessage(activityContext.getResources().getString(de.jalrinex.komfortcloud.R.string.lblDownload));
    }

    /**
     * Does nothing before onViewCreated has created the adapter. With a positive eventId it
     * restamps the loader and loads by calendarId, eventId and instanceId; otherwise it only
     * clears loading, so a new fragment with eventId -1 never loads.
     */
    public void refreshEvent() {
        if (adapter == null) {
            return;
        }

        if (eventId > 0) {
            setLoading(true);
            getSyncManager().setSyncTimestamp(System.currentTimeMillis());
            getSyncManager().loadEvent(true, calendarId, eventId, instanceId);
        } else {
            setLoading(false);
        }

    }

    /**
     * Invokes {@link BaseCalendarFragment#refreshCalendar()} on the event
     * listener, if one is set, before the back press is handled.
     */
    @Override
    public boolean isBackPressHandled() {
        if (eventListener != null) {
            eventListener.refreshCalendar();
        }

        return super.isBackPressHandled();
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Example: at the initial eventId of -1, both items stay hidden whatever the permissions;
        // at eventId 7, edit needs canUpdate and delete needs canDelete.
        menu.setGroupVisible(de.jalrinex.komfortcloud.R.id.menu_calendar_detail, true);
        MenuItem editItem = menu.findItem(de.jalrinex.komfortcloud.R.id.menu_edit);
        if (editItem != null) {
            editItem.setVisible((eventId > 0) && getPermissions().canUpdate());
        }

        MenuItem deleteItem = menu.findItem(de.jalrinex.komfortcloud.R.id.menu_delete);
        if (deleteItem != null) {
            deleteItem.setVisible((eventId > 0) && getPermissions().canDelete());
        }

    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void attachToolbarMenu() {
        // The event is reloaded each time the toolbar menu is attached, after the base class has
        // done its part.
        super.attachToolbarMenu();
        refreshEvent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        // Order matters here: the menu is inflated before onPrepareOptionsMenu so findItem can
        // find the items, and the adapter is set before refreshEvent, which returns early while
        // the adapter is null.
        super.onViewCreated(view, savedState);
        // On tablets setupToolbar is skipped, so no enter transition is postponed.
        if (!isTablet) {
            setupToolbar(toolbar, position);
        }
        toolbar.inflateMenu(de.jalrinex.komfortcloud.R.menu.options_menu_calendar);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        configureToolbar(toolbar);

        if (shouldTintToolbar()) {
            toolbar.setBackgroundColor(activityContext.getResources().getColor(de.jalrinex.komfortcloud.R.color.colorCalendar, activityContext.getTheme()));
        }

        onPrepareOptionsMenu(toolbar.getMenu());

        adapter = new CalendarDetailAdapter(activityContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new PropertySpacingDecoration(adapter));
        recyclerView.setAdapter(adapter);

        // Needed for long-presses in the list to produce the items handled in
        // onContextItemSelected.
        registerForContextMenu(recyclerView);

        refreshEvent();
    }

    /**
     * Does nothing for a calendarId of 0 or less. Otherwise it adds a DayDialog to the master
     * container, using the class name as both tag and back-stack name, with this fragment as its
     * listener. commitAllowingStateLoss lets the commit go through even after state has been
     * saved.
     */
    public void showEditFragment(long calendarId, long eventId) {
        if (calendarId <= 0) return;

        DayDialog dialog = DayDialog.newInstance(
                isTablet,
                calendarId,
                eventId,
                null);
        dialog.setListener(this);

        String transactionId = dialog.getClass().getName();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(
                de.jalrinex.komfortcloud.R.id.view_container_master,
                dialog,
                dialog.getClass().getName());
        transaction.addToBackStack(transactionId);
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Toolbar getToolbarView() {
        return this.toolbar;
    }

    /**
     * The callbacks are final fields, so they are built here; the ids stay at -1 until onCreate
     * reads the arguments.
     */
    public CalendarDetailFragment() {
        this.menuItemListener = (item) -> onMenuItemClick(item);
        this.noopListener = new CalendarApiListener() {
        };
        this.calendarEventCallback = new EventApiListener() {

            @Override
            public void onEventUpdated(XwCalendarEvent event, XwApiError error) {
                // Each callback checks isAdded first, so results that arrive after detachment are
                // dropped.
                if (isAdded()) {
                    dismissDialogs();
                    if (error != null) {
                        Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // After an update the event is reloaded by ids only, with a null instance id.
                    getSyncManager().setSyncTimestamp(System.currentTimeMillis());
                    getSyncManager().loadEvent(true, calendarId, eventId, null);
                }

            }

            @Override
            public void onEventDeleted(XwCalendarEvent event, XwApiError error) {
                if (isAdded()) {
                    dismissDialogs();
                    if (error != null) {
                        Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A successful delete leaves the screen, because the event no longer exists.
                    navigateBack();
                }
            }

            @Override
            public void onEventsLoaded(List events, boolean fromCache, Calendar date, XwApiError error) {
                XwCalendarEvent event;
                // Only the first loaded event is shown; an empty list passes null, which brings up
                // the placeholder.
                event = events.isEmpty() ? null : (XwCalendarEvent) events.get(0);
                setCalendarEvent(event);
            }
        };

        this.fileUploadCallback = new UploadCallback() {

            public void handleFileProgress(File file, int index, int count, int progress) {
                if (isAdded()) {
                    errorDialog.updateProgress(progress,
                            file.getName() + "\n" +
                                    String.format(Locale.getDefault(), activityContext.getString(de.jalrinex.komfortcloud.R.string.lblUploadProgressPercentF), progress));
                }

            }

            public void handleFileError(File file, int index, int count, XwApiError error) {
                // Acts only on the last file's report, where index >= count - 1. For example, with
                // count 3 only index 2 dismisses the dialog, so earlier files leave it open.
                if (isAdded() && index >= count - 1) {
                    dismissDialogs();
                    if (error != null) {
                        Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            public void handleFileComplete(File file, int index, int count, JsonAttachment attachment) {
                // The event is reloaded once, after the last file completes, rather than after
                // each file.
                if (isAdded() && index >= count - 1) {
                    dismissDialogs();
                    getSyncManager().setSyncTimestamp(System.currentTimeMillis());
                    getSyncManager().loadEvent(true, calendarId, eventId, null);
                }

            }

            @Override
            public void onUploadError(Object file, int index, int count, XwApiError error) {
                this.handleFileError((File) file, index, count, error);
            }

            @Override
            public void onUploadComplete(Object file, int index, int count, Object attachment) {
                this.handleFileComplete((File) file, index, count, (JsonAttachment) attachment);
            }

            @Override
            public void onUploadProgress(Object file, int index, int count, int progress) {
                this.handleFileProgress((File) file, index, count, progress);
            }
        };

        this.stringUploadCallback = new UploadCallback() {

            public void handleStringProgress(String[] paths, int index, int count, int progress) {
                if (isAdded()) {
                    errorDialog.updateProgress(progress, String.format(Locale.getDefault(), activityContext.getString(de.jalrinex.komfortcloud.R.string.lblUploadProgressPercentF), progress));
                }

            }

            public void handleStringError(String[] paths, int index, int count, XwApiError error) {
                // Unlike the file callback, there is no index check here, so any error report
                // dismisses the dialog.
                if (isAdded()) {
                    dismissDialogs();
                    if (error != null) {
                        Toast.makeText(activityContext, de.jalrinex.komfortcloud.R.string.lblActionError, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            public void handleStringComplete(String[] paths, int index, int count, JsonAttachment attachment) {
                // Dismisses and reloads on every completion report, whatever its index.
                if (isAdded()) {
                    dismissDialogs();
                    getSyncManager().setSyncTimestamp(System.currentTimeMillis());
                    getSyncManager().loadEvent(true, calendarId, eventId, null);
                }

            }

            @Override
            public void onUploadError(Object paths, int index, int count, XwApiError error) {
                this.handleStringError((String[]) paths, index, count, error);
            }

            @Override
            public void onUploadComplete(Object paths, int index, int count, Object attachment) {
                this.handleStringComplete((String[]) paths, index, count, (JsonAttachment) attachment);
            }

            @Override
            public void onUploadProgress(Object paths, int index, int count, int progress) {
                this.handleStringProgress((String[]) paths, index, count, progress);
            }
        };
        // -1 acts as "no id": refreshEvent skips loading, showEditFragment returns early, and the
        // edit and delete items stay hidden.
        this.calendarId = -1;
        this.eventId = -1;
    }

    static {
        // Prefixing the keys with the simple class name keeps them distinct from keys other
        // classes put in the same Bundle.
        String simpleName = CalendarDetailFragment.class.getSimpleName();
        KEY_CALENDAR_EVENT_ID = simpleName + ".calendar_event_id";
        KEY_CALENDAR_EVENT_INSTANCE_ID = simpleName + ".calendar_event_instance_id";
        KEY_CALENDAR_ID = simpleName + ".calendar_id";
        KEY_POSITION = simpleName + ".position";
    }
}
