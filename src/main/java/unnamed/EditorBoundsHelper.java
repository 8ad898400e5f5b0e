/*
 * Sets both the editor bounds and the handwriting bounds of a CursorAnchorInfo builder to the same
 * rectangle, converted with RectConverter.toRectF, and returns the builder for chaining.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorBoundsInfo;

public final class EditorBoundsHelper {
    public static final EditorBoundsHelper INSTANCE = new EditorBoundsHelper();

    public static final CursorAnchorInfo.Builder applyEditorBounds(CursorAnchorInfo.Builder builder, Rect2 rect) {
        return builder.setEditorBoundsInfo(new EditorBoundsInfo.Builder().setEditorBounds(RectConverter.toRectF(rect)).setHandwritingBounds(RectConverter.toRectF(rect)).build());
    }
}
