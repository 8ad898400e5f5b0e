package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.app.Application;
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

/**
 * Bottom sheet with a folder picker for moving items. Close and folder choice go to the fragment
 * from o2 only when it implements FileMoveCallback.
 */
public final class FileMoveBottomSheet extends BaseBottomSheetFragment {
    public static final Companion Companion = new Companion(null);
    public static final int MAX_VISIBLE_ITEMS = 8;
    public static final String TAG;
    public static final String FOLDER_UUID_KEY;
    public static final String ITEM_UUID_LIST_KEY;
    public static final String PERMISSIONS_KEY;
    public String folderUuid;
    public String[] itemUuidList;
    public XwModule.Permissions permissions;
    public ComposeView composeView;

    static {
        // The argument keys carry the simple class name as a prefix, for example
        // "FileMoveBottomSheet.folder_uuid". This keeps them apart from other keys in the same
        // Bundle.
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

    public static final FileMoveBottomSheet newInstance(String folderUuid, String[] itemUuidList, XwModule.Permissions permissions) {
        return Companion.newInstance(folderUuid, itemUuidList, permissions);
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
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
         * Arguments travel in the Bundle so that onCreate can read them back with the same three
         * keys. Permissions must be Parcelable.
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
        // With no arguments, all three fields stay null and the picker receives null for the
        // folder and the items.
        if (arguments != null) {
            // A missing folder key yields "" rather than null.
            String string = arguments.getString(FOLDER_UUID_KEY, "");
            this.folderUuid = string;
            String[] stringArray = arguments.getStringArray(ITEM_UUID_LIST_KEY);
            // A missing item array becomes an empty array, so the picker never gets null from this
            // path.
            if (stringArray == null) {
                stringArray = new String[0];
            }
            this.itemUuidList = stringArray;
            // From API 33 the typed getParcelable is used; earlier levels use the untyped call
            // with a cast. Either way, permissions is null when the key is absent.
            this.permissions = Build.VERSION.SDK_INT >= 33
                    ? arguments.getParcelable(PERMISSIONS_KEY, XwModule.Permissions.class)
                    : (XwModule.Permissions) arguments.getParcelable(PERMISSIONS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, FrameLayout container) {
        // With attachToRoot true, inflate returns the container, so findViewById searches the
        // container.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_compose, container, true);
        if (root != null) {
            this.composeView = (ComposeView) root.findViewById(R.id.compose_view);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view) {
        Fragment fragment = getParentFragment();
        // Any other fragment gives a null callback, and close and folder events are then dropped.
        this.callback = fragment instanceof FileMoveCallback ? (FileMoveCallback) fragment : null;
        // baseToolbar may be null, so each toolbar step is guarded on its own.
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
        beforeContentSetup();
        androidx.lifecycle.x.b providerCompanion = androidx.lifecycle.x.b_3;
        CloudSyncViewModel.Companion viewModelCompanion = CloudSyncViewModel.Companion;
        androidx.lifecycle.x.c factory = viewModelCompanion.getFactory();
        // The factory reads the Application from these extras under the creation key. The cast
        // throws ClassCastException if the app is not a BaseApplication.
        MutableExtras extras = new MutableExtras(null, 1, null);
        Extras.Key creationKey = viewModelCompanion.getCreationKey();
        Application application = requireActivity().getApplication();
        extras.set(creationKey, (BaseApplication) application);
        Unit unit = Unit.INSTANCE;
        final CloudSyncViewModel cloudSyncViewModel = (CloudSyncViewModel) providerCompanion.b(this, factory, extras)
                .b(ClassReflection.getKotlinClass(CloudSyncViewModel.class));
        afterContentSetup();
        ComposeView composeView = this.composeView;
        if (composeView != null) {
            // Group key 1466049554 must match the trace key used in renderContent.
            composeView.setContent(ComposableLambdaFactory.createLambda(1466049554, true,
                    (ChipAction) (state, flags) -> renderContent(this, cloudSyncViewModel, (ConversationState) state, (Integer) flags)));
        }
    }

    public static boolean onMenuItemClick(FileMoveBottomSheet sheet, MenuItem menuItem) {
        // The close item is always consumed, even with no callback. Other items return false so
        // they can be handled elsewhere.
        if (menuItem.getItemId() == R.id.menu_close) {
            AccountCallback accountCallback = sheet.callback;
            FileMoveCallback callback = accountCallback instanceof FileMoveCallback ? (FileMoveCallback) accountCallback : null;
            if (callback != null) {
                callback.onMoveClosed(sheet, sheet.folderUuid);
                return true;
            }
            return true;
        }
        return false;
    }

    public static Unit renderContent(FileMoveBottomSheet sheet, CloudSyncViewModel cloudSyncViewModel, ConversationState state, int changed) {
        // The first argument is false only when the low two change bits equal 2; for example,
        // changed 6 gives 6 & 3 = 2. When applyFlag refuses, pending work is cleared instead of
        // rendering.
        if (state.applyFlag((changed & 3) != 2, changed & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                // traceEventStart and traceEventEnd are paired under the same guard so trace
                // sections stay balanced.
                ComposerTraceKt.traceEventStart(1466049554, changed, -1, "de.almelor.project.android.xworks.components.cloud.dialog.XwFileMoveBottomSheet.onContentViewInflated.<anonymous> (XwFileMoveBottomSheet.kt:82)");
            }
            // Nesting runs theme, then surface, then folder picker. Each level has its own lambda
            // key, and that key must match its trace key.
            AppTheme.apply(false, ComposableLambdaFactory.rememberLambda(499948127, true,
                    (ChipAction) (nestedState, nestedFlags) -> renderSurface(sheet, cloudSyncViewModel, (ConversationState) nestedState, (Integer) nestedFlags),
                    state, 54), state, 48, 1);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            state.clearPending();
        }
        return Unit.INSTANCE;
    }

    public static final Unit renderSurface(FileMoveBottomSheet sheet, CloudSyncViewModel cloudSyncViewModel, ConversationState state, int changed) {
        if (state.applyFlag((changed & 3) != 2, changed & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(499948127, changed, -1, "de.almelor.project.android.xworks.components.cloud.dialog.XwFileMoveBottomSheet.onContentViewInflated.<anonymous>.<anonymous> (XwFileMoveBottomSheet.kt:83)");
            }
            SurfaceKt.Surface(LayoutSizes.fillMaxDefault(BuilderBase.Default, 0.0f, 1, null), null, 0L, 0L, 0.0f, 0.0f, null,
                    ComposableLambdaFactory.rememberLambda(1266091834, true,
                            (ChipAction) (nestedState, nestedFlags) -> renderFolderPicker(sheet, cloudSyncViewModel, (ConversationState) nestedState, (Integer) nestedFlags),
                            state, 54), state, 12582918, 126);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            state.clearPending();
        }
        return Unit.INSTANCE;
    }

    public static final Unit renderFolderPicker(FileMoveBottomSheet sheet, CloudSyncViewModel cloudSyncViewModel, ConversationState state, int changed) {
        if (state.applyFlag((changed & 3) != 2, changed & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(1266091834, changed, -1, "de.almelor.project.android.xworks.components.cloud.dialog.XwFileMoveBottomSheet.onContentViewInflated.<anonymous>.<anonymous>.<anonymous> (XwFileMoveBottomSheet.kt:84)");
            }
            String folderUuid = sheet.folderUuid;
            String[] itemUuids = sheet.itemUuidList;
            // The selection lambda is rebuilt only when the sheet instance changes or nothing has
            // been remembered yet. Recompositions then reuse the same instance.
            boolean sheetChanged = state.changed(sheet);
            Object remembered = state.rememberedValue();
            if (sheetChanged || remembered == ConversationState.Companion.getEmpty()) {
                remembered = (Function1) folder -> onFolderSelected(sheet, (IXwFolder) folder);
                state.updateRememberedValue(remembered);
            }
            // The folder and items are the values read in onCreate. Later changes to the fields
            // take effect only on recomposition.
            FileMoveViewKt.fileMoveView(folderUuid, itemUuids, cloudSyncViewModel, (Function1) remembered, state, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            state.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reports the source folder uuid together with the chosen folder. Without a FileMoveCallback
     * the choice is ignored, and Unit is returned either way.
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
