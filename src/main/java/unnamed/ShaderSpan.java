/*
 * Text span that paints with a brush shader built for a stored size, applying its alpha first.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public final class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final ShaderBrush shaderBrush;
    public final MutableState shaderState;

    public final float alpha;

    public final State shaderDelegate;

    public ShaderSpan(ShaderBrush shaderBrush, float alpha) {
        this.shaderBrush = shaderBrush;
        this.alpha = alpha;
        // The size lives in snapshot state and starts unspecified, so setSize invalidates the
        // derived shader below.
        this.shaderState = SnapshotStateUtils.mutableStateOf(FloatSize.box(FloatSize.Companion.getUnspecified()), null, 2, null);
        // derivedStateOf caches the shader and rebuilds it only after the size it read has
        // changed.
        this.shaderDelegate = SnapshotStateKt.derivedStateOf(() -> createShader(this));
    }

    public final long getSize() {
        return ((FloatSize) this.shaderState.getValue()).unbox();
    }

    public final void setSize(long size) {
        this.shaderState.setValue(FloatSize.box(size));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        TextPaints.applyAlpha(textPaint, this.alpha);
        // A null shader, returned while the size is unspecified or empty, clears any shader
        // already on the paint.
        textPaint.setShader((Shader)this.shaderDelegate.getValue());
    }

    public static Shader createShader(final ShaderSpan shaderSpan) {
        // packed value of an unspecified size
        if (shaderSpan.getSize() == 9205357640488583168L) {
            return null;
        }
        if (FloatSize.isEmpty(shaderSpan.getSize())) {
            return null;
        }
        return shaderSpan.shaderBrush.createShader(shaderSpan.getSize());
    }
}
