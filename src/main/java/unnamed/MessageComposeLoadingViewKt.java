/*
 * Two UI functions share one restartable protocol. MessageComposeLoadingView fills defaults for
 * height, width fraction and vertical padding, builds a padded and sized modifier, and delegates
 * to MessageComposeLoadingViewImpl, which emits a Spacer wrapped in circularProgress. Each
 * function opens its scope with withLimit and an integer key, then packs per-parameter change bits
 * into changedInstance. applyFlag decides whether the body runs; otherwise clearPending is called.
 * Optional trace events bracket the body. Last, getOptions().updateScope registers a lambda that
 * calls the matching Recompose helper.
 */
package unnamed;

import kotlin.Unit;

public abstract class MessageComposeLoadingViewKt {
    /**
     * The restart entry point re-enters with bit 0 of changedFlags set and ignores force. It
     * returns Unit so it fits the restart lambda.
     */
    public static Unit MessageComposeLoadingViewRecompose(float height, float widthFraction, float verticalPadding, int changedFlags, int defaultMask, ConversationState conversationState, int force) {
        MessageComposeLoadingView(height, widthFraction, verticalPadding, conversationState, ComposerChanges.updateChangedFlags(changedFlags | 1), defaultMask);
        return Unit.INSTANCE;
    }

    public static Unit MessageComposeLoadingViewImplRecompose(BuilderBase builderBase, int changedFlags, int defaultMask, ConversationState composer, int force) {
        MessageComposeLoadingViewImpl(builderBase, composer, ComposerChanges.updateChangedFlags(changedFlags | 1), defaultMask);
        return Unit.INSTANCE;
    }

    public static final void MessageComposeLoadingView(float height, float widthFraction, float verticalPadding, ConversationState conversationState, int changedFlags, int defaultMask) {
        // The same integer key is passed to traceEventStart below.
        ConversationState composerSeat = conversationState.withLimit(-305392371);
        // Bit 0 of defaultMask marks height as defaulted; its slot is then forced to 6 so it is never compared.
        int heightDefaulted = defaultMask & 1;
        int changedInstance;
        if (heightDefaulted != 0) {
            changedInstance = changedFlags | 6;
        } else if ((changedFlags & 6) == 0) {
            // Each parameter owns a two-bit slot: mask 6 for height, 48 for widthFraction, 384 for
            // verticalPadding. A caller-filled slot is kept as is. Otherwise acceptsScale true
            // stores the upper bit (4) and false the lower one (2).
            changedInstance = (composerSeat.acceptsScale(height) ? 4 : 2) | changedFlags;
        } else {
            changedInstance = changedFlags;
        }
        int widthFractionDefaulted = defaultMask & 2;
        if (widthFractionDefaulted != 0) {
            changedInstance |= 48;
        } else if ((changedFlags & 48) == 0) {
            changedInstance |= composerSeat.acceptsScale(widthFraction) ? 32 : 16;
        }
        int verticalPaddingDefaulted = defaultMask & 4;
        if (verticalPaddingDefaulted != 0) {
            changedInstance |= 384;
        } else if ((changedFlags & 384) == 0) {
            changedInstance |= composerSeat.acceptsScale(verticalPadding) ? 256 : 128;
        }
        // Mask 147 keeps bit 0 and the lower bit of each slot. With changedFlags 0 and every
        // acceptsScale false, changedInstance is 2|16|128 = 146, so the first argument is false.
        // If height's check is true instead, 4|16|128 = 148 and 148 & 147 = 144, so it is true.
        // Restarts set bit 0, which always gives 147 and therefore true.
        if (composerSeat.applyFlag((changedInstance & 147) != 146, changedInstance & 1)) {
            // Default arguments: 20dp, 0.6 and 4dp
            if (heightDefaulted != 0) {
                height = Dp.of(20.0F);
            }
            if (widthFractionDefaulted != 0) {
                widthFraction = 0.6F;
            }
            if (verticalPaddingDefaulted != 0) {
                verticalPadding = Dp.of(4.0F);
            }
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-305392371, changedInstance, -1, "de.almelor.project.android.xworks.components.messagecompose.MessageComposeLoadingView (MessageComposeLoadingView.kt:18)");
            }
            // The modifier is padded by 16dp and verticalPadding, then given height, then
            // fillMaxWidth(widthFraction). It is passed on with changed flags 0 and default mask
            // 0.
            MessageComposeLoadingViewImpl(OffsetKt.fillMaxWidth(OffsetKt.height(PaddingKt.padding(BuilderBase.Default, Dp.of(16.0F), verticalPadding), height), widthFraction), composerSeat, 0, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            composerSeat.clearPending();
        }
        // Copies are needed because the parameters were reassigned above, and a Java lambda can
        // only capture effectively final locals.
        float finalHeight = height;
        float finalWidthFraction = widthFraction;
        float finalVerticalPadding = verticalPadding;
        ScopeUpdate scopeUpdate = composerSeat.getOptions();
        if (scopeUpdate != null) {
            // The original changedFlags and defaultMask are passed again, so defaulted parameters are refilled on
            // restart.
            scopeUpdate.updateScope((composer, changed) -> MessageComposeLoadingViewRecompose(finalHeight, finalWidthFraction, finalVerticalPadding, changedFlags, defaultMask, (ConversationState) composer, (Integer) changed));
        }
    }

    public static final void MessageComposeLoadingViewImpl(BuilderBase modifier, ConversationState conversationState, int changedFlags, int defaultMask) {
        // The same integer key is used for traceEventStart below.
        ConversationState composer = conversationState.withLimit(-997113944);
        int modifierDefaulted = defaultMask & 1;
        int changedInstance;
        if (modifierDefaulted != 0) {
            changedInstance = changedFlags | 6;
        } else if ((changedFlags & 6) == 0) {
            // Here the single modifier slot (mask 6) is 4 when containsPayload is true and 2 when
            // it is false.
            changedInstance = (composer.containsPayload(modifier) ? 4 : 2) | changedFlags;
        } else {
            changedInstance = changedFlags;
        }
        // The body is skipped only when bit 0 is clear and the slot's lower bit is set. Example:
        // containsPayload false gives 2, and 2 & 3 = 2, so the first argument is false.
        if (composer.applyFlag((changedInstance & 3) != 2, changedInstance & 1)) {
            if (modifierDefaulted != 0) {
                modifier = BuilderBase.Default;
            }
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(-997113944, changedInstance, -1, "de.almelor.project.android.xworks.components.messagecompose.MessageComposeLoadingViewImpl (MessageComposeLoadingView.kt:26)");
            }
            // Only the modifier's slot bits (changedInstance & 14) are forwarded, combined with
            // 384. The Spacer receives 0 as its flags.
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
            options.updateScope((scopeComposer, changed) -> MessageComposeLoadingViewImplRecompose(finalModifier, changedFlags, defaultMask, (ConversationState) scopeComposer, (Integer) changed));
        }
    }
}
