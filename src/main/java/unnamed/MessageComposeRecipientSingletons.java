/*
 * Holds one composable lambda, created once in the static initializer, that draws a full-width
 * divider one dp high filled with the secondary background color. dividerContent is its body. It
 * either emits the spacer, wrapped in trace start and end events while tracing is active, or skips
 * drawing when the composer says it need not run.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.res.ColorResources_androidKt;

import kotlin.Unit;
import de.jalrinex.komfortcloud.R;

public final class MessageComposeRecipientSingletons {
    public static final MessageComposeRecipientSingletons INSTANCE = new MessageComposeRecipientSingletons();

    public static LayoutScope recipientBoxLambda1;

    public final LayoutScope getRecipientBoxLambda() {
        return recipientBoxLambda1;
    }

    static {
        // The numeric key and the false flag go to the factory unchanged. The lambda casts its
        // untyped arguments to the item scope, the composer and the change bits.
        recipientBoxLambda1 = ComposableLambdaFactory.create(440668567, false,
                (LayoutScope) (itemScope, composer, changed) -> dividerContent((LazyItemScope) itemScope, (ConversationState) composer, (Integer) changed));
    }

    public static Unit dividerContent(LazyItemScope lazyItemScope, ConversationState conversationState, int changed) {
        // The change bits decide whether this pass can be skipped. When shouldExecute returns
        // false, the else branch calls clearPending instead of drawing.
        if (conversationState.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventStart(440668567, changed, -1, "de.almelor.project.android.xworks.components.messagecompose.recipient.ComposableSingletons$MessageComposeRecipientConversationKt.lambda$440668567.<anonymous> (messageComposeRecipientConversation.kt:66)");
            }
            SpacerKt.Spacer(Backgrounds.background(OffsetKt.height(OffsetKt.fillMaxWidthDefault(BuilderBase.EMPTY, 0.0f, 1, null), Dp.of(1.0f)), ColorResources_androidKt.colorResource(R.color.colorBackgroundSecondary, conversationState, 6), Painters.RECTANGLE), conversationState, 0);
            if (ComposerTraceKt.isTraceInProgress()) {
                ComposerTraceKt.traceEventEnd();
            }
        } else {
            conversationState.clearPending();
        }
        return Unit.INSTANCE;
    }
}
