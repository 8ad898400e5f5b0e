package unnamed;

import kotlin.jvm.functions.Function1;
import android.os.CancellationSignal;
import android.text.Selection;
import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;
import android.view.inputmethod.SelectGesture;

/**
 * Carries out handwriting gestures on a text field: select or delete the text in an area, insert
 * text at a point. The result is one of the platform's gesture results (1 success, 2 unsupported,
 * 3 failed, 5 fallback).
 */
public final class GestureHandler {
    public static final GestureHandler INSTANCE = new GestureHandler();
    private static final int SUCCESS = 1;
    private static final int UNSUPPORTED = 2;
    private static final int FAILED = 3;
    private static final int FALLBACK = 5;

    private GestureHandler() {
    }

    public final int performGesture(TextInputState state, HandwritingGesture gesture, EditableTextState layout, ChipStyle viewConfiguration, Function1 offsetTransform) {
        if (layout == null) {
            return FAILED;
        }
        if (gesture instanceof SelectGesture) {
            long range = layout.getRangeInArea(((SelectGesture) gesture).getSelectionArea());
            if (range == -1L) {
                return fallback(state, gesture);
            }
            state.select(PackedRange.getStart(range), PackedRange.getEnd(range));
            return SUCCESS;
        }
        if (gesture instanceof DeleteGesture) {
            long range = layout.getRangeInArea(((DeleteGesture) gesture).getDeletionArea());
            if (range == -1L) {
                return fallback(state, gesture);
            }
            state.replace(PackedRange.getStart(range), PackedRange.getEnd(range), "");
            return SUCCESS;
        }
        if (gesture instanceof InsertGesture) {
            int offset = layout.getOffsetForPosition(((InsertGesture) gesture).getInsertionPoint());
            if (offset < 0) {
                return fallback(state, gesture);
            }
            state.replace(offset, offset, ((InsertGesture) gesture).getTextToInsert());
            return SUCCESS;
        }
        return UNSUPPORTED;
    }

    /** A preview shows the gesture's range as the selection; true when there is one. */
    public final boolean previewGesture(TextInputState state, PreviewableHandwritingGesture gesture, EditableTextState layout, CancellationSignal signal) {
        if (layout == null) {
            return false;
        }
        long range = -1L;
        if (gesture instanceof SelectGesture) {
            range = layout.getRangeInArea(((SelectGesture) gesture).getSelectionArea());
        } else if (gesture instanceof DeleteGesture) {
            range = layout.getRangeInArea(((DeleteGesture) gesture).getDeletionArea());
        }
        if (range == -1L) {
            return false;
        }
        state.select(PackedRange.getStart(range), PackedRange.getEnd(range));
        return true;
    }

    /**
     * The gesture's fallback text, when it has one, goes in at the cursor (the text's selection,
     * which may run backwards), replacing any selected text, as the platform's text view does.
     */
    private static int fallback(TextInputState state, HandwritingGesture gesture) {
        String text = gesture.getFallbackText();
        if (text == null) {
            return FAILED;
        }
        CharSequence current = state.getText();
        int start = Selection.getSelectionStart(current);
        int end = Selection.getSelectionEnd(current);
        state.replace(Math.min(start, end), Math.max(start, end), text);
        return FALLBACK;
    }
}
