package unnamed;

import android.content.res.Resources;

public abstract class StringResources {
    /**
     * The id is resolved against the Resources provided by the composition. i3 is passed only to
     * tracing.
     */
    public static final String getStringResource(int i2, ConversationState conversationState2, int i3) {
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceStart(-2083411200, i3, -1, "androidx.compose.foundation.text.getString (ContextMenuStrings.android.kt:55)");
        }
        String string = ((Resources) conversationState2.resolve(CompositionLocals.getLocalResources())).getString(i2);
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceEnd();
        }
        return string;
    }
}
