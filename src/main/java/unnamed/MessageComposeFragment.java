/*
 * Runs the message compose screen. Companion.newInstance writes a Bundle that onCreate reads into
 * fields, and onViewCreated builds a ComposeViewModel from those fields. It then sets a
 * three-level Compose tree (theme, surface, compose view) whose callbacks route back into static
 * helpers on this class. The toolbar menu mirrors view-model state through onPrepareOptionsMenu,
 * which runs again after sends, draft saves and state changes. Attachment actions go through
 * permission tasks or the host's cloud picker, and each result handled for this fragment ends in
 * attachFiles. composeViewModel must be set before any menu, back or Compose callback runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.modules.cache.XwModuleArgs;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.richtext.XwRichEditTextToolbar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MessageComposeFragment extends BasePermissionFragment {
    /**
     * Holds the bundle key getters and the factory used by the static newInstance.
     */
    public static final Companion Companion = new Companion();
    public static final String ACTION_KEY;
    public static final String RECIPIENT_LIST_KEY;
    public static final String TAG;
    public static final String TEMPLATE_KEY;
    public static final String TYPE_KEY;
    public static final String UUID_KEY;

    public MessageAction action;
    public ComposeView composeView;
    public ComposeViewModel composeViewModel;
    public XwRichEditTextToolbar richTextToolbar;
    public List recipients;
    public MessageType type;
    public Toolbar toolbar;
    public String uuid;
    public XwMessageTemplate template;

    /**
     * Kept as a field so one listener instance is registered on the toolbar; it only forwards to
     * the static onMenuItemSelected.
     */
    public final Toolbar.OnMenuItemClickListener menuItemClickListener = item -> onMenuItemSelected(this, item);

    static {
        // TAG must be assigned first because every key is built from it; with the simple name
        // MessageComposeFragment, ACTION_KEY becomes "MessageComposeFragment.message_action".
        TAG = MessageComposeFragment.class.getSimpleName();
        ACTION_KEY = TAG + ".message_action";
        TYPE_KEY = TAG + ".message_type";
        UUID_KEY = TAG + ".message_uuid";
        TEMPLATE_KEY = TAG + ".message_template";
        RECIPIENT_LIST_KEY = TAG + ".message_recipient_list";
    }

    /**
     * Dispatches toolbar clicks, and the return value is what the listener reports as handled.
     * Discard, save draft and send return the view model's own booleans rather than a fixed true,
     * and unknown ids return false.
     */
    public static boolean onMenuItemSelected(MessageComposeFragment fragment, MenuItem item) {
        item.getClass();
        int itemId = item.getItemId();
        if (itemId == R.id.menu_discard) {
            ComposeViewModel composeViewModel = fragment.composeViewModel;
            if (composeViewModel == null) {
                Checks.throwUninitializedProperty("composeViewModel");
                composeViewModel = null;
            }
            // The saving flag is read before closeScreen, so the returned value reflects the state
            // at the moment of the click.
            boolean isSaving = composeViewModel.getSaving().getValue();
            fragment.closeScreen();
            return isSaving;
        }
        if (itemId == R.id.menu_save_draft) {
            ComposeViewModel composeViewModel2 = fragment.composeViewModel;
            if (composeViewModel2 == null) {
                Checks.throwUninitializedProperty("composeViewModel");
                composeViewModel2 = null;
            }
            boolean draftSaved = composeViewModel2.saveDraft();
            Toolbar toolbar = fragment.toolbar;
            if (toolbar != null) {
                Menu menu = toolbar.getMenu();
                menu.getClass();
                // Re-running onPrepareOptionsMenu refreshes the title and item states after the
                // draft save; it is skipped when no toolbar view exists.
                fragment.onPrepareOptionsMenu(menu);
            }
            return draftSaved;
        }
        switch (itemId) {
            case R.id.menu_attachment:
                // The attachment item itself triggers nothing here but still counts as handled.
                return true;
            case R.id.menu_attachment_camera:
                fragment.takePhoto();
                return true;
            case R.id.menu_attachment_cloud:
                fragment.openCloudFilePicker();
                return true;
            case R.id.menu_attachment_local:
                fragment.pickLocalFile();
                return true;
            case R.id.menu_attachment_scanner:
                fragment.scanDocument();
                return true;
            case R.id.menu_send: {
                ComposeViewModel composeViewModel3 = fragment.composeViewModel;
                if (composeViewModel3 == null) {
                    Checks.throwUninitializedProperty("composeViewModel");
                    composeViewModel3 = null;
                }
                // submit is called with false, and the menu is refreshed afterwards so send, save
                // draft and attachment pick up the dialog state's lock flag.
                boolean submitted = composeViewModel3.submit(false);
                Toolbar toolbar2 = fragment.toolbar;
                if (toolbar2 != null) {
                    Menu menu2 = toolbar2.getMenu();
                    menu2.getClass();
                    fragment.onPrepareOptionsMenu(menu2);
                }
                return submitted;
            }
            case R.id.menu_settings:
                fragment.openSettings();
                return true;
            default:
                return false;
        }
    }

    /**
     * Outermost Compose level: wraps surfaceContent in a remembered composable lambda and renders
     * it inside ComposeXworksTheme.
     */
    public static Unit themeContent(MessageComposeFragment fragment, Composer composer, int changed) {
        // When the low two bits of changed equal 2 (e.g. changed = 2 or 6), the first argument is
        // false and a skipping composer jumps to skipToGroupEnd; changed = 0 or 1 always runs the
        // body.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Tracing calls happen only while a trace is in progress, and each start is paired
            // with the end below.
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-646142739, changed, -1,
                        "de.almelor.project.android.xworks.components.messagecompose.XwMessageComposeFragment.onViewCreated.<anonymous> (XwMessageComposeFragment.kt:133)");
            }
            // The numeric key identifies this lambda's group across recompositions and must stay
            // stable for the lambda to be reused rather than rebuilt.
            ComposableLambda surface = ComposableLambdaKt.rememberComposableLambda(1687230144, true,
                    (BinaryFunction) (composerArg, changedArg) -> surfaceContent(fragment, (Composer) composerArg, (Integer) changedArg),
                    composer, 54);
            XworksTheme.ComposeXworksTheme(false, (Function2) (c, ch) -> surface.invoke((Composer) c, (Integer) ch), ConversationState.of(composer), 48, 1);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The back arrow closes the screen directly, without the saving check that isBackPressHandled
     * makes.
     */
    public static void onNavigationClick(MessageComposeFragment fragment, View view) {
        fragment.closeScreen();
    }

    public static final MessageComposeFragment newInstance(MessageAction action, MessageType type, String uuid, XwMessageTemplate template, List recipients) {
        return Companion.newInstance(action, type, uuid, template, recipients);
    }

    /**
     * Middle Compose level: a surface filling the whole size (fraction 1.0) whose content is
     * composeContent in a remembered lambda.
     */
    public static final Unit surfaceContent(MessageComposeFragment fragment, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(1687230144, changed, -1,
                        "de.almelor.project.android.xworks.components.messagecompose.XwMessageComposeFragment.onViewCreated.<anonymous>.<anonymous> (XwMessageComposeFragment.kt:134)");
            }
            Surfaces.surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0F),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-230720827, true,
                            (BinaryFunction) (composerArg, changedArg) -> composeContent(fragment, (Composer) composerArg, (Integer) changedArg),
                            composer, 54), composer, 48);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Innermost Compose level: reads isMultiPane and the view model, builds seven remembered
     * callbacks and passes them to MessageComposeView in its fixed parameter order.
     */
    public static final Unit composeContent(MessageComposeFragment fragment, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-230720827, changed, -1,
                        "de.almelor.project.android.xworks.components.messagecompose.XwMessageComposeFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (XwMessageComposeFragment.kt:135)");
            }
            boolean multiPane = fragment.isMultiPane();
            ComposeViewModel composeViewModel = fragment.composeViewModel;
            if (composeViewModel == null) {
                Checks.throwUninitializedProperty("composeViewModel");
                composeViewModel = null;
            }
            // Each callback is remembered and only recreated when the fragment instance changes.
            boolean invalid = composer.changed(fragment);
            // rememberedValue reads slots in call order, so the seven remember blocks below must
            // keep their sequence, or each would receive another block's stored lambda.
            Object richTextDialogChanged = composer.rememberedValue();
            // Empty means no value is stored yet, as on first composition; a changed fragment also
            // replaces the stored lambda.
            if (invalid || richTextDialogChanged == Composer.Companion.getEmpty()) {
                richTextDialogChanged = (BinaryFunction) (controller, visible) -> showRichTextEditor(fragment, (EditorController) controller, (Boolean) visible);
                composer.updateRememberedValue(richTextDialogChanged);
            }
            BinaryFunction richTextDialogCallback = (BinaryFunction) richTextDialogChanged;
            boolean invalid2 = composer.changed(fragment);
            Object richTextStyle = composer.rememberedValue();
            if (invalid2 || richTextStyle == Composer.Companion.getEmpty()) {
                richTextStyle = (BinaryFunction) (controller, command) -> applyFormat(fragment, (EditorController) controller, (EditorCommand) command);
                composer.updateRememberedValue(richTextStyle);
            }
            BinaryFunction richTextStyleCallback = (BinaryFunction) richTextStyle;
            boolean invalid3 = composer.changed(fragment);
            Object richTextAction = composer.rememberedValue();
            if (invalid3 || richTextAction == Composer.Companion.getEmpty()) {
                richTextAction = (UnaryFunction) controller -> toggleFormat(fragment, (EditorController) controller);
                composer.updateRememberedValue(richTextAction);
            }
            UnaryFunction richTextActionCallback = (UnaryFunction) richTextAction;
            boolean invalid4 = composer.changed(fragment);
            Object state = composer.rememberedValue();
            if (invalid4 || state == Composer.Companion.getEmpty()) {
                state = (UnaryFunction) composeState -> onStateChanged(fragment, (MessageComposeState) composeState);
                composer.updateRememberedValue(state);
            }
            UnaryFunction stateCallback = (UnaryFunction) state;
            boolean invalid5 = composer.changed(fragment);
            Object apiError = composer.rememberedValue();
            if (invalid5 || apiError == Composer.Companion.getEmpty()) {
                apiError = (UnaryFunction) error -> onApiError(fragment, (XwApiError) error);
                composer.updateRememberedValue(apiError);
            }
            UnaryFunction apiErrorCallback = (UnaryFunction) apiError;
            boolean invalid6 = composer.changed(fragment);
            Object error = composer.rememberedValue();
            if (invalid6 || error == Composer.Companion.getEmpty()) {
                error = (UnaryFunction) message -> onError(fragment, (String) message);
                composer.updateRememberedValue(error);
            }
            UnaryFunction errorCallback = (UnaryFunction) error;
            boolean invalid7 = composer.changed(fragment);
            Object success = composer.rememberedValue();
            if (invalid7 || success == Composer.Companion.getEmpty()) {
                success = (UnaryFunction) message -> onSuccess(fragment, (String) message);
                composer.updateRememberedValue(success);
            }
            // The success callback goes in last and is cast inline, but follows the same remember
            // rule as the others.
            MessageComposeViewKt.MessageComposeView(multiPane, composeViewModel, richTextDialogCallback, richTextStyleCallback,
                    richTextActionCallback, stateCallback, apiErrorCallback, errorCallback, (UnaryFunction) success, composer, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows or hides the rich-text toolbar for the given controller. The same field is used both
     * as the toolbar type, for show and hide, and as a View, for visibility, so the toolbar's own
     * state and its layout visibility change together. Each step is skipped when the view is null,
     * e.g. before onCreateView.
     */
    public static final Unit showRichTextEditor(MessageComposeFragment fragment, EditorController controller, boolean isVisible) {
        controller.getClass();
        if (isVisible) {
            XwRichEditTextToolbar editorToolbar = fragment.richTextToolbar;
            if (editorToolbar != null) {
                editorToolbar.show(controller);
            }
            View editorView = fragment.richTextToolbar;
            if (editorView != null) {
                editorView.setVisibility(View.VISIBLE);
            }
        } else {
            XwRichEditTextToolbar editorToolbar2 = fragment.richTextToolbar;
            if (editorToolbar2 != null) {
                editorToolbar2.hideToolbar();
            }
            View editorView2 = fragment.richTextToolbar;
            if (editorView2 != null) {
                editorView2.setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Opens the toolbar's popup for one editor command; nothing happens without the toolbar view.
     */
    public static final Unit applyFormat(MessageComposeFragment fragment, EditorController controller, EditorCommand command) {
        controller.getClass();
        command.getClass();
        XwRichEditTextToolbar editorToolbar = fragment.richTextToolbar;
        if (editorToolbar != null) {
            editorToolbar.showPopup(controller, command);
        }
        return Unit.INSTANCE;
    }

    /**
     * Rebinds the toolbar buttons to the controller so their states follow the current editor.
     */
    public static final Unit toggleFormat(MessageComposeFragment fragment, EditorController controller) {
        controller.getClass();
        XwRichEditTextToolbar editorToolbar = fragment.richTextToolbar;
        if (editorToolbar != null) {
            editorToolbar.rebindButtons(controller);
        }
        return Unit.INSTANCE;
    }

    /**
     * The passed state is only null-checked; onPrepareOptionsMenu reads the current state from the
     * view model itself.
     */
    public static final Unit onStateChanged(MessageComposeFragment fragment, MessageComposeState state) {
        state.getClass();
        Toolbar toolbar = fragment.toolbar;
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            menu.getClass();
            fragment.onPrepareOptionsMenu(menu);
        }
        return Unit.INSTANCE;
    }

    /**
     * API errors, general errors and success all end the same way, with the screen closed; the
     * error and message values are not displayed by this class.
     */
    public static final Unit onApiError(MessageComposeFragment fragment, XwApiError apiError) {
        fragment.closeScreen();
        return Unit.INSTANCE;
    }

    public static final Unit onError(MessageComposeFragment fragment, String message) {
        message.getClass();
        fragment.closeScreen();
        return Unit.INSTANCE;
    }

    public static final Unit onSuccess(MessageComposeFragment fragment, String message) {
        message.getClass();
        fragment.closeScreen();
        return Unit.INSTANCE;
    }

    /**
     * Does nothing at all, with no message, unless the host is a MainActivity with a non-null
     * cloudPicker.
     */
    private final void openCloudFilePicker() {
        FragmentActivity fragmentHost = requireActivity();
        CloudPicker cloudPicker = null;
        MainActivity mainActivity;
        if (fragmentHost instanceof MainActivity) {
            mainActivity = (MainActivity) fragmentHost;
        } else {
            mainActivity = null;
        }
        if (mainActivity != null) {
            cloudPicker = mainActivity.cloudPicker;
        }
        if (cloudPicker != null) {
            FragmentActivity activity = requireActivity();
            activity.getClass();
            // Unlike the local file, camera and scan actions, no permission request precedes this
            // launch, and the handler dismisses no dialogs before attaching.
            cloudPicker.launch((MainActivity) activity, new AbstractActivityResultHandler() {
                @Override
                public void onResult(ActivityHost host, ActivityResult result, CaptureResult captureResult) {
                    host.getClass();
                    captureResult.getClass();
                    boolean successful = captureResult.isSuccessful();
                    MessageComposeFragment fragment = MessageComposeFragment.this;
                    if (successful) {
                        fragment.attachFiles(captureResult.getResult());
                        return;
                    }
                    // requireContext throws IllegalStateException if the fragment has detached by
                    // the time a failed result arrives.
                    Toast.makeText(fragment.requireContext(), R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Requests camera and write storage with the scan disclosure text. ScanDocumentPermission.run
     * needs both names in the returned list before it launches the scanner.
     */
    private final void scanDocument() {
        Context hostContext = requireContext();
        requestPermissions(new ScanDocumentPermission(this, hostContext), R.string.disclosureScanDocument,
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Requests read storage with the file upload disclosure; ChooseFilePermission.run opens the
     * chooser once that name comes back.
     */
    private final void pickLocalFile() {
        Context hostContext = requireContext();
        requestPermissions(new ChooseFilePermission(this, hostContext), R.string.disclosurePickFileUpload,
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Requests camera and read storage with the capture disclosure; TakePhotoPermission.run checks
     * both names before it starts the camera.
     */
    private final void takePhoto() {
        Context hostContext = requireContext();
        requestPermissions(new TakePhotoPermission(this, hostContext), R.string.disclosureCaptureFileUpload,
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Routes a finished result to the view model by its runtime type. Null or invalid results show
     * the file-error toast. A valid result of a type not matched below is dropped without a toast,
     * and an empty file or id list attaches nothing, also without a toast.
     */
    public final void attachFiles(DocumentResult result) {
        if (result != null && result.isValid()) {
            if (result instanceof FilePickResult) {
                // Each picked file is attached through its own attachFile call.
                for (File file : ((FilePickResult) result).getFiles()) {
                    ComposeViewModel composeViewModel = this.composeViewModel;
                    if (composeViewModel == null) {
                        Checks.throwUninitializedProperty("composeViewModel");
                        composeViewModel = null;
                    }
                    composeViewModel.attachFile(file);
                }
            } else {
                // CaptureType is tested before CloudPickResult and CameraDocumentResult, so an
                // object matching several of these types is handled as a capture.
                if (result instanceof CaptureType) {
                    ComposeViewModel composeViewModel2 = this.composeViewModel;
                    if (composeViewModel2 == null) {
                        Checks.throwUninitializedProperty("composeViewModel");
                        composeViewModel2 = null;
                    }
                    composeViewModel2.attachFile(((CaptureType) result).getFile());
                    return;
                }
                if (result instanceof CloudPickResult) {
                    // Cloud results carry string ids, not files, and go through attachCloudFile
                    // one by one.
                    for (String path : ((CloudPickResult) result).getCloudIds()) {
                        ComposeViewModel composeViewModel3 = this.composeViewModel;
                        if (composeViewModel3 == null) {
                            Checks.throwUninitializedProperty("composeViewModel");
                            composeViewModel3 = null;
                        }
                        composeViewModel3.attachCloudFile(path);
                    }
                } else if (result instanceof CameraDocumentResult) {
                    ComposeViewModel composeViewModel4 = this.composeViewModel;
                    if (composeViewModel4 == null) {
                        Checks.throwUninitializedProperty("composeViewModel");
                        composeViewModel4 = null;
                    }
                    composeViewModel4.attachFile(((CameraDocumentResult) result).getFile());
                }
            }
            return;
        }
        Toast.makeText(requireContext(), R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens mailbox settings on top of this screen. The fragment is added rather than replaced
     * into view_container_master, so this fragment stays beneath it, and the back stack entry lets
     * back remove the settings again.
     */
    private final void openSettings() {
        hideKeyboard();
        MailboxSettingsFragment fragment = MailboxSettingsFragment.newInstanceWithArgs(this.isTablet,
                XwModuleArgs.fromUri(Uri.parse("xworks://app/settings/0/0/1")));
        String fragmentTag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.getClass();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The tag is the full class name, while the back stack entry uses the simple name; a
        // lookup by tag must use getName.
        transaction.add(R.id.view_container_master, fragment, MailboxSettingsFragment.class.getName());
        transaction.addToBackStack(fragmentTag);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    @Override
    public void setContentOffset(int x) {
        View contentView = composeView;
        if (contentView != null) {
            contentView.setPadding(x, 0, x, 0);
        }
    }

    @Override
    public boolean configureToolbar(Toolbar toolbar) {
        toolbar.getClass();
        toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        return true;
    }

    @Override
    public View getToolbarView() {
        return this.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            MessageAction messageAction;
            // From API 33 the typed getSerializable is used and a missing action falls back to
            // CREATE. Below 33 the value must be present, since getClass on a null result throws
            // NullPointerException.
            if (sdkInt >= 33) {
                messageAction = args.getSerializable(ACTION_KEY, MessageAction.class);
                if (messageAction == null) {
                    messageAction = MessageAction.CREATE;
                }
            } else {
                Serializable serializedAction = args.getSerializable(ACTION_KEY);
                serializedAction.getClass();
                messageAction = (MessageAction) serializedAction;
            }
            this.action = messageAction;
            MessageType messageType;
            // The same split applies to the type, with EMAIL as the API 33 fallback.
            if (sdkInt >= 33) {
                messageType = args.getSerializable(TYPE_KEY, MessageType.class);
                if (messageType == null) {
                    messageType = MessageType.EMAIL;
                }
            } else {
                Serializable serializedType = args.getSerializable(TYPE_KEY);
                serializedType.getClass();
                messageType = (MessageType) serializedType;
            }
            this.type = messageType;
            this.uuid = args.getString(UUID_KEY);
            // Template and recipients may be null on every API level; newInstance stores null
            // recipients when the list was empty.
            this.template = sdkInt >= 33 ? args.getParcelable(TEMPLATE_KEY, XwMessageTemplate.class)
                    : (XwMessageTemplate) args.getParcelable(TEMPLATE_KEY);
            this.recipients = sdkInt >= 33 ? args.getParcelableArrayList(RECIPIENT_LIST_KEY, XwMessageRecipient.class)
                    : args.getParcelableArrayList(RECIPIENT_LIST_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View view = inflater.inflate(R.layout.fragment_message_compose_compose, container, false);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.composeView = (ComposeView) view.findViewById(R.id.compose_view);
        this.richTextToolbar = (XwRichEditTextToolbar) view.findViewById(R.id.edit_text_options);
        return view;
    }

    @Override
    public boolean isBackPressHandled() {
        ComposeViewModel composeViewModel = this.composeViewModel;
        if (composeViewModel == null) {
            Checks.throwUninitializedProperty("composeViewModel");
            composeViewModel = null;
        }
        if (composeViewModel.getSaving().getValue()) {
            ComposeViewModel composeViewModel2 = this.composeViewModel;
            if (composeViewModel2 == null) {
                Checks.throwUninitializedProperty("composeViewModel");
                composeViewModel2 = null;
            }
            composeViewModel2.hideDialog();
            return true;
        }
        return super.isBackPressHandled();
    }

    @Override
    public boolean shouldDisplayContent() {
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.getClass();
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            ComposeViewModel composeViewModel = this.composeViewModel;
            if (composeViewModel == null) {
                Checks.throwUninitializedProperty("composeViewModel");
                composeViewModel = null;
            }
            if (((CharSequence) composeViewModel.getSubject().getValue()).length() > 0) {
                ComposeViewModel composeViewModel2 = this.composeViewModel;
                if (composeViewModel2 == null) {
                    Checks.throwUninitializedProperty("composeViewModel");
                    composeViewModel2 = null;
                }
                toolbar.setTitle((CharSequence) composeViewModel2.getSubject().getValue());
            } else {
                MessageAction messageAction = this.action;
                if (messageAction == null) {
                    Checks.throwUninitializedProperty("action");
                    messageAction = null;
                }
                // REPLY_ALL and REPLY share the reply title, FORWARD gets its own, and every other
                // action, CREATE included, gets the write title.
                switch (messageAction) {
                    case REPLY_ALL:
                    case REPLY:
                        toolbar.setTitle(R.string.actionMailboxReply);
                        break;
                    case FORWARD:
                        toolbar.setTitle(R.string.actionMailboxForward);
                        break;
                    default:
                        toolbar.setTitle(R.string.lblModuleMailboxWrite);
                        break;
                }
            }
        }
        ComposeViewModel composeViewModel3 = this.composeViewModel;
        if (composeViewModel3 == null) {
            Checks.throwUninitializedProperty("composeViewModel");
            composeViewModel3 = null;
        }
        MessageComposeState state = composeViewModel3.getState().getValue();
        ComposeViewModel composeViewModel4 = this.composeViewModel;
        if (composeViewModel4 == null) {
            Checks.throwUninitializedProperty("composeViewModel");
            composeViewModel4 = null;
        }
        SendUiState dialogStateFlow = composeViewModel4.getDialogStateFlow().getValue();
        MenuItem sendItem = menu.findItem(R.id.menu_send);
        if (sendItem != null) {
            sendItem.setVisible(state.hasPreferences());
            sendItem.setEnabled(state.hasPreferences() && !dialogStateFlow.isLocked());
        }
        MenuItem saveDraftItem = menu.findItem(R.id.menu_save_draft);
        if (saveDraftItem != null) {
            saveDraftItem.setVisible(state.hasPreferences());
            saveDraftItem.setEnabled(state.hasPreferences() && !dialogStateFlow.isLocked());
        }
        MenuItem discardItem = menu.findItem(R.id.menu_discard);
        if (discardItem != null) {
            discardItem.setVisible(state.hasPreferences());
            discardItem.setEnabled(state.hasPreferences());
        }
        MenuItem attachmentItem = menu.findItem(R.id.menu_attachment);
        if (attachmentItem != null) {
            attachmentItem.setVisible(state.hasPreferences());
            attachmentItem.setEnabled(!state.hasPreferences() ? false : !dialogStateFlow.isLocked());
        }
        MenuItem settingsItem = menu.findItem(R.id.menu_settings);
        if (settingsItem != null) {
            settingsItem.setVisible(state.hasPreferences());
            settingsItem.setEnabled(state.hasPreferences());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        ComposeViewModel.Companion viewModelKeys = ComposeViewModel.Companion;
        ViewModelProvider.Factory factory = viewModelKeys.getFactory();
        MutableExtras extras = new MutableExtras(null, 1, null);
        ViewModelExtras.Key sessionKey = viewModelKeys.getSessionKey();
        Application application = requireActivity().getApplication();
        application.getClass();
        // The session extra is the Application cast to BaseApplication; an application of another
        // type throws ClassCastException here.
        extras.set(sessionKey, (BaseApplication) application);
        ViewModelExtras.Key modeKey = viewModelKeys.getModeKey();
        MessageAction messageAction = this.action;
        if (messageAction == null) {
            Checks.throwUninitializedProperty("action");
            messageAction = null;
        }
        extras.set(modeKey, messageAction);
        ViewModelExtras.Key configKey = viewModelKeys.getConfigKey();
        MessageType messageType = this.type;
        if (messageType == null) {
            Checks.throwUninitializedProperty("type");
            messageType = null;
        }
        extras.set(configKey, messageType);
        // uuid, template and recipients are passed even when null; only action and type go through
        // the uninitialized checks.
        extras.set(viewModelKeys.getMessageIdKey(), this.uuid);
        extras.set(viewModelKeys.getTemplateKey(), this.template);
        extras.set(viewModelKeys.getRecipientsKey(), this.recipients);
        // With this fragment as owner, the view model is scoped to the fragment. A recreated view
        // in the same fragment gets the existing instance, and the extras only matter when it is
        // first created.
        this.composeViewModel = ViewModelProvider.Companion.create(this, factory, extras).get(ComposeViewModel.class);
        ComposeView composeView = this.composeView;
        if (composeView != null) {
            // composableLambdaInstance is used because setContent is called outside any
            // composition; the nested levels use rememberComposableLambda instead.
            composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-646142739, true,
                    (BinaryFunction) (composerArg, changedArg) -> themeContent(this, (Composer) composerArg, (Integer) changedArg)));
        }
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            MessageAction titleAction = this.action;
            if (titleAction == null) {
                Checks.throwUninitializedProperty("action");
                titleAction = null;
            }
            // Sets the action-based title up front; the onPrepareOptionsMenu call below replaces
            // it with the subject when one is already filled in.
            switch (titleAction) {
                case REPLY_ALL:
                case REPLY:
                    toolbar.setTitle(R.string.actionMailboxReply);
                    break;
                case FORWARD:
                    toolbar.setTitle(R.string.actionMailboxForward);
                    break;
                default:
                    toolbar.setTitle(R.string.lblModuleMailboxWrite);
                    break;
            }
            if (shouldTintToolbar()) {
                // The mailbox colour is applied only when shouldTintToolbar allows it, using the
                // toolbar context's theme.
                toolbar.setBackgroundColor(toolbar.getContext().getResources().getColor(R.color.colorMailbox, toolbar.getContext().getTheme()));
            }
            // The menu must be inflated before onPrepareOptionsMenu runs, since that method finds
            // the items by id and skips those it cannot find.
            toolbar.inflateMenu(R.menu.options_menu_message_compose);
            toolbar.setOnMenuItemClickListener(this.menuItemClickListener);
            configureToolbar(toolbar);
            Menu menu = toolbar.getMenu();
            menu.getClass();
            onPrepareOptionsMenu(menu);
        }
    }

    /**
     * Exposes the bundle keys and the factory, so other code can build or read the same argument
     * bundle.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getActionKey() {
            return MessageComposeFragment.ACTION_KEY;
        }

        public final String getRecipientListKey() {
            return MessageComposeFragment.RECIPIENT_LIST_KEY;
        }

        public final String getTemplateKey() {
            return MessageComposeFragment.TEMPLATE_KEY;
        }

        public final String getTypeKey() {
            return MessageComposeFragment.TYPE_KEY;
        }

        public final String getUuidKey() {
            return MessageComposeFragment.UUID_KEY;
        }

        /**
         * action and type are required, since getClass throws on null, while uuid and template may
         * be null. Recipients are copied into a new ArrayList only when non-empty, so an empty
         * list and null both store null under RECIPIENT_LIST_KEY.
         */
        public final MessageComposeFragment newInstance(MessageAction action, MessageType type, String uuid, XwMessageTemplate template, List recipients) {
            action.getClass();
            type.getClass();
            MessageComposeFragment fragment = new MessageComposeFragment();
            Bundle args = new Bundle();
            args.putSerializable(getActionKey(), action);
            args.putSerializable(getTypeKey(), type);
            args.putString(getUuidKey(), uuid);
            args.putParcelable(getTemplateKey(), template);
            String recipientListKey = getRecipientListKey();
            Collection recipientCollection = (Collection) recipients;
            args.putParcelableArrayList(recipientListKey,
                    recipientCollection != null && !recipientCollection.isEmpty() ? new ArrayList<XwMessageRecipient>(recipientCollection) : null);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
