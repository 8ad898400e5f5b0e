package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Drag shadow drawn from a drawable at its intrinsic size instead of from the view.
 */
public final class DrawableDragShadowBuilder extends View.DragShadowBuilder {

    public Drawable shadowDrawable;

    /**
     * @param shadowView     The view handed to the base builder.
     * @param shadowDrawable The {@link Drawable drawable} drawn as the drag shadow.
     */
    public DrawableDragShadowBuilder(@NonNull View shadowView, @NonNull Drawable shadowDrawable) {
        super(shadowView);
        this.shadowDrawable = shadowDrawable;
    }

    @Override
    public void onDrawShadow(@NonNull Canvas canvas) {
        shadowDrawable.draw(canvas);
    }

    @Override
    public void onProvideShadowMetrics(@NonNull Point outShadowSize, @NonNull Point outShadowTouchPoint) {
        // A drawable with no intrinsic size reports -1, which the framework rejects as a shadow
        // size, so the view's size is used in that case.
        final View view = getView();
        final int width = shadowDrawable.getIntrinsicWidth() >= 0
                ? shadowDrawable.getIntrinsicWidth() : (view != null ? view.getWidth() : 0);
        final int height = shadowDrawable.getIntrinsicHeight() >= 0
                ? shadowDrawable.getIntrinsicHeight() : (view != null ? view.getHeight() : 0);

        // Bounds must be set here, because onDrawShadow runs after the metrics call and draws
        // within them.
        shadowDrawable.setBounds(0, 0, width, height);
        outShadowSize.set(width, height);
        // The finger is centred on the shadow. For example, 120 by 80 gives a touch point of 60,
        // 40.
        outShadowTouchPoint.set(width / 2, height / 2);
    }
}
