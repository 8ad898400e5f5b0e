/*
 * Abstract base fragment that lists a module's folders in a recycler view, keeps one of them
 * selected and slides in a bottom action menu for an edit mode. onCreate reads the module id and
 * folder uuid from the arguments, onCreateView binds the views, and onViewCreated wires the
 * adapter, the button clicks and pull-to-refresh before calling setModuleId, which tells the host
 * listener to load folders. setFolders replaces the list, hands folders without an id to
 * createFolders, and then applyFolderSelection resolves the folder uuid from the user preferences,
 * picks an index, informs the host, stores the choice and redraws through updateView. The
 * selection fields (folderIndex, savedFolderIndex, selectedFolder, folderUuid) and editMode are
 * shared by selection, clicks and edit-mode toggling. The view and adapter fields stay null until
 * the view exists, so methods that touch them must run after onViewCreated.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implementing FolderAdapterListener lets the adapter report clicks, check changes and item-button
 * presses back here. The host is reached through the inherited hostListener, and each call first
 * checks that it is an AccountListener or a CalendarListListener.
 */
public abstract class FolderListFragment extends BasePermissionFragment
        implements FolderAdapter.FolderAdapterListener {

    /**
     * Bundle keys are prefixed with the simple class name; whoever builds the arguments must use
     * these same constants or onCreate falls back to 0 and null.
     */
    public static final String ARG_MODULE_ID  = FolderListFragment.class.getSimpleName() + ".module_id";
    public static final String ARG_FOLDER_UUID = FolderListFragment.class.getSimpleName() + ".folder_uuid";

    /** All folders of the current module. */
    public final List folders = new ArrayList();

    /** Currently selected folder index. */
    public int folderIndex;

    /** Selected index while in edit mode. */
    public int savedFolderIndex;

    /** Whether the edit (management) mode is active. */
    public boolean editMode;

    /**
     * Id of the module whose folders are shown. Most branches in this class compare it with fixed
     * values, and onViewCreated only calls setModuleId when it is above 0.
     */
    public long moduleId;
    /**
     * Holds the selected folder's path (compared with getPath()), not a list index.
     * applyFolderSelection parses it as a long: null or a number not above 0 triggers a lookup in
     * the preferences, while a non-numeric value makes parseLong throw, so the value is kept as it
     * is.
     */
    public String folderUuid;

    /** The currently highlighted / selected folder. */
    public IXwFolder selectedFolder;

    /** Whether the initial reload has been triggered. */
    public boolean foldersLoaded;

    /**
     * Created in onViewCreated, so updateView, toggleEditMode and selectFolderAt must not run
     * before the view exists.
     */
    public FolderAdapter adapter;
    public XwRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ViewGroup memoryContainer;
    public TextView memoryText;
    public ProgressBar memoryProgress;
    public ViewGroup menuContainer;
    /**
     * The four action buttons live inside menuContainer and are only reachable while edit mode
     * shows that container.
     */
    public ImageButton moveButton;
    public ImageButton trashButton;
    public ImageButton editButton;
    public ImageButton addButton;

    /**
     * Holds the last create, rename or folder-choose dialog; the delete dialog is not kept here.
     */
    public BaseDialog dialog;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() may be null; then moduleId stays 0 and folderUuid stays null, and a
        // missing key gives those same defaults.
        Bundle args = getArguments();
        if (args != null) {
            moduleId   = args.getLong(ARG_MODULE_ID, 0L);
            folderUuid = args.getString(ARG_FOLDER_UUID, null);
        }
    }

    /**
     * Final and only delegating, so subclasses cannot change the context used to load the menu
     * animations in toggleEditMode.
     */
    @Override
    public final Context getContext() {
        return super.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_folder_list, container, false);
        recyclerView   = root.findViewById(R.id.menu_folderlist);
        refreshLayout  = root.findViewById(R.id.refresh_layout);
        memoryContainer = root.findViewById(R.id.menu_memory_container);
        memoryText     = root.findViewById(R.id.menu_memory_information);
        memoryProgress = root.findViewById(R.id.menu_memory_progressbar);
        menuContainer  = root.findViewById(R.id.menu_folderlist_menu);
        // The buttons are looked up inside menuContainer rather than root, so the layout must nest
        // them in that container.
        moveButton     = menuContainer.findViewById(R.id.menu_btn_move);
        trashButton    = menuContainer.findViewById(R.id.menu_btn_trash);
        editButton     = menuContainer.findViewById(R.id.menu_btn_edit);
        addButton      = menuContainer.findViewById(R.id.menu_btn_add);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter takes this fragment as its listener and the moduleId value read from the
        // arguments at this point.
        adapter = new FolderAdapter(activityContext, this, moduleId);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        recyclerView.addItemDecoration(new FolderItemDecoration(activityContext));
        new FolderDragHelper(recyclerView, adapter);
        recyclerView.setAdapter(adapter);
        // The menu starts hidden; toggleEditMode slides it in and out.
        menuContainer.setVisibility(View.GONE);
        // Each button handler acts on the path of selectedFolder and does nothing while it is
        // null.
        trashButton.setOnClickListener(this::onDeleteClick);
        moveButton.setOnClickListener(this::onMoveClick);
        editButton.setOnClickListener(this::onRenameClick);
        addButton.setOnClickListener(this::onCreateFolderClick);
        // setModuleId runs only for a positive id from the arguments; it sets the memory row's
        // visibility and asks the host to load folders.
        if (moduleId > 0) {
            setModuleId(moduleId);
        }
        // Pull-to-refresh reloads with the current user; hideProgress later clears the refreshing
        // spinner.
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    // -------------------------------------------------------------------------
    // Abstract / overridable methods
    // -------------------------------------------------------------------------

    @Override
    public boolean isAutoLoadEnabled() {
        return false;
    }

    /**
     * Called after the folder list has been replaced.
     */
    public abstract void notifyDataChanged();

    /**
     * Called with the folders that have no id yet.
     */
    public abstract void createFolders(IXwFolder... folders);

    /**
     * Refreshes the folder list; the base implementation only re-applies the selection.
     */
    public void reloadFolders(XwUser user) {
        // The base version fetches nothing; it re-runs the selection with refreshing false so the
        // current list is redrawn.
        applyFolderSelection(false);
    }

    /**
     * This and the following request and move methods are defaults that throw
     * UnsupportedOperationException; a subclass that offers the action must override the matching
     * method.
     */
    public void deleteFolder(String folderId) {
        throw new UnsupportedOperationException();
    }

    public void requestDelete(String... folderIds) {
        throw new UnsupportedOperationException();
    }

    public void requestCopy(String targetId, String destinationId, int counter) {
        throw new UnsupportedOperationException();
    }

    public void requestMove(String... folderIds) {
        throw new UnsupportedOperationException();
    }

    public void moveItemsTo(String destinationId, String... folderIds) {
        throw new UnsupportedOperationException();
    }

    public void requestRename(String fromId, String newName) {
        throw new UnsupportedOperationException();
    }

    public void requestLink(String targetId, String destinationId) {
        throw new UnsupportedOperationException();
    }

    public void requestCreateFolder(String parentId) {
        throw new UnsupportedOperationException();
    }

    /** Hook for module-specific updates once the list is shown. */
    public void onUserLoaded(XwUser user) {
    }

    /** Apply module permissions to the menu buttons. */
    @Override
    public void onPermissionsChanged(XwModule.Permissions permissions) {
        // INVISIBLE rather than GONE keeps each hidden button's space, so the remaining buttons
        // keep their positions in the menu row.
        addButton.setVisibility(permissions.canCreate() ? View.VISIBLE : View.INVISIBLE);
        editButton.setVisibility(permissions.canUpdate() ? View.VISIBLE : View.INVISIBLE);
        moveButton.setVisibility(permissions.canMove() ? View.VISIBLE : View.INVISIBLE);
        trashButton.setVisibility(permissions.canDelete() ? View.VISIBLE : View.INVISIBLE);
    }

    // -------------------------------------------------------------------------
    // Module state
    // -------------------------------------------------------------------------

    @Override
    public final long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long id) {
        // Clearing foldersLoaded lets the next setFolders for module 1 trigger reloadFolders once
        // more.
        moduleId = id;
        foldersLoaded = false;
        // Before onCreateView memoryContainer is null, so only the id, the flag and the host
        // notification are updated.
        if (memoryContainer != null) {
            // The memory row shows only for ids 1 and 6, and only then is updateMemoryInfo called
            // (a no-op in the base).
            if (((int) id) == 1 || ((int) id) == 6) {
                memoryContainer.setVisibility(View.VISIBLE);
                updateMemoryInfo();
            } else {
                memoryContainer.setVisibility(View.GONE);
            }
        }
        // Shows the progress layout while keeping the list visible, then asks the host to reload
        // the folder list.
        notifyListener(true, true);
    }

    /**
     * Called when the memory container is shown.
     */
    public void updateMemoryInfo() {
    }

    public final void setAccountListener(AccountListener listener) {
        // The field is typed as AccountCallback; only an AccountListener receives the
        // folder-selected and list-changed callbacks.
        hostListener = listener;
    }

    /**
     * Sets the folder list and optionally auto-loads if needed.
     */
    public final void setFolders(List newFolders, boolean animate) {
        // clear() comes first, so newFolders must not be this.folders itself or the list would end
        // up empty.
        this.folders.clear();
        this.folders.addAll(newFolders);
        // Order matters: subclasses are told about the new list, then folders without an id are
        // created, and only then is the selection computed against the new list.
        notifyDataChanged();
        createMissingFolders(this.folders);
        applyFolderSelection(animate);
        // For module 1 the first setFolders after setModuleId also reloads; setting the flag
        // afterwards stops later setFolders calls from reloading again.
        if (!foldersLoaded && moduleId == 1L) {
            reloadFolders(BaseApplication.getCurrentUser());
            foldersLoaded = true;
        }
    }

    @Override
    public boolean isBackPressHandled() {
        // While in edit mode, back leaves edit mode and consumes the press instead of navigating.
        if (editMode) {
            toggleEditMode();
            return true;
        }
        return super.isBackPressHandled();
    }

    @Override
    public boolean isNavigationHidden() {
        return true;
    }

    // -------------------------------------------------------------------------
    // Folder navigation
    // -------------------------------------------------------------------------

    public IXwFolder findNextVisibleFolder(int startIndex) {
        // Scans from startIndex inclusive to the end and returns the first non-favourite folder; a
        // negative startIndex returns null at once. Example: [fav A, fav B, C] from 0 gives C.
        for (int i = startIndex; i >= 0 && i < folders.size(); i++) {
            IXwFolder folder = (IXwFolder) folders.get(i);
            if (!folder.isFavorite()) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Finds the index of the folder with the given id, falling back to the first
     * folder of another type. Never returns less than 1.
     */
    public int changeSelectedFolder(String folderId) {
        // Modules 4 and 15 use the calendar branch below; every other module matches on
        // IXwFolder.getType().
        if (moduleId != 4L && moduleId != 15L) {
            // With an empty list folderIndex becomes -1, and the method still returns 1 through
            // Math.max.
            if (folders.isEmpty()) {
                folderIndex = -1;
            } else {
                boolean found = false;
                // The loop does not break, so when several folders share the path the last one
                // whose type is not 20 or 21 wins; folders of those two types are never chosen.
                for (int i = 0; i < folders.size(); i++) {
                    IXwFolder folder = (IXwFolder) folders.get(i);
                    if (folderId != null && folderId.equals(folder.getPath())) {
                        int type = folder.getType();
                        if (type != 20 && type != 21) {
                            found = true;
                            folderIndex = i;
                        }
                    }
                }
                // Fallback: first folder that is not of type 20 or 21
                if (!found && !folders.isEmpty()) {
                    // Fallback: the first folder whose type is not 20 or 21 is chosen, and
                    // folderUuid is rewritten to its path so the stored preference follows it. If
                    // no folder qualifies, folderIndex keeps its earlier value.
                    for (int i = 0; i < folders.size(); i++) {
                        IXwFolder folder = (IXwFolder) folders.get(i);
                        int type = folder.getType();
                        if (type != 20 && type != 21) {
                            folderUuid = folder.getPath();
                            folderIndex = i;
                            break;
                        }
                    }
                }
            }
        } else {
            // Only XwCalendar items take part, and getSortOrder2() is filtered instead of
            // getType(); other item types are skipped in both passes.
            boolean found = false;
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i) instanceof XwCalendar) {
                    XwCalendar calendar = (XwCalendar) folders.get(i);
                    if (folderId != null && folderId.equals(calendar.getPath())) {
                        int order = calendar.getSortOrder2();
                        if (order != 20 && order != 21) {
                            found = true;
                            folderIndex = i;
                        }
                    }
                }
            }
            if (!found && !folders.isEmpty()) {
                for (int i = 0; i < folders.size(); i++) {
                    if (folders.get(i) instanceof XwCalendar) {
                        XwCalendar calendar = (XwCalendar) folders.get(i);
                        int order = calendar.getSortOrder2();
                        if (order != 20 && order != 21) {
                            folderUuid = calendar.getPath();
                            folderIndex = i;
                            break;
                        }
                    }
                }
            }
        }
        // folderIndex itself may stay 0 or -1 while the returned value is raised to 1. Example: a
        // match at index 0 leaves folderIndex 0 but returns 1; an empty list leaves -1 and returns
        // 1.
        return Math.max(1, folderIndex);
    }

    /**
     * Passes the folders that have no id yet to createFolders().
     */
    public final void createMissingFolders(List list) {
        // The raw List needs the cast inside the lambda; any folder whose id is 0 or less counts
        // as not yet created.
        IXwFolder[] missing = (IXwFolder[]) list.stream()
                .filter(folder -> ((IXwFolder) folder).getId() <= 0L)
                .toArray(IXwFolder[]::new);
        // Nothing to create: createFolders is not called with an empty array.
        if (missing.length == 0) {
            return;
        }
        createFolders(missing);
    }

    /**
     * Sets the folder selection after folders are loaded.
     */
    public final void applyFolderSelection(boolean refreshing) {
        // The preferences are only consulted when a user is signed in; otherwise the current
        // folderUuid is used as it is.
        XwUser user = BaseApplication.getCurrentUser();
        if (user != null) {
            try {
                // A null uuid or a numeric one not above 0 is replaced from the preferences; a
                // non-numeric uuid throws in parseLong, which is caught, and the uuid is kept.
                if (folderUuid == null || Long.parseLong(folderUuid) <= 0) {
                    resolveFolderUuid(user);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The returned index (at least 1) overwrites both index fields, replacing any raw 0 or -1
        // that changeSelectedFolder left in folderIndex.
        int index = changeSelectedFolder(folderUuid);
        folderIndex = index;
        savedFolderIndex = index;
        if (index > 0) {
            // Each branch first checks that the index lies inside the list; for example, an empty
            // list gives index 1 and size 0, so nothing is selected. Module 6 forwards the
            // refreshing flag, module 7 sets selectedFolder without telling the host, and the
            // others pass false.
            if (moduleId == 6L && folders.size() > folderIndex) {
                IXwFolder folder = (IXwFolder) folders.get(folderIndex);
                selectedFolder = folder;
                if (folder != null) {
                    AccountCallback connector = hostListener;
                    if (connector != null && connector instanceof AccountListener) {
                        ((AccountListener) connector).onFolderSelected(folder, false, refreshing);
                    }
                }
            } else if (moduleId == 7L && folders.size() > folderIndex) {
                selectedFolder = (IXwFolder) folders.get(folderIndex);
            } else if (moduleId == 4L && folders.size() > folderIndex) {
                IXwFolder folder = (IXwFolder) folders.get(folderIndex);
                selectedFolder = folder;
                if (folder != null) {
                    AccountCallback connector = hostListener;
                    if (connector != null && connector instanceof AccountListener) {
                        ((AccountListener) connector).onFolderSelected(folder, false, false);
                    }
                }
            } else if (moduleId == 15L && folders.size() > folderIndex) {
                IXwFolder folder = (IXwFolder) folders.get(folderIndex);
                selectedFolder = folder;
                if (folder != null) {
                    AccountCallback connector = hostListener;
                    if (connector != null && connector instanceof AccountListener) {
                        ((AccountListener) connector).onFolderSelected(folder, false, false);
                    }
                }
            } else if (folders.size() > folderIndex) {
                IXwFolder folder = (IXwFolder) folders.get(folderIndex);
                selectedFolder = folder;
                if (folder != null) {
                    AccountCallback connector = hostListener;
                    if (connector != null && connector instanceof AccountListener) {
                        ((AccountListener) connector).onFolderSelected(folder, false, false);
                    }
                }
            }
        }
        if (folderIndex > 0) {
            // Stores folderUuid under the current module's preference key.
            saveFolderPreference();
        }
        // Redraws the adapter with the new index whether or not a folder was selected.
        updateView();
    }

    /**
     * Stores the selected folder id in the user preferences.
     */
    public void saveFolderPreference() {
        XwUser user = BaseApplication.getCurrentUser();
        // Signed out meanwhile (an ended session): there is no user to store it for.
        if (user == null) {
            return;
        }
        XwUserPreferenceSet prefs = user.getPreferences();
        // Keys per module must match those read in resolveFolderUuid(). Module 7 and any unlisted
        // module store nothing. getPreferences() must be non-null here.
        switch ((int) moduleId) {
            // folderUuid is written as it stands, so a null uuid is stored as null.
            case 1:
                prefs.setValue(1025, folderUuid);
                break;
            case 2:
                prefs.setValue(769, folderUuid);
                break;
            case 3:
                prefs.setValue(1281, folderUuid);
                break;
            case 4:
                prefs.setValue(2049, folderUuid);
                break;
            case 6:
                prefs.setValue(513, folderUuid);
                break;
            case 8:
                prefs.setValue(1537, folderUuid);
                break;
            case 15:
                prefs.setValue(2305, folderUuid);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the folder UUID from the user preferences for the current module.
     */
    public final String resolveFolderUuid(XwUser user) {
        // Returns early when there are no preferences or the uuid is already a positive number. A
        // non-numeric uuid throws here and is caught, so unlike in applyFolderSelection it falls
        // through to the lookup and is replaced.
        try {
            if (user.getPreferences() == null) {
                return folderUuid;
            }
            if (folderUuid != null && Long.parseLong(folderUuid) > 0L) {
                return folderUuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each module reads its own key with a null default, so a missing preference sets
            // folderUuid to null; module 4 uses a fixed default string instead. Modules without a
            // case keep their value.
            switch ((int) moduleId) {
                case 1:
                    folderUuid = (String) user.getPreferences().getValue(
                            1025, null, PreferenceType.STRING);
                    break;
                case 2:
                    folderUuid = (String) user.getPreferences().getValue(
                            769, null, PreferenceType.STRING);
                    break;
                case 3:
                    folderUuid = (String) user.getPreferences().getValue(
                            1281, null, PreferenceType.STRING);
                    break;
                case 4:
                    folderUuid = (String) user.getPreferences().getValue(
                            2049,
                            String.valueOf(9223372036854775806L),
                            PreferenceType.STRING);
                    break;
                case 6:
                    folderUuid = (String) user.getPreferences().getValue(
                            513, null, PreferenceType.STRING);
                    break;
                case 8:
                    folderUuid = (String) user.getPreferences().getValue(
                            1537, null, PreferenceType.STRING);
                    break;
                case 15:
                    if (folderUuid == null
                            || (!folderUuid.equals(String.valueOf(9223372036854775794L))
                                    && !folderUuid.equals(String.valueOf(9223372036854775793L)))) {
                        folderUuid = (String) user.getPreferences().getValue(
                                2305, null, PreferenceType.STRING);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the field, which has also been updated in place, so callers may ignore the
        // return value.
        return folderUuid;
    }

    // -------------------------------------------------------------------------
    // Callbacks
    // -------------------------------------------------------------------------

    public final void onRefresh() {
        // Called by pull-to-refresh; the user may be null if nobody is signed in.
        reloadFolders(BaseApplication.getCurrentUser());
    }

    /**
     * Does nothing unless the host is an AccountListener, not even showing progress;
     * showProgress(false) keeps the list visible while the host reloads.
     */
    public final void notifyListener(boolean refreshView, boolean refreshFolders) {
        AccountCallback connector = hostListener;
        if (connector instanceof AccountListener) {
            if (refreshView) {
                showProgress(false);
            }
            ((AccountListener) connector).onFolderListChanged(refreshFolders);
        }
    }

    @Override
    public void refreshLayout() {
        super.refreshLayout();
        // After the base relayout the progress layout is hidden and the buttons are enabled again.
        hideProgress();
    }

    // -------------------------------------------------------------------------
    // Edit / view mode
    // -------------------------------------------------------------------------

    public final boolean isEditMode() {
        return editMode;
    }

    public void updateView() {
        // In view mode the highlight follows folderIndex, in edit mode it follows
        // savedFolderIndex, both raised to at least 1; in edit mode selectedFolder is updated only
        // when that index is inside the list.
        int position;
        if (!editMode) {
            position = Math.max(1, folderIndex);
        } else {
            position = Math.max(1, savedFolderIndex);
            if (position < folders.size()) {
                selectedFolder = (IXwFolder) folders.get(position);
            }
        }
        // The edit-mode state reaches the adapter before the items and the selection so rows are
        // bound in the right mode.
        adapter.setEditMode(editMode, true);
        adapter.setItems(folders);
        adapter.setSelectedPosition(position);
        // Subclasses may override onUserLoaded() for module-specific UI updates.
        onUserLoaded(BaseApplication.getCurrentUser());
        hideProgress();
        // This second call replaces the one above, so the adapter ends on folderIndex itself
        // rather than the clamped position; for example, folderIndex 0 highlights row 0.
        adapter.setSelectedPosition(folderIndex);
        // toggleEditMode leaves edit mode here, so after updateView the fragment is always in view
        // mode.
        if (editMode) {
            toggleEditMode();
        }
    }

    /**
     * Switches between view mode and edit/management mode.
     */
    public void toggleEditMode() {
        int selectedPos;
        if (editMode) {
            // Leaving edit mode drops the edit highlight (-1), brings back the memory row for
            // modules 1 and 6, and resets savedFolderIndex to folderIndex, discarding the choice
            // made while editing.
            editMode = false;
            adapter.setEditPosition(-1);
            if ((moduleId == 1L || moduleId == 6L)
                    && memoryContainer != null) {
                memoryContainer.setVisibility(View.VISIBLE);
            }
            selectedPos = savedFolderIndex = folderIndex;
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_menu_top_to_bottom);
            // The container is set to GONE only when the slide-out ends; hiding it at once would
            // cut off the animation.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override public void onAnimationEnd(Animation animation) {
                    menuContainer.setVisibility(View.GONE);
                }
                @Override public void onAnimationRepeat(Animation animation) {}
            });
            menuContainer.startAnimation(anim);
            // With selectedFolder cleared, the action-button handlers do nothing until edit mode
            // is entered again.
            selectedFolder = null;
        } else {
            editMode = true;
            if ((moduleId == 1L || moduleId == 6L)
                    && memoryContainer != null) {
                memoryContainer.setVisibility(View.GONE);
            }
            // savedFolderIndex must lie inside the list; with an empty list get() throws.
            selectedFolder = (IXwFolder) folders.get(savedFolderIndex);
            // Fall back to the next folder that is not flagged
            if (selectedFolder.isFavorite()) {
                selectedFolder = findNextVisibleFolder(savedFolderIndex);
                if (selectedFolder == null) {
                    selectedFolder = (IXwFolder) folders.get(savedFolderIndex);
                } else {
                    savedFolderIndex = folders.indexOf(selectedFolder);
                }
            }
            selectedPos = savedFolderIndex;
            adapter.setEditPosition(selectedPos);
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_menu_bottom_to_top);
            // Subclasses adjust the menu for the module before it slides in; the base prepareMenu
            // is empty.
            prepareMenu(menuContainer, moduleId);
            menuContainer.startAnimation(anim);
            // VISIBLE is set right after the animation starts, so the menu is shown while it
            // slides up.
            menuContainer.setVisibility(View.VISIBLE);
        }
        // Both branches end by syncing the adapter's mode and its highlighted row.
        adapter.setEditMode(editMode, true);
        adapter.setSelectedPosition(selectedPos);
    }

    public void prepareMenu(ViewGroup container, long moduleId) {
    }

    // -------------------------------------------------------------------------
    // Settings / preferences
    // -------------------------------------------------------------------------

    public void openModuleSettings() {
        // The module id is the last URI segment and is parsed into XwModuleArgs; only modules 1
        // and 6 open a settings screen, and every other module does nothing.
        String uri = "xworks://app/settings/0/0/" + moduleId;
        if (moduleId == 1L) {
            MailboxSettingsFragment fragment = MailboxSettingsFragment.newInstanceWithArgs(
                    isTablet, XwModuleArgs.fromUri(Uri.parse(uri)));
            String tag = fragment.getClass().getName();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            // 4097: fragment open transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // add() rather than replace() keeps the folder list underneath, and the back-stack
            // entry lets back remove the settings screen.
            transaction.add(R.id.view_container_master, fragment, MailboxSettingsFragment.class.getName());
            transaction.addToBackStack(tag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        } else if (moduleId == 6L) {
            CloudSettingsFragment fragment = CloudSettingsFragment.newInstance(
                    isTablet, XwModuleArgs.fromUri(Uri.parse(uri)));
            String tag = fragment.getClass().getName();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(R.id.view_container_master, fragment, fragment.getClass().getName());
            transaction.addToBackStack(tag);
            transaction.setReorderingAllowed(true);
            transaction.commit();
        }
    }

    @Override
    public void onFolderChecked(View view, IXwFolder folder, int position, boolean isChecked) {
        if (moduleId == 4L) {
            AccountCallback connector = hostListener;
            // Only module 4 with a CalendarListListener reacts. The tick is kept on the calendar,
            // and the ticked calendars of the list are passed on and saved as the user's choice.
            if (connector == null || !(connector instanceof CalendarListListener)) {
                return;
            }
            ((XwCalendar) folder).setChecked(isChecked);
            // The list is built from adapter items whose isExpanded() is true, in adapter order,
            // and each such item is cast to XwCalendar.
            List<XwCalendar> ids = new java.util.ArrayList<>();
            for (IXwFolder folderItem : adapter.getItems()) {
                if (folderItem.isExpanded()) {
                    ids.add((XwCalendar) folderItem);
                }
            }
            XwUser user = BaseApplication.getCurrentUser();
            // The preference is saved only when a user is signed in, but the host is told about
            // the calendars in either case.
            if (user != null) {
                user.getPreferences().setCalendarIds(ids);
            }
            ((CalendarListListener) hostListener).onCalendarsSelected(ids, true, true);
        }
    }

    // -------------------------------------------------------------------------
    // Dialog helpers
    // -------------------------------------------------------------------------

    public void showDeleteDialog(String... folderIds) {
        String title = activityContext.getResources().getString(R.string.actionDelete);
        // The message names selectedFolder, so it must be set when the dialog opens.
        String message = String.format(Locale.getDefault(),
                activityContext.getResources().getString(R.string.hintDeleteItemF),
                selectedFolder.getName());
        String confirm = activityContext.getResources().getString(R.string.actionDelete);
        String cancel = activityContext.getResources().getString(R.string.actionCancel);
        ConfirmDeleteDialog deleteDialog = new ConfirmDeleteDialog(
                activityContext, title, message, confirm, cancel);
        // On confirm, onDeleteConfirmed deletes the path of selectedFolder as it is at that
        // moment.
        deleteDialog.setOnConfirmListener(this::onDeleteConfirmed);
        deleteDialog.bindViews(deleteDialog, this);
        deleteDialog.setOwnerActivity(requireActivity());
        deleteDialog.show();
    }

    public void showCreateDialog(String parentId) {
        String title = activityContext.getResources().getString(R.string.STR_CreateFolder);
        // Create mode passes the parent id where rename passes the old name, with null as the last
        // argument, and setFolderMode(true) marks it as creating a folder.
        RenameOrCreateFolderDialog createDialog = new RenameOrCreateFolderDialog(
                activityContext, title, moduleId, parentId, null);
        dialog = createDialog;
        createDialog.setFolderMode(true);
        dialog.bindViews(dialog, this);
        dialog.setOwnerActivity(requireActivity());
        dialog.show();
    }

    public void showRenameDialog(String folderId, String oldName) {
        String title = activityContext.getResources().getString(R.string.STR_Rename);
        RenameOrCreateFolderDialog renameDialog = new RenameOrCreateFolderDialog(
                activityContext, title, moduleId, oldName, folderId);
        dialog = renameDialog;
        renameDialog.setFolderMode(false);
        dialog.bindViews(dialog, this);
        dialog.setOwnerActivity(requireActivity());
        dialog.show();
    }

    public void showFolderSelectDialog(String... folderIds) {
        String title = activityContext.getResources().getString(R.string.STR_FolderSelect);
        FolderChooseDialog chooseDialog = new FolderChooseDialog(
                activityContext, title, true, moduleId, folderUuid, folderIds);
        dialog = chooseDialog;
        // The lambda captures folderIds, so the chosen target moves the same ids that opened the
        // dialog.
        chooseDialog.setListener(
                (folder, sourceId) -> onMoveTargetSelected(folderIds, folder, sourceId));
        dialog.bindViews(dialog, this);
        dialog.setOwnerActivity(requireActivity());
        dialog.show();
    }

    public final void onMoveTargetSelected(String[] folderIds, IXwFolder targetFolder, String sourceId) {
        // An empty or null id list means the current folder is moved; for example,
        // showFolderSelectDialog() with no ids moves [folderUuid].
        if (folderIds == null || folderIds.length <= 0) {
            folderIds = new String[]{ folderUuid };
        }
        // Without a target folder no move is requested.
        if (targetFolder != null) {
            moveItemsTo(targetFolder.getPath(), folderIds);
        }
    }

    private void onMoveClick(View view) {
        // selectedFolder is only set while editing or after a selection, so outside those states
        // the button does nothing.
        if (selectedFolder != null) {
            requestMove(selectedFolder.getPath());
        }
    }

    private void onDeleteClick(View view) {
        if (selectedFolder != null) {
            requestDelete(selectedFolder.getPath());
        }
    }

    public final void onRenameClick(View view) {
        if (selectedFolder != null) {
            requestRename(selectedFolder.getPath(), selectedFolder.getName());
        }
    }

    public final void onDeleteConfirmed(boolean confirmed, XwApiError error) {
        // Deletes selectedFolder's path as it is when confirmed, not as it was when the dialog
        // opened.
        if (confirmed) {
            deleteFolder(selectedFolder.getPath());
        }
    }

    public final void onCreateFolderClick(View view) {
        if (selectedFolder != null) {
            requestCreateFolder(selectedFolder.getPath());
        }
    }

    // -------------------------------------------------------------------------
    // Progress bars
    // -------------------------------------------------------------------------

    public final void showProgress(boolean hideList) {
        // Without a view nothing changes. Otherwise the action buttons are disabled, and the list
        // is hidden only when hideList is true and the progress layout exists.
        View parent = getView();
        if (parent != null) {
            View progressLayout = parent.findViewById(R.id.progress_layout);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
                if (recyclerView != null && hideList) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
            if (trashButton != null) trashButton.setEnabled(false);
            if (addButton != null)   addButton.setEnabled(false);
            if (editButton != null)  editButton.setEnabled(false);
            if (moveButton != null)  moveButton.setEnabled(false);
        }
    }

    public final void hideProgress() {
        // Mirrors showProgress and also stops the swipe-refresh spinner; the list is shown again
        // only when the progress layout is found.
        View parent = getView();
        if (parent != null) {
            View progressLayout = parent.findViewById(R.id.progress_layout);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            refreshLayout.setRefreshing(false);
            if (trashButton != null) trashButton.setEnabled(true);
            if (addButton != null)   addButton.setEnabled(true);
            if (editButton != null)  editButton.setEnabled(true);
            if (moveButton != null)  moveButton.setEnabled(true);
        }
    }

    // -------------------------------------------------------------------------
    // Folder list management
    // -------------------------------------------------------------------------

    @Override
    public void onItemButtonClick(IXwFolder folder, int position) {
        // The row's own button switches edit mode on or off.
        toggleEditMode();
    }

    @Override
    public void onFolderClick(View view, IXwFolder folder, int position) {
        // The left drawer is updated only for plain row taps outside edit mode and on types other
        // than 20 and 22.
        int type = folder.getType();
        if (type != 20 && type != 22
                && !(view instanceof Button) && !(view instanceof ImageButton) && !isEditMode()) {
            ((MainActivity) activityContext).updateLeftDrawer(true);
        }
        // Only row 0 whose id equals Long.MAX_VALUE takes the else branch; every other row is
        // handled as a folder.
        if (position != 0 || folder.getId() != Long.MAX_VALUE) {
            if (view instanceof Button) {
                onItemButtonClick(folder, position);
                return;
            }
            // Branch order matters, and the first match wins: in edit mode, a non-favourite folder
            // of the matching kind only moves the edit choice, and only the module 4 branch also
            // moves the adapter's edit position. Favourites and unmatched rows fall through to the
            // selection below.
            if (editMode && moduleId == 6L
                    && folder instanceof XwCloudFolder && !folder.isFavorite()) {
                savedFolderIndex = position;
                selectedFolder = folder;
            } else if (editMode && moduleId == 4L
                    && folder instanceof XwCalendar && !folder.isFavorite()) {
                savedFolderIndex = position;
                selectedFolder = folder;
                adapter.setEditPosition(position);
            } else if (editMode && moduleId == 15L
                    && folder instanceof XwCalendar && !folder.isFavorite()) {
                savedFolderIndex = position;
                selectedFolder = folder;
            } else if (editMode && folder instanceof XwFolder && !folder.isFavorite()) {
                savedFolderIndex = position;
                selectedFolder = folder;
            } else if (editMode && folder instanceof XwMessageFolder && !folder.isFavorite()) {
                savedFolderIndex = position;
                selectedFolder = folder;
            } else if (folder.getType() != 22) {
                folderIndex = position;
                savedFolderIndex = position;
                AccountCallback connector = hostListener;
                if (connector != null && connector instanceof AccountListener) {
                    ((AccountListener) connector).onFolderSelected(folder, true, true);
                    selectFolderAt(position, folder.getPath());
                }
                folderUuid = folder.getPath();
            }
            // Rows of type 22 never receive the adapter highlight.
            if (folder.getType() != 22) {
                adapter.setSelectedPosition(position);
            }
        } else {
            // On the special first row, its image button opens the module settings; a tap
            // elsewhere binds a module with id 0.
            if (view instanceof ImageButton) {
                openModuleSettings();
            } else if (activityContext instanceof MainActivity) {
                XwModule module = new XwModule();
                module.setModuleId(0L);
                ((MainActivity) activityContext).bindModule(module, null, null);
            }
        }
    }

    /**
     * Called when a folder has been selected.
     */
    public final void selectFolderAt(int index, String path) {
        // All three selection fields change together so view mode and edit mode start from the
        // same folder.
        folderIndex = index;
        savedFolderIndex = index;
        folderUuid = path;
        adapter.setSelectedPosition(folderIndex);
        // Index 0 is not stored; for example, selecting row 0 keeps the previously saved
        // preference.
        if (folderIndex > 0) {
            saveFolderPreference();
        }
    }
}
