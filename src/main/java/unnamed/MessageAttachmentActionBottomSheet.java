/*
 * A bottom sheet that shows the actions for one message attachment through Compose. newInstance
 * packs the message UUID, attachment, module access list and permissions into the arguments;
 * onCreate unpacks them; onViewCreated sets the toolbar title and close menu, builds a
 * ModuleSyncViewModel and sets the Compose content. The content nests a theme, a full-size surface
 * and MessageAttachmentActions.actionView. The close item and attachment actions reach the parent
 * fragment only when it is a MessageAttachmentListener. onCreate has to fill the fields before
 * composition, which reads them.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import android.app.Application;
import androidx.lifecycle.viewmodel.CreationExtras;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;

import java.util.ArrayList;
import java.util.List;

public final class MessageAttachmentActionBottomSheet extends BaseBottomSheetFragment {

    public static final Companion Companion = new Companion(null);
    public static final int $stable;

    public static final String TAG;
    public static final String MESSAGE_UUID_KEY;
    public static final String ATTACHMENT_KEY;
    public static final String MODULE_ACCESS_LIST_KEY;
    public static final String PERMISSIONS_KEY;

    public ComposeView composeView;

    /**
     * Filled from the arguments in onCreate and read during composition; this stays null only when
     * there were no arguments.
     */
    public String messageUuid;

    public XwMessageAttachment attachment;

    public List<String> moduleAccessList;

    public XwModule.Permissions permissions;

    static {
        $stable = 8;
        // TAG is the simple class name, and each argument key is TAG followed by a dotted suffix
        // such as .message_uuid.
        TAG = MessageAttachmentActionBottomSheet.class.getSimpleName();
        MESSAGE_UUID_KEY = TAG + ".message_uuid";
        ATTACHMENT_KEY = TAG + ".message_attachment";
        MODULE_ACCESS_LIST_KEY = TAG + ".module_access_list";
        PERMISSIONS_KEY = TAG + ".permissions";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MessageAttachmentActionBottomSheet newInstance(String messageUuid, XwMessageAttachment attachment, List<String> moduleAccessList, XwModule.Permissions permissions) {
            MessageAttachmentActionBottomSheet sheet = new MessageAttachmentActionBottomSheet();
            Bundle bundle = new Bundle();
            Companion companion = MessageAttachmentActionBottomSheet.Companion;
            bundle.putString(companion.getMessageUuidKey(), messageUuid);
            bundle.putParcelable(companion.getAttachmentKey(), attachment);
            // moduleAccessList must not be null, since the ArrayList copy constructor rejects
            // null; the copy gives the Bundle the ArrayList type it stores.
            bundle.putStringArrayList(companion.getModuleAccessListKey(), new ArrayList<>(moduleAccessList));
            // Both the attachment and the permissions are stored as Parcelables, so onCreate reads
            // them back with getParcelable.
            bundle.putParcelable(companion.getPermissionsKey(), permissions);
            sheet.setArguments(bundle);
            return sheet;
        }

        public final String getMessageUuidKey() {
            return MessageAttachmentActionBottomSheet.getMessageUuidKey();
        }

        public final String getAttachmentKey() {
            return MessageAttachmentActionBottomSheet.getAttachmentKey();
        }

        public final String getModuleAccessListKey() {
            return MessageAttachmentActionBottomSheet.getModuleAccessListKey();
        }

        public final String getPermissionsKey() {
            return MessageAttachmentActionBottomSheet.getPermissionsKey();
        }

        public Companion() {}
    }

    public static final String getMessageUuidKey() {
        return MESSAGE_UUID_KEY;
    }

    public static final String getAttachmentKey() {
        return ATTACHMENT_KEY;
    }

    public static final String getModuleAccessListKey() {
        return MODULE_ACCESS_LIST_KEY;
    }

    public static final String getPermissionsKey() {
        return PERMISSIONS_KEY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, FrameLayout container) {
        View inflate;
        // With attach set to true, LayoutInflater returns the container itself, so the id lookup
        // searches the container; composeView stays null if no compose_view is found, and then no
        // content is set.
        inflate = inflater.inflate(R.layout.fragment_bottom_sheet_compose, container, true);
        if (inflate != null) {
            this.composeView = (ComposeView) inflate.findViewById(R.id.compose_view);
        }
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing UUID becomes an empty string; with no arguments at all, messageUuid stays
            // null and composition later throws.
            this.messageUuid = arguments.getString(MESSAGE_UUID_KEY, "");
            int sdkInt = Build.VERSION.SDK_INT;
            // API 33 and later use the typed getParcelable overload; earlier releases use the
            // untyped one with a cast.
            this.attachment = sdkInt >= 33 ? arguments.getParcelable(ATTACHMENT_KEY, XwMessageAttachment.class)
                    : (XwMessageAttachment) arguments.getParcelable(ATTACHMENT_KEY);
            // A missing list leaves moduleAccessList null; composition then uses an empty list
            // instead.
            this.moduleAccessList = arguments.getStringArrayList(MODULE_ACCESS_LIST_KEY);
            this.permissions = sdkInt >= 33 ? arguments.getParcelable(PERMISSIONS_KEY, XwModule.Permissions.class)
                    : (XwModule.Permissions) arguments.getParcelable(PERMISSIONS_KEY);
        }
    }

    @Override
    public void onViewCreated(View view) {
        Fragment parent = getParentFragment();
        // The listener is set only when the parent fragment is an AccountCallback. Otherwise
        // close and action events are dropped.
        this.callback = parent instanceof AccountCallback ? (AccountCallback) parent : null;
        // The title is the attachment's file name, falling back to the lblAttachment string when
        // there is no attachment or no name.
        Toolbar titleToolbar = this.toolbar;
        if (titleToolbar != null) {
            XwMessageAttachment currentAttachment = this.attachment;
            String title;
            if (currentAttachment == null || (title = currentAttachment.getFileName()) == null) {
                title = requireContext().getResources().getString(R.string.lblAttachment);
            }
            titleToolbar.setTitle(title);
        }
        Toolbar menuToolbar = this.toolbar;
        if (menuToolbar != null) {
            menuToolbar.inflateMenu(R.menu.options_menu_bottom_sheet_compose_generic);
        }
        Toolbar clickToolbar = this.toolbar;
        if (clickToolbar != null) {
            // Menu clicks go to onViewCreated$lambda$0, which handles only menu_close.
            clickToolbar.setOnMenuItemClickListener(item -> onViewCreated$lambda$0(this, item));
        }
        setUpBottomSheet();
        ModuleSyncViewModel.Companion viewModelCompanion = ModuleSyncViewModel.Companion;
        ViewModelProvider.Factory factory = viewModelCompanion.getViewModelFactory();
        // The factory gets the application through CreationExtras under the companion's key; the
        // application must be a BaseApplication or the cast throws, and the view model is scoped
        // to this fragment through ViewModelProvider.create(this, ...).
        MutableCreationExtras extras = new MutableCreationExtras();
        CreationExtras.Key applicationKey = viewModelCompanion.getExtrasKey();
        Application application = requireActivity().getApplication();
        extras.set(applicationKey, (BaseApplication) application);
        ModuleSyncViewModel viewModel = ViewModelProvider.Companion.create(this, factory, extras)
                .get(ModuleSyncViewModel.class);
        ComposeView contentView = this.composeView;
        if (contentView != null) {
            // The content is a composable lambda whose group key matches the key traced in
            // onViewCreated$lambda$4.
            contentView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(697657477, true,
                    (Function2) (composer, changed) -> onViewCreated$lambda$4(this, viewModel, (Composer) composer, (Integer) changed)));
        }
    }

    /**
     * Returns true to consume the close click even when no MessageAttachmentListener is set, and
     * false for every other item.
     */
    public static boolean onViewCreated$lambda$0(MessageAttachmentActionBottomSheet this$0, MenuItem it) {
        if (it.getItemId() == R.id.menu_close) {
            AccountCallback sheetListener = this$0.callback;
            MessageAttachmentListener actionListener;
            if (sheetListener instanceof MessageAttachmentListener) {
                actionListener = (MessageAttachmentListener) sheetListener;
            } else {
                actionListener = null;
            }
            if (actionListener != null) {
                // A close is reported through onMessageLoaded, with this sheet as the argument.
                actionListener.onMessageLoaded(this$0);
            }
            return true;
        }
        return false;
    }

    /**
     * Top composable level: unless the composer skips it, it wraps the remembered second-level
     * lambda in ComposeXworksTheme; the trace calls run only while a trace is in progress.
     */
    public static Unit onViewCreated$lambda$4(MessageAttachmentActionBottomSheet this$0, ModuleSyncViewModel viewModel, Composer composer, int $changed) {
        // Low bits of $changed other than 2 force the body to run; with 2, the composer may skip
        // to the group end. The two nested levels below use the same test.
        if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(697657477, $changed, -1, "de.almelor.project.android.xworks.components.message.dialog.attachment.XwMessageAttachmentActionBottomSheet.onContentViewInflated.<anonymous> (XwMessageAttachmentActionBottomSheet.kt:95)");
            }
            // rememberComposableLambda keeps one lambda instance across recompositions under key
            // -560405480, the same key that the next level traces.
            ComposableLambda themed = ComposableLambdaKt.rememberComposableLambda(-560405480, true,
                    (Function2) (nextComposer, nextChanged) -> onViewCreated$lambda$4$lambda$3(this$0, viewModel, (Composer) nextComposer, (Integer) nextChanged), composer, 54);
            XworksTheme.ComposeXworksTheme(false, (Function2) (nextComposer, nextChanged) -> themed.invoke((Composer) nextComposer, (Integer) nextChanged), ConversationState.of(composer), 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Second level: a surface filling all the space the sheet gives it, whose content is the
     * third-level lambda remembered under key 123804765.
     */
    public static final Unit onViewCreated$lambda$4$lambda$3(MessageAttachmentActionBottomSheet this$0, ModuleSyncViewModel viewModel, Composer composer, int $changed) {
        if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-560405480, $changed, -1, "de.almelor.project.android.xworks.components.message.dialog.attachment.XwMessageAttachmentActionBottomSheet.onContentViewInflated.<anonymous>.<anonymous> (XwMessageAttachmentActionBottomSheet.kt:96)");
            }
            Surfaces.surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0F),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(123804765, true,
                            (Function2) (nextComposer, nextChanged) -> onViewCreated$lambda$4$lambda$3$lambda$2(this$0, viewModel, (Composer) nextComposer, (Integer) nextChanged), composer, 54),
                    composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Third level: reads the sheet's fields at composition time, substitutes an empty list for a
     * null access list, and passes everything to actionView together with a remembered action
     * callback.
     */
    public static final Unit onViewCreated$lambda$4$lambda$3$lambda$2(MessageAttachmentActionBottomSheet this$0, ModuleSyncViewModel viewModel, Composer composer, int $changed) {
        if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(123804765, $changed, -1, "de.almelor.project.android.xworks.components.message.dialog.attachment.XwMessageAttachmentActionBottomSheet.onContentViewInflated.<anonymous>.<anonymous>.<anonymous> (XwMessageAttachmentActionBottomSheet.kt:97)");
            }
            String messageUuid = this$0.messageUuid;
            // A null UUID means onCreate found no arguments; Kotlin's uninitialized-property
            // exception is then thrown with the property name.
            if (messageUuid == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messageUuid");
                messageUuid = null;
            }
            XwMessageAttachment attachment = this$0.attachment;
            List list = this$0.moduleAccessList;
            List accessList = list == null ? CollectionsKt.emptyList() : list;
            boolean invalid = composer.changedInstance(this$0);
            // On the first composition rememberedValue returns the composer's empty marker, which
            // forces the callback to be built.
            Object callback = composer.rememberedValue();
            // the action callback is remembered and only rebuilt when the sheet instance changes
            if (invalid || callback == Composer.Companion.getEmpty()) {
                callback = (Function3) (clickedMessage, clickedAttachment, action) -> onViewCreated$lambda$4$lambda$3$lambda$2$lambda$1(this$0,
                        (XwMessage) clickedMessage, (XwMessageAttachment) clickedAttachment, (DownloadSource) action);
                composer.updateRememberedValue(callback);
            }
            MessageAttachmentActions.INSTANCE.actionView(messageUuid, attachment, accessList, viewModel, (Function3) callback, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Receives the clicked message, attachment and DownloadSource from the callback given to
     * actionView and forwards all three, together with this sheet, to onAttachmentClicked.
     */
    public static final Unit onViewCreated$lambda$4$lambda$3$lambda$2$lambda$1(MessageAttachmentActionBottomSheet this$0, XwMessage message, XwMessageAttachment attachment, DownloadSource sourceInfo) {
        // An action with a null message or attachment is ignored. Otherwise it reaches the parent
        // only if that parent implements MessageAttachmentListener.
        if (message != null && attachment != null) {
            AccountCallback sheetListener = this$0.callback;
            MessageAttachmentListener actionListener;
            if (sheetListener instanceof MessageAttachmentListener) {
                actionListener = (MessageAttachmentListener) sheetListener;
            } else {
                actionListener = null;
            }
            if (actionListener != null) {
                actionListener.onAttachmentClicked(this$0, message, attachment, sourceInfo);
            }
        }
        return Unit.INSTANCE;
    }
}
