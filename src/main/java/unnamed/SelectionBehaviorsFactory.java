/*
 * Supplies platform text-selection behaviors to Compose text. rememberPlatformSelectionBehaviors
 * returns null below API 28; from 28 on, it creates an AndroidSelectionBehaviors through
 * behaviorsFactory and keeps it across recompositions until an input changes. updateSelectionState
 * routes a selection update either through those behaviors or, when they are unavailable, straight
 * to the supplied callback, and applies SelectionUpdater whenever both the text and the offsets
 * are present. behaviorsFactory is a mutable static, so replacing it changes what later remembers
 * create.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.text.intl.LocaleList;
import kotlin.jvm.functions.Function4;
import android.content.Context;
import android.os.Build;

public abstract class SelectionBehaviorsFactory {
    /**
     * Its default value comes from defaultSelectionDependency, and
     * rememberPlatformSelectionBehaviors reads it through the composer.
     */
    public static final EffectHandle platformSelectionBehaviorsProvider = CompositionLocalKt.createEffectHandleFromBlock(SelectionBehaviorsFactory::defaultSelectionDependency);
    public static Function4 behaviorsFactory = (coroutineContext, context, selectionMode, localeList) -> createPlatformBehaviors((CoroutineContext2) coroutineContext, (Context) context, (SelectionMode) selectionMode, (LocaleList) localeList);

    public static CoroutineContext2 defaultSelectionDependency() {
        return DefaultTokens.getAlternateEasing();
    }

    public static AndroidSelectionBehaviors createPlatformBehaviors(CoroutineContext2 coroutineContext, Context context, SelectionMode selectionMode, LocaleList localeList) {
        return new AndroidSelectionBehaviors(coroutineContext, context, selectionMode, localeList);
    }

    public static final boolean isSelectionMatch(SelectionMatch selectionMatch, CharSequence charSequence, long j) {
        return selectionMatches(selectionMatch, charSequence, j);
    }

    public static final void updateSelectionState(GestureEventBuffer gestureEventBuffer, Context context, boolean z, CharSequence charSequence, TextOffsets textOffsets, CharSequenceResolver charSequenceResolver, Function1 calendarData) {
        // Fallback path for API levels below 28, missing text or offsets, or a resolver that is
        // not AndroidSelectionBehaviors: the callback runs directly on the buffer, before any
        // SelectionUpdater step.
        if (Build.VERSION.SDK_INT < 28 || charSequence == null || textOffsets == null || charSequenceResolver == null || !(charSequenceResolver instanceof AndroidSelectionBehaviors)) {
            calendarData.invoke(gestureEventBuffer);
            if (charSequence != null && textOffsets != null) {
                SelectionUpdater.apply(gestureEventBuffer, context, z, charSequence, textOffsets.getOffset());
            }
        } else {
            ((AndroidSelectionBehaviors) charSequenceResolver).applySelection(gestureEventBuffer, charSequence, textOffsets.getOffset(), calendarData);
            // On this path the behaviors receive the callback, and SelectionUpdater runs after
            // them with the same text and offset.
            SelectionUpdater.apply(gestureEventBuffer, context, z, charSequence, textOffsets.getOffset());
        }
    }

    /**
     * Both the packed offset and the text must match; the offsets are compared first, and the
     * texts through Objects2.areEqual.
     */
    public static final boolean selectionMatches(SelectionMatch selectionMatch, CharSequence charSequence, long j) {
        return TextOffsets.equalOffsets(j, selectionMatch.getOffset()) && Objects2.areEqual(charSequence, selectionMatch.getText());
    }

    public static final CharSequenceResolver rememberPlatformSelectionBehaviors(SelectionMode selectionMode, LocaleList localeList, ConversationState composerVar, int i) {
        composerVar.setIndex(430530635);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(430530635, i, -1, "androidx.compose.foundation.text.selection.rememberPlatformSelectionBehaviors (PlatformSelectionBehaviors.android.kt:95)");
        }
        // The early return below API 28 ends the trace and flushes the queue just as the normal
        // path does, so both exits leave the composer in the same state.
        if (Build.VERSION.SDK_INT < 28) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
            composerVar.flushQueue();
            return null;
        }
        Context context = (Context) composerVar.resolve(CompositionLocals.getLocalContext());
        CoroutineContext2 coroutineContext2 = (CoroutineContext2) composerVar.resolve(platformSelectionBehaviorsProvider);
        // Recreate the behaviors whenever one of the inputs changed.
        boolean zChanged = composerVar.containsPayload(coroutineContext2) | composerVar.containsPayload(context)
                | ((i & 0xe ^ 6) > 4 && composerVar.acceptsCount(selectionMode.ordinal()) || (i & 6) == 4)
                | ((i & 0x70 ^ 0x30) > 32 && composerVar.containsPayload(localeList) || (i & 0x30) == 32);
        // A stored value is reused unless zChanged is set; the empty-holder sentinel means nothing
        // has been remembered yet, so the first composition always creates behaviors.
        Object objRememberedValue = composerVar.getValue();
        if (zChanged || objRememberedValue == ConversationState.EMPTY_HOLDER.getValue()) {
            // Created through the replaceable behaviorsFactory rather than the constructor, so a
            // swapped factory takes effect the next time the behaviors are recreated.
            objRememberedValue = (CharSequenceResolver) behaviorsFactory.invoke(coroutineContext2, context, selectionMode, localeList);
            composerVar.setPayload(objRememberedValue);
        }
        CharSequenceResolver platformSelectionBehaviors = (CharSequenceResolver) objRememberedValue;
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        composerVar.flushQueue();
        return platformSelectionBehaviors;
    }
}
