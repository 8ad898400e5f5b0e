package de.almelor.project.android.xworks.imageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.FilePreviewCallback;

/**
 * The gallery's image view: the bitmap can be zoomed with two fingers or a double tap and moved
 * while zoomed. With fit-to-screen the image starts centred and scaled to fit the view; the zoom
 * stays between the minimum (relative to that fit) and four times it. A single tap is reported to
 * the preview callback, which shows or hides the gallery's bars.
 */
public class XwImageFileFileView extends AppCompatImageView {
    private static final float MAX_ZOOM_FACTOR = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private FilePreviewCallback previewListener;
    private boolean fitToScreen = true;
    private float minZoom = 1f;
    private float maxZoom = MAX_ZOOM_FACTOR;

    public XwImageFileFileView(Context context) {
        this(context, null);
    }

    public XwImageFileFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XwImageFileFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (previewListener != null) {
                    previewListener.onPreviewTapped();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float zoom = getZoom();
                if (zoom > minZoom + 0.01f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM / Math.max(zoom, 0.01f), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getZoom() <= minZoom + 0.01f) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /** The callback told about single taps on the image. */
    public void setFilePreviewTouchListener(FilePreviewCallback listener) {
        this.previewListener = listener;
    }

    /** Whether the image is scaled to fit the view (otherwise it is shown at its own size). */
    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        updateBaseMatrix();
    }

    /** The smallest zoom, relative to the fitted size (1 = fitted). */
    public void setMinZoom(float minZoom) {
        this.minZoom = Math.max(0.1f, minZoom);
        this.maxZoom = Math.max(this.minZoom, this.minZoom * MAX_ZOOM_FACTOR);
        resetZoom();
    }

    public float getMinZoom() {
        return minZoom;
    }

    /** The zoom relative to the fitted size. */
    public float getZoom() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void resetZoom() {
        zoomMatrix.reset();
        if (minZoom != 1f) {
            zoomMatrix.postScale(minZoom, minZoom, getWidth() / 2f, getHeight() / 2f);
        }
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the super constructor too, before the matrices exist.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed the parent pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getZoom() > minZoom + 0.01f || event.getPointerCount() > 1);
        }
        return handled || super.onTouchEvent(event);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = getZoom();
        float target = Math.max(minZoom, Math.min(maxZoom, zoom * factor));
        float applied = target / Math.max(zoom, 0.0001f);
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, width, height);
        RectF target = new RectF(0, 0, viewWidth, viewHeight);
        if (fitToScreen) {
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        } else {
            baseMatrix.setTranslate((viewWidth - width) / 2f, (viewHeight - height) / 2f);
        }
        resetZoom();
    }

    /** Keeps the zoomed image over the view: centred when smaller, edges at the border when larger. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            if (bounds.width() <= width) {
                dx = (width - bounds.width()) / 2f - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < width) {
                dx = width - bounds.right;
            }
            if (bounds.height() <= height) {
                dy = (height - bounds.height()) / 2f - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < height) {
                dy = height - bounds.bottom;
            }
            if (dx != 0 || dy != 0) {
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }
}
