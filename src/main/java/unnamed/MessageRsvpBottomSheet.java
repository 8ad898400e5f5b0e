/*
 * Shows an RSVP bottom sheet for one message's calendar event, drawn with Compose inside an
 * inflated layout. newInstance puts the message uuid, the event, a list of concurrent events and
 * the permissions into the arguments Bundle, and onCreate reads them back into fields.
 * onViewCreated then sets up the toolbar, gets a MessageViewModel and sets the Compose content.
 * That content is a chain of lambdas: composeSheet applies the theme, composeSurface adds a
 * full-size surface and composeRsvpContent shows the RSVP screen. Closing and submitting reach the
 * parent fragment only when it implements RsvpBottomSheetListener; otherwise they are dropped.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.jalrinex.komfortcloud.R;

public final class MessageRsvpBottomSheet extends BaseBottomSheetFragment {

    public static final Companion Companion = new Companion(null);

    public static final String TAG = MessageRsvpBottomSheet.class.getSimpleName();
    /**
     * Each Bundle key starts with the simple class name, so MESSAGE_UUID_KEY is
     * "MessageRsvpBottomSheet.message_uuid", and onCreate must read with these same constants.
     */
    public static final String MESSAGE_UUID_KEY = TAG + ".message_uuid";
    public static final String CALENDAR_EVENT_KEY = TAG + ".calendar_event";
    public static final String CONCURRENT_EVENT_LIST_KEY = TAG + ".concurrent_event_list";
    public static final String PERMISSIONS_KEY = TAG + ".permissions";
    public static final int MAX_VISIBLE_EVENTS = 8;

    /**
     * Set in onCreateView from R.id.compose_view; while it is null, onViewCreated sets no content.
     */
    public androidx.compose.ui.platform.ComposeView composeView;
    /**
     * onCreate reads this with an empty-string default, so it is null only when the sheet had no
     * arguments; composeRsvpContent checks for that case.
     */
    public String messageUuid;
    public de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent calendarEvent;
    /**
     * Read from the arguments in onCreate and passed unchanged, possibly null, to the RSVP screen.
     */
    public java.util.List<de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent> concurrentEvents;
    public de.almelor.project.android.xworks.components.modules.cache.XwModule.Permissions permissions;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * Each Companion key getter delegates to the matching static getter of the outer class, so
         * both return the same string.
         */
        public final java.lang.String getCalendarEventKey() {
            return MessageRsvpBottomSheet.getCalendarEventKey();
        }

        public final java.lang.String getConcurrentEventListKey() {
            return MessageRsvpBottomSheet.getConcurrentEventListKey();
        }

        public final java.lang.String getMessageUuidKey() {
            return MessageRsvpBottomSheet.getMessageUuidKey();
        }

        public final java.lang.String getPermissionsKey() {
            return MessageRsvpBottomSheet.getPermissionsKey();
        }

        /**
         * Puts all four values into the arguments under the class's keys, which onCreate reads
         * back. The list is copied into a new ArrayList because putParcelableArrayList takes an
         * ArrayList, so a null list throws NullPointerException at that copy.
         */
        public final MessageRsvpBottomSheet newInstance(java.lang.String uuid, de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent calendarEvent, java.util.List list, de.almelor.project.android.xworks.components.modules.cache.XwModule.Permissions permissions) {
            MessageRsvpBottomSheet messageRsvpBottomSheet = new MessageRsvpBottomSheet();
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString(getMessageUuidKey(), uuid);
            bundle.putParcelable(getCalendarEventKey(), calendarEvent);
            bundle.putParcelableArrayList(getConcurrentEventListKey(), new java.util.ArrayList(list));
            bundle.putParcelable(getPermissionsKey(), permissions);
            messageRsvpBottomSheet.setArguments(bundle);
            return messageRsvpBottomSheet;
        }
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, FrameLayout container) {
        // With attachToRoot true, LayoutInflater returns the container itself, so the ComposeView
        // is looked up inside the container.
        android.view.View view = inflater.inflate(R.layout.fragment_bottom_sheet_compose, container, true);
        if (view != null) {
            this.composeView = (androidx.compose.ui.platform.ComposeView) view.findViewById(R.id.compose_view);
        }
        return view;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and composeRsvpContent then reports
        // messageUuid as uninitialized.
        android.os.Bundle arguments = getArguments();
        if (arguments != null) {
            this.messageUuid = arguments.getString(MESSAGE_UUID_KEY, "");
            // From API 33 the type-checked getParcelable overloads are used; older releases have
            // only the untyped ones, which is why the else branch casts.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                this.calendarEvent = arguments.getParcelable(CALENDAR_EVENT_KEY, de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent.class);
                this.concurrentEvents = arguments.getParcelableArrayList(CONCURRENT_EVENT_LIST_KEY, de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent.class);
                this.permissions = arguments.getParcelable(PERMISSIONS_KEY, de.almelor.project.android.xworks.components.modules.cache.XwModule.Permissions.class);
            } else {
                this.calendarEvent = (de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent) arguments.getParcelable(CALENDAR_EVENT_KEY);
                this.concurrentEvents = arguments.getParcelableArrayList(CONCURRENT_EVENT_LIST_KEY);
                this.permissions = (de.almelor.project.android.xworks.components.modules.cache.XwModule.Permissions) arguments.getParcelable(PERMISSIONS_KEY);
            }
        }
    }

    @Override
    public void onViewCreated(android.view.View view) {
        // The callback is the parent fragment only when it implements RsvpBottomSheetListener;
        // with no parent fragment, getParentFragment returns null and the callback is null.
        Fragment parent = getParentFragment();
        this.callback = parent instanceof RsvpBottomSheetListener ? (RsvpBottomSheetListener) parent : null;
        // The toolbar field is not declared in this class and may be null, so each toolbar step
        // checks it on its own.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(R.string.lblCalendarRsvpTitle);
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.inflateMenu(R.menu.options_menu_bottom_sheet_compose_generic);
        }
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 != null) {
            // Menu clicks go to the static onMenuItemClick, with this sheet as its first argument.
            toolbar3.setOnMenuItemClickListener(menuItem -> onMenuItemClick(this, menuItem));
        }
        setUpBottomSheet();
        // The ViewModel is built by the model's own factory and scoped to this fragment, with the
        // application passed in the creation extras under EXTRAS_KEY; the activity's application
        // must be a BaseApplication or the cast fails.
        ViewModelProvider.Factory factory = MessageViewModel.Companion.getFACTORY();
        MutableExtras extras = new MutableExtras(null, 1, null);
        extras.set(MessageViewModel.Companion.getEXTRAS_KEY(), (BaseApplication) requireActivity().getApplication());
        final MessageViewModel messageViewModel = ViewModelProvider.Companion.create(this, factory, extras).get(MessageViewModel.class);
        androidx.compose.ui.platform.ComposeView composeView = this.composeView;
        if (composeView != null) {
            // The root composable lambda uses key -1275239055, the same key that composeSheet
            // passes to traceEventStart.
            composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1275239055, true,
                    (Function2) (p1, p2) -> composeSheet(this, messageViewModel, ConversationState.of(p1), (Integer) p2)));
        }
    }

    /**
     * Returns false for any item other than menu_close, so the click is not consumed; for
     * menu_close it notifies the listener if one is set and returns true in both cases.
     */
    public static boolean onMenuItemClick(MessageRsvpBottomSheet sheet, MenuItem item) {
        if (item.getItemId() != R.id.menu_close) {
            return false;
        }
        AccountCallback callback = sheet.callback;
        // The callback is checked against RsvpBottomSheetListener again here because it is read as
        // an AccountCallback.
        RsvpBottomSheetListener listener = callback instanceof RsvpBottomSheetListener ? (RsvpBottomSheetListener) callback : null;
        if (listener != null) {
            listener.onRsvpSheetClosed(sheet);
        }
        return true;
    }

    /**
     * applyFlag receives whether the low two bits of i differ from 2, plus the low bit of i; for i
     * = 2 that is (false, 0), and for i = 3 it is (true, 1). When applyFlag returns true, the
     * surface lambda is rendered inside ComposeXworksTheme with first argument false; otherwise
     * clearPending is called.
     */
    public static Unit composeSheet(MessageRsvpBottomSheet messageRsvpBottomSheet, final MessageViewModel messageViewModel, ConversationState conversationState, int i) {
        if (conversationState.applyFlag((i & 3) != 2, i & 1)) {
            // Each traceEventStart in this chain is paired with a traceEventEnd check at the end
            // of the same branch, and both are guarded by isTraceInProgress.
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-1275239055, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.XwMessageRsvpBottomSheet.onContentViewInflated.<anonymous> (XwMessageRsvpBottomSheet.kt:89)");
            }
            // The surface lambda is given conversationState and key 1417172036, the key that
            // composeSurface traces with.
            ComposableLambda surface = ComposableLambdaKt.rememberComposableLambda(1417172036, true,
                    (Function2) (p1, p2) -> composeSurface(messageRsvpBottomSheet, messageViewModel, ConversationState.of(p1), (Integer) p2),
                    conversationState, 54);
            XworksTheme.ComposeXworksTheme(false, (Function2) (p1, p2) -> surface.invoke((Composer) p1, (Integer) p2), conversationState, 48, 1);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            conversationState.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Middle layer of the chain: with the same applyFlag gate, it places composeRsvpContent inside
     * Surfaces.surface, whose modifier fills all the available size (fraction 1.0f).
     */
    public static final Unit composeSurface(final MessageRsvpBottomSheet messageRsvpBottomSheet, final MessageViewModel messageViewModel, ConversationState conversationState, int i) {
        if (conversationState.applyFlag((i & 3) != 2, i & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(1417172036, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.XwMessageRsvpBottomSheet.onContentViewInflated.<anonymous>.<anonymous> (XwMessageRsvpBottomSheet.kt:90)");
            }
            Surfaces.surface(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), (Function2) ComposableLambdaKt.rememberComposableLambda(-187112631, true,
                    (Function2) (p1, p2) -> composeRsvpContent(messageRsvpBottomSheet, messageViewModel, ConversationState.of(p1), (Integer) p2),
                    conversationState, 54), conversationState, 48);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            conversationState.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Innermost layer: it reads the sheet's fields during composition and passes them, the
     * ViewModel and a remembered submit callback to MessageRsvpScreen.RsvpContent.
     */
    public static final Unit composeRsvpContent(final MessageRsvpBottomSheet messageRsvpBottomSheet, final MessageViewModel messageViewModel, ConversationState conversationState, int i) {
        if (conversationState.applyFlag((i & 3) != 2, i & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-187112631, i, -1, "de.almelor.project.android.xworks.components.message.dialog.rsvp.XwMessageRsvpBottomSheet.onContentViewInflated.<anonymous>.<anonymous>.<anonymous> (XwMessageRsvpBottomSheet.kt:91)");
            }
            String messageUuid = messageRsvpBottomSheet.messageUuid;
            // A null messageUuid means onCreate found no arguments, and
            // Objects2.throwUninitialized is called with the field name.
            if (messageUuid == null) {
                Objects2.throwUninitialized("messageUuid");
                messageUuid = null;
            }
            de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent xwCalendarEvent = messageRsvpBottomSheet.calendarEvent;
            java.util.List list = messageRsvpBottomSheet.concurrentEvents;
            boolean changed = conversationState.remove(messageRsvpBottomSheet);
            Object currentValue = conversationState.getValue();
            // Re-create the submit callback only when the sheet instance changed or nothing is remembered yet
            if (changed || currentValue == ConversationState.EMPTY_HOLDER.getEmpty()) {
                Function4 onSubmit = (p1, p2, p3, p4) -> onRsvpSubmitted(messageRsvpBottomSheet,
                        (de.almelor.project.android.xworks.components.message.cache.XwMessage) p1,
                        (de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent) p2,
                        (RsvpStatus) p3, (String) p4);
                // Storing the new callback with setPayload lets later recompositions reuse it
                // instead of building a new Function4 each time.
                conversationState.setPayload(onSubmit);
                currentValue = onSubmit;
            }
            // The remembered value is read as Object, so it is cast back to Function4 here.
            MessageRsvpScreen.RsvpContent(messageUuid, xwCalendarEvent, list, messageViewModel, (Function4) currentValue, conversationState, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            conversationState.clearPending();
        }
        return Unit.INSTANCE;
    }

    /**
     * Forwards a submission only when both the message and the event are non-null and the callback
     * implements RsvpBottomSheetListener; rsvp and feedback are passed on without checks, and in
     * every other case nothing is forwarded.
     */
    public static final Unit onRsvpSubmitted(MessageRsvpBottomSheet messageRsvpBottomSheet, de.almelor.project.android.xworks.components.message.cache.XwMessage xwMessage, de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent xwCalendarEvent, RsvpStatus rsvp, String feedback) {
        RsvpBottomSheetListener listener;
        if (xwMessage != null && xwCalendarEvent != null && (listener = messageRsvpBottomSheet.callback instanceof RsvpBottomSheetListener ? (RsvpBottomSheetListener) messageRsvpBottomSheet.callback : null) != null) {
            listener.onRsvpSubmitted(messageRsvpBottomSheet, xwMessage, xwCalendarEvent, rsvp, feedback);
        }
        return Unit.INSTANCE;
    }

    public static final String getMessageUuidKey() {
        return MESSAGE_UUID_KEY;
    }

    public static final String getCalendarEventKey() {
        return CALENDAR_EVENT_KEY;
    }

    public static final String getConcurrentEventListKey() {
        return CONCURRENT_EVENT_LIST_KEY;
    }

    public static final String getPermissionsKey() {
        return PERMISSIONS_KEY;
    }
}
