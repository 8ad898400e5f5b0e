package unnamed;

import androidx.compose.runtime.ComposerKt;

/**
 * Composition tracing and the runtime's failed-check report. Tracing runs through the runtime's
 * tracer, so it records only while one is installed.
 */
public abstract class ComposerTraceKt {

    public static boolean isTraceInProgress() {
        return ComposerKt.isTraceInProgress();
    }

    public static boolean isTracing() {
        return isTraceInProgress();
    }

    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {
        ComposerKt.traceEventStart(key, dirty1, dirty2, info);
    }

    public static void traceStart(int key, int dirty1, int dirty2, String info) {
        traceEventStart(key, dirty1, dirty2, info);
    }

    public static void traceEventEnd() {
        ComposerKt.traceEventEnd();
    }

    public static void traceEnd() {
        traceEventEnd();
    }

    /**
     * A broken runtime invariant: always throws.
     */
    public static Void fail(String message) {
        return ComposerKt.composeRuntimeError(message);
    }
}
