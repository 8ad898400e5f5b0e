/*
 * Shows an image through three matrices. baseMatrix fits the drawable to the view. zoomMatrix
 * holds the user's pinch and pan in view coordinates. drawMatrix is the base followed by the zoom,
 * and applyMatrix rebuilds it after every change. All touches go to a scale detector and a gesture
 * detector. The field zoom mirrors the scale held in zoomMatrix, so it changes whenever zoomMatrix
 * changes scale. A new drawable clears zoom and pan, while a size change only refits the base.
 */
package de.almelor.project.android.xworks.imageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.FilePreviewCallback;

/**
 * An image preview that zooms with two fingers (between the minimum zoom and MAX_ZOOM times the
 * fitted size) and pans while zoomed; a double tap returns to the fitted size and a single tap goes
 * to the preview listener. With fit to screen the image is scaled to fit the view and centred.
 * A pager asks canScrollImage before it turns the page, so a zoomed image pans first.
 */
public class XwImageFileFileView extends AppCompatImageView {

    /**
     * Upper bound on zoom, applied in zoomBy.
     */
    public static final float MAX_ZOOM = 4f;

    /**
     * Stays the identity unless fitToScreen is set and both the view and the drawable have
     * positive sizes.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Also read by imageBounds to map the image into view coordinates.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private FilePreviewCallback previewListener;
    private boolean fitToScreen;
    /**
     * Lower bound for pinching; a double tap goes back to this value.
     */
    private float minZoom = 1f;
    private float zoom = 1f;

    public XwImageFileFileView(Context context) {
        this(context, null);
    }

    public XwImageFileFileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (previewListener != null) {
                    previewListener.onPreviewTapped();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning moves the image only when it is zoomed above the minimum; the scroll
                // distances are the previous position minus the current one, so they are negated
                // to move the image with the finger.
                if (zoom > minZoom) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setFilePreviewTouchListener(FilePreviewCallback listener) {
        this.previewListener = listener;
    }

    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        updateBaseMatrix();
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        // When the new minimum is above the current zoom, the image jumps to the minimum, centred.
        if (zoom < minZoom) {
            resetZoom();
        }
    }

    /**
     * Whether the zoomed image can still move horizontally by dx (positive: towards its left
     * edge, as ViewPager.canScroll asks).
     */
    public boolean canScrollImage(int dx) {
        // At the minimum zoom there is nothing to pan, so the pager may turn the page.
        if (zoom <= minZoom) {
            return false;
        }
        RectF bounds = imageBounds();
        if (bounds == null) {
            return false;
        }
        // For dx > 0, a left edge at -50 means content is hidden to the left and the image can
        // still move; otherwise the right edge must lie beyond the view width.
        return dx > 0 ? bounds.left < 0 : bounds.right > getWidth();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The old zoom and pan describe the previous image, so they are dropped and zoom is 1
        // again.
        zoom = 1f;
        zoomMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits the base to the new size and keeps the user's zoom and pan.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // With zoom 3 and factor 2, the target clamps to 4 and the matrix is scaled by 4/3, so its
        // scale stays equal to zoom. At zoom 1 with minZoom 1, a factor of 0.5 applies 1 and
        // leaves the matrix unchanged.
        float target = Math.max(minZoom, Math.min(MAX_ZOOM, zoom * factor));
        float applied = target / zoom;
        zoom = target;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    private void resetZoom() {
        zoom = minZoom;
        zoomMatrix.reset();
        // A minimum of 1 leaves the identity; any other minimum is applied around the view centre.
        if (minZoom != 1f) {
            zoomMatrix.postScale(minZoom, minZoom, getWidth() / 2f, getHeight() / 2f);
        }
        applyMatrix();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // Drawables without intrinsic sizes report non-positive values, and an unmeasured view has
        // width 0. In either case the base stays the identity and the image draws at its own size
        // from the top left.
        if (drawable != null && fitToScreen && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio and centres the image in the view.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // The zoom is applied after the base, so pinch focus points and pan distances act in view
        // coordinates.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @Nullable
    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Uses the last drawMatrix, so the bounds are only as current as the last applyMatrix
        // call.
        drawMatrix.mapRect(bounds);
        return bounds;
    }
}
