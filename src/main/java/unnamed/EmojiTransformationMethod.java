/*
 * Wraps an optional text transformation and passes the result through EmojiCompat.
 * getTransformation applies the delegate first and then emoji processing, while focus changes go
 * only to the delegate. In the layout editor preview the source text is returned untouched, with
 * neither step applied.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public class EmojiTransformationMethod implements TransformationMethod {

    /**
     * May be null, in which case the source text goes straight to emoji processing and focus
     * changes are ignored.
     */
    public final TransformationMethod delegate;

    public TransformationMethod getDelegate() {
        return this.delegate;
    }

    public EmojiTransformationMethod(TransformationMethod delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View v) {
        if (v.isInEditMode()) {
            return source;
        } else {
            CharSequence output = source;

            TransformationMethod method = delegate;
            if (method != null) {
                output = method.getTransformation(source, v);
            }

            // Emoji processing only runs once the emoji data has loaded (load state 1).
            return output != null && EmojiCompat.get().getLoadState() == 1 ? EmojiCompat.get().process(output) : output;
        }
    }
    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if(delegate != null)
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
    }
}
