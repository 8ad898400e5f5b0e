package unnamed;

import android.content.res.Resources;

public abstract class StringResources {
    /**
     * The id is resolved against the Resources provided by the composition. changed is passed only to
     * tracing.
     */
    public static final String getStringResource(int id, ConversationState conversationState2, int changed) {
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceStart(-2083411200, changed, -1, "androidx.compose.foundation.text.getString (ContextMenuStrings.android.kt:55)");
        }
        String string = ((Resources) conversationState2.resolve(CompositionLocals.getLocalResources())).getString(id);
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceEnd();
        }
        return string;
    }
}
