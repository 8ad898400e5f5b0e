/*
 * Bottom sheet for picking a destination folder when moving items. newInstance puts a folder uuid,
 * an array of item uuids and a permissions Parcelable into the fragment arguments, and onCreate
 * reads them back into fields with non-null defaults. onCreateView finds the ComposeView.
 * onViewCreated then binds the parent fragment as the callback, sets up the toolbar and fills the
 * ComposeView with the folder picker. Closing the sheet from the menu and choosing a folder both
 * report back through that callback, and each passes the source folder uuid.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

public final class FileMoveBottomSheet extends BaseBottomSheetFragment {
    public static final Companion Companion = new Companion(null);
    public static final int MAX_VISIBLE_ITEMS = 8;
    public static final String TAG;
    /**
     * Each argument key is TAG plus a suffix, so the folder key reads
     * "FileMoveBottomSheet.folder_uuid".
     */
    public static final String FOLDER_UUID_KEY;
    public static final String ITEM_UUID_LIST_KEY;
    public static final String PERMISSIONS_KEY;
    /**
     * These three fields are set only in onCreate, and only when arguments exist; otherwise they
     * stay null.
     */
    public String folderUuid;
    public String[] itemUuidList;
    public XwModule.Permissions permissions;
    /**
     * Set in onCreateView; stays null if inflation gives no root, and onViewCreated then skips the
     * content.
     */
    public ComposeView composeView;

    static {
        TAG = FileMoveBottomSheet.class.getSimpleName();
        FOLDER_UUID_KEY = TAG + ".folder_uuid";
        ITEM_UUID_LIST_KEY = TAG + ".item_uuid_list";
        PERMISSIONS_KEY = TAG + ".permissions";
    }

    public static final String getFolderUuidKey() {
        return FOLDER_UUID_KEY;
    }

    public static final String getItemUuidListKey() {
        return ITEM_UUID_LIST_KEY;
    }

    public static final String getPermissionsKey() {
        return PERMISSIONS_KEY;
    }

    /**
     * Static entry point that forwards to Companion.newInstance, so Java callers need not go
     * through Companion.
     */
    public static final FileMoveBottomSheet newInstance(String folderUuid, String[] itemUuidList, XwModule.Permissions permissions) {
        return Companion.newInstance(folderUuid, itemUuidList, permissions);
    }

    public static final class Companion {
        /**
         * Marker overload that only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getFOLDER_UUID_KEY() {
            return FileMoveBottomSheet.getFolderUuidKey();
        }

        public final String getITEM_UUID_LIST_KEY() {
            return FileMoveBottomSheet.getItemUuidListKey();
        }

        public final String getPERMISSIONS_KEY() {
            return FileMoveBottomSheet.getPermissionsKey();
        }

        /**
         * The returned fragment carries everything onCreate needs in its arguments, so the three
         * values come back after the fragment is recreated.
         */
        public final FileMoveBottomSheet newInstance(String folderUuid, String[] itemUuidList, XwModule.Permissions permissions) {
            FileMoveBottomSheet fileMoveBottomSheet = new FileMoveBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putString(getFOLDER_UUID_KEY(), folderUuid);
            bundle.putStringArray(getITEM_UUID_LIST_KEY(), itemUuidList);
            bundle.putParcelable(getPERMISSIONS_KEY(), permissions);
            fileMoveBottomSheet.setArguments(bundle);
            return fileMoveBottomSheet;
        }

        public Companion() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing folder key gives an empty uuid rather than null.
            this.folderUuid = arguments.getString(FOLDER_UUID_KEY, "");
            String[] stringArray = arguments.getStringArray(ITEM_UUID_LIST_KEY);
            // A missing item list becomes an empty array, so itemUuidList is non-null whenever
            // arguments were present.
            if (stringArray == null) {
                stringArray = new String[0];
            }
            this.itemUuidList = stringArray;
            // From API 33 the typed getParcelable overload is used; older releases use the untyped
            // overload and cast.
            this.permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? arguments.getParcelable(PERMISSIONS_KEY, XwModule.Permissions.class)
                    : (XwModule.Permissions) arguments.getParcelable(PERMISSIONS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, FrameLayout container) {
        // With attachToRoot true, inflate returns the container itself, so compose_view is looked
        // up inside the container.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_compose, container, true);
        if (root != null) {
            this.composeView = (ComposeView) root.findViewById(R.id.compose_view);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view) {
        // The callback is the parent fragment only if it implements FileMoveCallback; otherwise it
        // is null, and closing or choosing a folder notifies no one.
        Fragment fragment = getParentFragment();
        this.callback = fragment instanceof FileMoveCallback ? (FileMoveCallback) fragment : null;
        // The toolbar field may be null, so each toolbar step checks it on its own.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(R.string.actionMove);
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.inflateMenu(R.menu.options_menu_bottom_sheet_compose_generic);
        }
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 != null) {
            toolbar3.setOnMenuItemClickListener(menuItem -> onMenuItemClick(this, menuItem));
        }
        // The ViewModel is scoped to this fragment, so it is kept across configuration changes of
        // this sheet.
        final CloudSyncViewModel cloudSyncViewModel = new androidx.lifecycle.ViewModelProvider(this,
                CloudSyncViewModel.factory(requireActivity().getApplication())).get(CloudSyncViewModel.class);
        ComposeView composeView = this.composeView;
        if (composeView != null) {
            // The folder and items are the values read in onCreate.
            FileMoveViewKt.setFileMoveContent(composeView, folderUuid, itemUuidList != null ? itemUuidList : new String[0],
                    cloudSyncViewModel, folder -> onFolderSelected(this, folder));
        }
    }

    /**
     * The close item is always consumed, returning true even when there is no callback. Any other
     * item returns false so the menu handling can continue.
     */
    public static boolean onMenuItemClick(FileMoveBottomSheet sheet, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_close) {
            AccountCallback accountCallback = sheet.callback;
            // The callback field is typed AccountCallback, so it is narrowed again before
            // onMoveClosed is called.
            FileMoveCallback callback = accountCallback instanceof FileMoveCallback ? (FileMoveCallback) accountCallback : null;
            if (callback != null) {
                callback.onMoveClosed(sheet, sheet.folderUuid);
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns Unit so it can serve as the Kotlin Function1 given to the compose content. It passes
     * the callback both the source folder uuid and the chosen folder.
     */
    public static final Unit onFolderSelected(FileMoveBottomSheet sheet, IXwFolder newFolder) {
        FileMoveCallback callback;
        AccountCallback accountCallback = sheet.callback;
        if (accountCallback instanceof FileMoveCallback) {
            callback = (FileMoveCallback) accountCallback;
        } else {
            callback = null;
        }
        if (callback != null) {
            callback.onFolderChosen(sheet, sheet.folderUuid, newFolder);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
