/*
 * Routes stylus handwriting gestures to GestureHandler when a text state is present. Performed
 * gestures yield an int result. The result goes to the consumer through the executor when one is
 * given, and directly on the calling thread otherwise. Preview gestures return the handler's
 * boolean, or false without a text state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class HandwritingGestureDispatcher {
    public static final HandwritingGestureDispatcher INSTANCE = new HandwritingGestureDispatcher();

    public static void deliverResult(IntConsumer consumer, int result) {
        consumer.accept(result);
    }

    public final void dispatchGesture(TextInputState chipText, EditableTextState editableText,
                                      HandwritingGesture gesture, ChipStyle launchOptions,
                                      Executor executor, IntConsumer intConsumer, Function1 transformedOffest) {
        int result;
        if (chipText != null) {
            result = GestureHandler.INSTANCE.performGesture(chipText, gesture, editableText, launchOptions, transformedOffest);
        } else {
            // Without a text field the gesture is reported as failed.
            result = 3;
        }
        // Without a consumer the result is dropped, although the gesture has already been
        // performed.
        if (intConsumer == null) return;
        // Copied into a local that is never reassigned, so the lambda can capture it.
        int finalResult = result;
        if (executor != null) {
            executor.execute(() -> deliverResult(intConsumer, finalResult));
        } else {
            intConsumer.accept(result);
        }
    }

    public final boolean dispatchPreviewableGesture(TextInputState chipText, EditableTextState editableText,
                                                    PreviewableHandwritingGesture gesture, CancellationSignal signal) {
        boolean result = false;
        if (chipText != null) {
            result = GestureHandler.INSTANCE.previewGesture(chipText, gesture, editableText, signal);
        }
        return result;
    }
}
