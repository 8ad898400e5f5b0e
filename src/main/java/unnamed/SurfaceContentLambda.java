/*
 * Captures the arguments of a textSurface call so the call can run later as a two-argument
 * composable function. invoke casts its first argument to ConversationState and its second to
 * Integer, then forwards the twelve stored values plus those two to TextSurfaceKt.textSurface. It
 * returns whatever textSurface returns. The stored fields are final, so every invocation repeats
 * the same call, and only the composer and change value differ.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.text.TextAutoSize;

public final class SurfaceContentLambda implements Function2 {
    public final String text;
    public final BuilderBase modifier;
    public final TextStyle2 style;
    public final Function1 onClick;
    public final int changedFlags;
    public final boolean enabled;
    public final int changedFlags2;
    public final int changedFlags3;
    public final SizeProvider shape;
    public final int changedFlags4;
    public final int changedFlags5;
    public final TextAutoSize extraSpec;


    /**
     * The parameter order differs from the field declaration order: extraSpec comes before
     * changedFlags4 and changedFlags5, which is the same order invoke passes them to textSurface.
     */
    public SurfaceContentLambda(String text, BuilderBase modifier, TextStyle2 style,
                                Function1 onClick, int changedFlags, boolean enabled,
                                int changedFlags2, int changedFlags3, SizeProvider shape,
                                TextAutoSize extraSpec, int changedFlags4, int changedFlags5) {
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.enabled = enabled;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
        this.shape = shape;
        this.extraSpec = extraSpec;
        this.changedFlags4 = changedFlags4;
        this.changedFlags5 = changedFlags5;
    }

    @Override
    public final Object invoke(Object state, Object changed) {
        ConversationState conversationState = (ConversationState) state;
        return TextSurfaceKt.textSurface(text, modifier, style, onClick,
                changedFlags, enabled, changedFlags2, changedFlags3,
                shape, extraSpec, changedFlags4, changedFlags5,
                conversationState, (Integer) changed);
    }
}
