package unnamed;

import kotlin.Unit;

/**
 * Loading indicator composables; each parameter takes bits in a changed-flags int, with a separate
 * defaults mask choosing which values get replaced.
 */
public abstract class MessageComposeLoadingViewKt {
    public static Unit MessageComposeLoadingViewRecompose(float f, float f2, float f3, int i, int i2, ConversationState conversationState, int i3) {
        // Setting bit 0 makes the skip test below fail, so a recomposition from the scope always
        // runs the body again.
        MessageComposeLoadingView(f, f2, f3, conversationState, ComposerChanges.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    public static Unit MessageComposeLoadingViewImplRecompose(BuilderBase builderBase, int i, int i2, ConversationState composer, int i3) {
        MessageComposeLoadingViewImpl(builderBase, composer, ComposerChanges.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    public static final void MessageComposeLoadingView(float f, float f2, float f3, ConversationState conversationState, int i, int i2) {
        ConversationState composerSeat = conversationState.withLimit(-305392371);
        // Bit 0 of i2 marks f as defaulted; its slot is then forced to 6 so it is never compared.
        int i5 = i2 & 1;
        int changedInstance;
        if (i5 != 0) {
            changedInstance = i | 6;
        } else if ((i & 6) == 0) {
            changedInstance = (composerSeat.acceptsScale(f) ? 4 : 2) | i;
        } else {
            changedInstance = i;
        }
        int i6 = i2 & 2;
        if (i6 != 0) {
            changedInstance |= 48;
        } else if ((i & 48) == 0) {
            changedInstance |= composerSeat.acceptsScale(f2) ? 32 : 16;
        }
        int i7 = i2 & 4;
        if (i7 != 0) {
            changedInstance |= 384;
        } else if ((i & 384) == 0) {
            changedInstance |= composerSeat.acceptsScale(f3) ? 256 : 128;
        }
        // Mask 147 keeps bit 0 and the low bit of each three-bit slot. With all three values
        // unchanged the flags are 2|16|128 = 146, so the body is skipped unless bit 0 is set.
        if (composerSeat.applyFlag((changedInstance & 147) != 146, changedInstance & 1)) {
            // Default arguments: 20dp, 0.6 and 4dp
            if (i5 != 0) {
                f = Dp.of(20.0F);
            }
            if (i6 != 0) {
                f2 = 0.6F;
            }
            if (i7 != 0) {
                f3 = Dp.of(4.0F);
            }
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-305392371, changedInstance, -1, "de.almelor.project.android.xworks.components.messagecompose.MessageComposeLoadingView (MessageComposeLoadingView.kt:18)");
            }
            // Inner call gets flags 0, so it compares the built modifier itself.
            MessageComposeLoadingViewImpl(OffsetKt.fillMaxWidth(OffsetKt.height(PaddingKt.padding(BuilderBase.Default, Dp.of(16.0F), f3), f), f2), composerSeat, 0, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composerSeat.clearPending();
        }
        // The restart lambda needs effectively final copies of the possibly defaulted values.
        float f4 = f;
        float f5 = f2;
        float f6 = f3;
        ScopeUpdate scopeUpdate = composerSeat.getOptions();
        if (scopeUpdate != null) {
            // The original i and i2 are passed again, so defaulted parameters are refilled on
            // restart.
            scopeUpdate.updateScope((composer, changed) -> MessageComposeLoadingViewRecompose(f4, f5, f6, i, i2, (ConversationState) composer, (Integer) changed));
        }
    }

    public static final void MessageComposeLoadingViewImpl(BuilderBase modifier, ConversationState conversationState, int i, int i2) {
        ConversationState composer = conversationState.withLimit(-997113944);
        int i3 = i2 & 1;
        int changedInstance;
        if (i3 != 0) {
            changedInstance = i | 6;
        } else if ((i & 6) == 0) {
            changedInstance = (composer.containsPayload(modifier) ? 4 : 2) | i;
        } else {
            changedInstance = i;
        }
        // Skipped only when the modifier reported unchanged (2) and bit 0 is clear.
        if (composer.applyFlag((changedInstance & 3) != 2, changedInstance & 1)) {
            if (i3 != 0) {
                modifier = BuilderBase.Default;
            }
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-997113944, changedInstance, -1, "de.almelor.project.android.xworks.components.messagecompose.MessageComposeLoadingViewImpl (MessageComposeLoadingView.kt:26)");
            }
            // The modifier's slot bits (mask 14) are forwarded to circularProgress.
            SpacerKt.Spacer(CircularProgressModifier.circularProgress(modifier, 0L, Dp.of(4.0F), composer, changedInstance & 14 | 384, 1), composer, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composer.clearPending();
        }
        ScopeUpdate options = composer.getOptions();
        if (options != null) {
            BuilderBase finalModifier = modifier;
            options.updateScope((scopeComposer, changed) -> MessageComposeLoadingViewImplRecompose(finalModifier, i, i2, (ConversationState) scopeComposer, (Integer) changed));
        }
    }
}
