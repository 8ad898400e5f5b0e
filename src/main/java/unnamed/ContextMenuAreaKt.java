/*
 * Composable wrapper that forwards a text field selection manager and its content lambda to
 * Compose's ContextMenuArea. It works out change bits for both arguments, skips the body when
 * applyFlag allows it, and registers a restart that re-enters through ContextMenuArea. addMenuItem
 * adds a resource-backed item only when it is visible.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.res.Resources;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

public abstract class ContextMenuAreaKt {
    public static final Unit ContextMenuArea(TextFieldSelectionManager contextMenuState, Function2 suspendFunction2, int changed, ConversationState conversationState, int force) {
        // Bit 0 is set in the caller's flags before they pass through
        // ComposerChanges.updateChangedFlags.
        ContextMenuAreaInternal(contextMenuState, suspendFunction2, conversationState, ComposerChanges.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void addMenuItem(GestureEventBuffer gestureEventBuffer, Resources resources, ResourceItem item, boolean visible, Function1 calendarData) {
        // The item is added only when visible is true.
        if (visible) {
            ResourceMenuHelper.addItem(gestureEventBuffer, item.getIcon(), resources.getString(item.getLabelResId()), item.getEnabled(), calendarData);
        }
    }

    public static final void ContextMenuAreaInternal(TextFieldSelectionManager contextMenuState, Function2 suspendFunction2, ConversationState conversationState, int changed) {
        int dirty;
        ConversationState conversationState2;
        // The same key 2080741862 is passed to traceEventStart below.
        ConversationState group = conversationState.withLimit(2080741862);
        // When bits 1 and 2 of changed (mask 6) are both clear, the state of contextMenuState is
        // worked out here: 4 if group.remove reports it, else 2. For changed 0 and remove
        // returning true, dirty becomes 4.
        if ((changed & 6) == 0) {
            if (group.remove(contextMenuState)) {
                dirty = 4;
            } else {
                dirty = 2;
            }
            dirty |= changed;
        } else {
            dirty = changed;
        }
        // Mask 48 does the same for suspendFunction2, adding 32 or 16 to dirty.
        if ((changed & 48) == 0) {
            if (group.remove(suspendFunction2)) {
                conversationState2 = group;
                dirty |= 32;
            } else {
                conversationState2 = group;
                dirty |= 16;
            }
        } else {
            conversationState2 = group;
        }
        // (dirty & 19) != 18 is false only when bit 0 is clear and bits 1 and 4 are set; for dirty
        // 18 the first argument is false. If applyFlag then returns false, the body is skipped and
        // clearPending runs.
        if (conversationState2.applyFlag((dirty & 19) != 18, dirty & 1)) {
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceEventStart(2080741862, dirty, -1, "androidx.compose.foundation.text.ContextMenuArea (ContextMenu.android.kt:33)");
            }
            // Mask 126 passes bits 1 to 6 through and drops bit 0.
            ContextMenu_androidKt.ContextMenuArea(contextMenuState, suspendFunction2, conversationState2, dirty & 126);
            if (ComposerTraceKt.isTracing()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            conversationState2.clearPending();
        }
        ScopeUpdate p = conversationState2.getOptions();
        if (p != null) {
            // The restart calls ContextMenuArea with the original changed flags.
            p.updateScope((composer, force) -> ContextMenuArea(contextMenuState, suspendFunction2, changed, (ConversationState) composer, (Integer) force));
        }
    }
}
