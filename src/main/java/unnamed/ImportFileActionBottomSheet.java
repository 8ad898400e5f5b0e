/*
 * Shows a bottom sheet offering import actions for one or more file intents, built from arguments
 * that Companion.newInstance packs into a Bundle. onCreate reads the intent list and module access
 * list back from the arguments, and onCreateView inflates a layout holding a ComposeView.
 * onViewCreated then sets the toolbar title and close menu and installs Compose content. That
 * content nests three rendering steps (theme, full-size surface, file-list view) and hands the
 * view a callback that reports the chosen action to the activity, when it implements
 * FileIntentImportCallback, and then dismisses the sheet. Cancelling deletes each intent's file,
 * and every dismissal reports the intents to the same callback.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.intent.model.XwFileIntent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImportFileActionBottomSheet extends BaseBottomSheetFragment {
    /**
     * Arguments key for the intent list, built in the static block as TAG plus ".data", e.g.
     * "ImportFileActionBottomSheet.data".
     */
    public static final String DATA_KEY;
    /**
     * Arguments key for the module access strings, built as TAG plus ".module_access_list".
     */
    public static final String MODULE_ACCESS_LIST_KEY;
    public static final String TAG = ImportFileActionBottomSheet.class.getSimpleName();
    /**
     * File intents taken from the arguments in onCreate; they stay null without arguments, which
     * gives the open-file title and makes cancel delete nothing.
     */
    public List intents;
    /**
     * Module access names from the arguments; a null value is replaced by an empty list when the
     * file list is rendered.
     */
    public List moduleAccessList;
    /**
     * Set in onCreateView; while it is null, onViewCreated installs no Compose content.
     */
    public ComposeView composeView;

    static {
        // Static initialisers run in textual order, so TAG is already assigned when both keys are
        // built here.
        DATA_KEY = TAG + ".data";
        MODULE_ACCESS_LIST_KEY = TAG + ".module_access_list";
    }

    public static final Companion2 Companion = new Companion2(null);
    public static final int SPAN_COUNT = 8;

    public static final class Companion2 {
        public Companion2(DefaultConstructorMarker marker) {
            this();
        }

        public String getDataKey() { return ImportFileActionBottomSheet.getDataKey(); }
        public String getModuleAccessListKey() { return ImportFileActionBottomSheet.getModuleAccessListKey(); }
        /**
         * The getClass calls throw NullPointerException on a null list before any sheet is built;
         * both lists are copied into ArrayLists because the Bundle put methods accept only
         * ArrayList.
         */
        public ImportFileActionBottomSheet newInstance(List intents, List moduleAccessList) {
            intents.getClass();
            moduleAccessList.getClass();
            ImportFileActionBottomSheet sheet = new ImportFileActionBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(DATA_KEY, new ArrayList(intents));
            bundle.putStringArrayList(MODULE_ACCESS_LIST_KEY, new ArrayList(moduleAccessList));
            sheet.setArguments(bundle);
            return sheet;
        }
        public Companion2() {}
    }

    public static final String getDataKey() {
        return DATA_KEY;
    }

    public static final String getModuleAccessListKey() {
        return MODULE_ACCESS_LIST_KEY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, FrameLayout container) {
        inflater.getClass();
        container.getClass();
        // With attachToRoot true, the layout is added to container and inflate returns container
        // itself, so the compose view is looked up from there.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_compose, container, true);
        if (root != null) {
            this.composeView = (ComposeView) root.findViewById(R.id.compose_view);
            return root;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both lists stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // API 33 and later use the type-checked overload with XwFileIntent.class; earlier
            // releases fall back to the untyped one.
            this.intents = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? bundle.getParcelableArrayList(DATA_KEY, XwFileIntent.class) : bundle.getParcelableArrayList(DATA_KEY);
            this.moduleAccessList = bundle.getStringArrayList(MODULE_ACCESS_LIST_KEY);
        }
    }

    @Override
    public void onViewCreated(View view) {
        view.getClass();
        Object activity = getActivity();
        // The host activity becomes the callback only if it implements FileIntentImportCallback;
        // otherwise the callback is null and all later reports are skipped.
        this.callback = activity instanceof FileIntentImportCallback ? (FileIntentImportCallback) activity : null;
        List fileIntents = this.intents;
        // Zero when there are no intents; the count chooses between the plural title and the
        // single-file title.
        int itemCount = fileIntents != null ? fileIntents.size() : 0;

        if (this.toolbar != null) {
            CharSequence title;
            List list = this.intents;
            // With no first intent the title is the open-file text, and with, say, 3 intents it is
            // the quantity string for 3. A single intent uses its display name, then its source
            // name.
            if ((list != null ? (XwFileIntent) CollectionUtils3.firstOrNull(list) : null) != null) {
                if (itemCount > 1) {
                    title = requireContext().getResources().getQuantityString(R.plurals.pluralsFileF, itemCount, itemCount);
                } else {
                    List list2 = this.intents;
                    XwFileIntent intent = list2 != null ? (XwFileIntent) CollectionUtils3.firstOrNull(list2) : null;
                    title = intent != null ? intent.getDisplayName() : null;
                    if (title == null) {
                        List list3 = this.intents;
                        XwFileIntent intent2 = list3 != null ? (XwFileIntent) CollectionUtils3.firstOrNull(list3) : null;
                        CharSequence name = intent2 != null ? intent2.getSourceName() : null;
                        // Only an empty source name falls back to the open-file text; a null one
                        // leaves the title null.
                        if (name != null && name.length() == 0) {
                            title = requireContext().getResources().getString(R.string.actionOpenFile);
                            title.getClass();
                        } else {
                            title = name;
                        }
                    }
                }
                this.toolbar.setTitle(title);
            } else {
                this.toolbar.setTitle(requireContext().getResources().getString(R.string.actionOpenFile));
            }
        }

        if (this.toolbar != null) {
            this.toolbar.inflateMenu(R.menu.options_menu_bottom_sheet_compose_generic);
        }
        if (this.toolbar != null) {
            this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                public final boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    // Close cancels the dialog rather than dismissing it, which is the path
                    // handled by onCancel below.
                    if (id == R.id.menu_close) {
                        Dialog dialog = ImportFileActionBottomSheet.this.getDialog();
                        if (dialog != null) dialog.cancel();
                        return true;
                    }
                    return false;
                }
            });
        }
        setUpBottomSheet();

        // The factory needs the application, so it goes into the creation extras under the
        // factory's key; the cast throws ClassCastException if the application is not a
        // BaseApplication.
        ViewModelProvider.Factory factory = AccountViewModel.Companion.getViewModelFactory();
        MutableExtras extras = new MutableExtras(null, 1, null);
        Extras.Key key = AccountViewModel.Companion.getFactoryKey();
        Application application = requireActivity().getApplication();
        application.getClass();
        extras.set(key, (BaseApplication) application);
        Unit unit = Unit.INSTANCE;

        // The provider is created with this fragment as owner, so the view model is scoped to the
        // sheet.
        AccountViewModel accountViewModel = ViewModelProvider.Companion.create(this, factory, extras).get(AccountViewModel.class);
        if (this.composeView != null) {
            // The lambda key 531868508 is the same one renderSheetContent reports when tracing.
            this.composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(531868508, true,
                    (Function2) (obj, obj2) -> renderSheetContent(this, accountViewModel, ConversationState.of(obj), (Integer) obj2)));
        }
    }

    /**
     * All three render methods follow one pattern. If cs.applyFlag says to run, given whether the
     * low two flag bits are other than 2 and given the lowest bit, the body runs between optional
     * trace start and end events; otherwise cs.clearPending is called. Here the body wraps
     * renderSheet in the app theme.
     */
    public static Unit renderSheetContent(ImportFileActionBottomSheet sheet, AccountViewModel accountViewModel, ConversationState cs, int flags) {
        if (cs.applyFlag((flags & 3) != 2, flags & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(531868508, flags, -1, "de.almelor.project.android.xworks.intent.import.XwImportFileIntentActionBottomSheet.onContentViewInflated.<anonymous> (XwImportFileIntentActionBottomSheet.kt:103)");
            }
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1156319337, true,
                    (Function2) (obj, obj2) -> renderSheet(sheet, accountViewModel, ConversationState.of(obj), (Integer) obj2), cs, 54);
            XworksTheme.ComposeXworksTheme(false, (Function2) (c, ch) -> content.invoke((Composer) c, (Integer) ch), cs, 48, 1);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            cs.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Places the file list inside a surface that fills all the available size.
     */
    public static Unit renderSheet(ImportFileActionBottomSheet sheet, AccountViewModel accountViewModel, ConversationState cs, int flags) {
        if (cs.applyFlag((flags & 3) != 2, flags & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(1156319337, flags, -1, "de.almelor.project.android.xworks.intent.import.XwImportFileIntentActionBottomSheet.onContentViewInflated.<anonymous>.<anonymous> (XwImportFileIntentActionBottomSheet.kt:104)");
            }
            Surfaces.surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0f),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-300608380, true,
                    (Function2) (obj, obj2) -> renderFileList(sheet, accountViewModel, ConversationState.of(obj), (Integer) obj2), cs, 54), cs,
                    48);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            cs.clearPending();
        }
        return Unit.INSTANCE;
    }

    public static Unit renderFileList(ImportFileActionBottomSheet sheet, AccountViewModel accountViewModel, ConversationState cs2, int flags2) {
        if (cs2.applyFlag((flags2 & 3) != 2, flags2 & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-300608380, flags2, -1, "de.almelor.project.android.xworks.intent.import.XwImportFileIntentActionBottomSheet.onContentViewInflated.<anonymous>.<anonymous>.<anonymous> (XwImportFileIntentActionBottomSheet.kt:105)");
            }
            // The lists are read from the sheet on every run, so the view always receives their
            // current values.
            List intents = sheet.intents;
            List moduleAccessList = sheet.moduleAccessList;
            if (moduleAccessList == null) moduleAccessList = CollectionUtils.emptyList();

            // The import callback is cached in cs2 and rebuilt only when cs2.remove(sheet) reports
            // a change or nothing is cached yet, so later runs reuse the same Function2.
            boolean changed = cs2.remove(sheet);
            Object onImportSelected = cs2.getValue();
            if (changed || onImportSelected == ConversationState.EMPTY_HOLDER.getEmpty()) {
                onImportSelected = new Function2() {
                    public final Unit invoke(Object t, Object channel) {
                        // The chosen action must be non-null; it is cast to FileAction when it is
                        // reported.
                        channel.getClass();
                        List list = (List) t;
                        // With a null list no import is reported, but the sheet is still dismissed.
                        if (list != null) {
                            AccountCallback callback = sheet.callback;
                            // The inherited callback field is typed AccountCallback, so it is
                            // narrowed again here.
                            FileIntentImportCallback appCallback = callback instanceof FileIntentImportCallback ? (FileIntentImportCallback) callback : null;
                            if (appCallback != null) appCallback.onImportActionSelected(sheet, list, (FileAction) channel);
                        }
                        // Dismissal comes after the import report and then triggers onDismiss with
                        // its own dismissed report.
                        sheet.dismiss();
                        return Unit.INSTANCE;
                    }
                };
                cs2.setPayload(onImportSelected);
            }
            ImportFileIntentActionViewKt.ImportFileIntentActionView(intents, moduleAccessList, accountViewModel, (Function2) onImportSelected, cs2, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            cs2.clearPending();
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.getClass();
        // Deletes the file of each intent before the base handling; a null list deletes nothing.
        // The import path dismisses instead of cancelling, so it never reaches this deletion.
        List list = this.intents;
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ((XwFileIntent) iterator.next()).deleteFile();
            }
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.getClass();
        // Runs on every dismissal, including after cancel and after an import; the intents passed
        // may be null.
        AccountCallback callback = this.callback;
        FileIntentImportCallback callback2 = callback instanceof FileIntentImportCallback ? (FileIntentImportCallback) callback : null;
        if (callback2 != null) {
            callback2.onImportSheetDismissed(this, this.intents);
        }
        super.onDismiss(dialog);
    }
}
