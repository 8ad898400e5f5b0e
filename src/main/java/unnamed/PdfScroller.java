/*
 * Drives a PDFView's scrolling and zoom. Flings run on an OverScroller that the caller advances
 * through computeScroll. Offset and zoom changes run as 400 ms decelerating ValueAnimators whose
 * listeners move or zoom the view and load pages on each frame. The animator field and the
 * flinging and animating flags are shared, and every start path calls stopAnimation first, so a
 * new fling or animation cancels whatever ran before.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfScroller {

    public PDFView pdfView;
    public OverScroller scroller;

    /**
     * Holds only the most recent animator; stopAnimation cancels it and sets it back to null.
     */
    public ValueAnimator animator;

    /**
     * Set by fling and cleared either by computeScroll once the scroller stops or by stopFling.
     */
    public boolean flinging = false;
    /**
     * Set only by animateToOffset and cleared by the horizontal and vertical listeners.
     */
    public boolean animating = false;

    public PdfScroller(PDFView pdfView) {
        this.pdfView = pdfView;
        this.scroller = new OverScroller(pdfView.getContext());
    }

    /**
     * Meant to be called once per frame. While the scroller still moves, the view follows it and
     * loads pages. On the first call after it stops, a pending fling is finished with a page load
     * and a page snap, and flinging is cleared first so that finish runs only once.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            pdfView.moveTo(scroller.getCurrX(), scroller.getCurrY());
            pdfView.loadPages();
        } else if (flinging) {
            flinging = false;
            pdfView.loadPages();
            updateScrollHandle();
            pdfView.performPageSnap();
        }
    }

    public final void updateScrollHandle() {
        // The scroll handle is the view's own (not reachable from here); nothing else to update.
    }

    /**
     * Zoom animations, and offset animations started directly through animateXOffset or
     * animateYOffset, leave animating false and are not counted.
     */
    public boolean isRunning() {
        return flinging || animating;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // stopAnimation clears flinging, so the flag is set only after it.
        stopAnimation();
        flinging = true;
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public void animateToOffset(float offset) {
        if (pdfView.isSwipeVertical()) {
            animateYOffset(pdfView.getCurrentYOffset(), offset);
        } else {
            animateXOffset(pdfView.getCurrentXOffset(), offset);
        }
        // Set after the new animator starts: starting cancels the previous animator, whose cancel
        // listener sets animating to false, so setting it earlier would be undone.
        animating = true;
    }

    public void animateXOffset(float from, float to) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(from, to);
        HorizontalAnimatorListener horizontalAnimator = new HorizontalAnimatorListener();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(horizontalAnimator);
        animator.addListener(horizontalAnimator);
        animator.setDuration(400);
        animator.start();
    }

    public void animateYOffset(float from, float to) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(from, to);
        VerticalAnimatorListener verticalAnimator = new VerticalAnimatorListener();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(verticalAnimator);
        animator.addListener(verticalAnimator);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * The pivot is handed unchanged to the listener, which zooms about it on every frame.
     */
    public void animateZoom(float zoomCenterX, float zoomCenterY, float from, float to) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        ZoomAnimatorListener zoomAnimatorListener = new ZoomAnimatorListener(zoomCenterX, zoomCenterY);
        animator.addUpdateListener(zoomAnimatorListener);
        animator.addListener(zoomAnimatorListener);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * With no animator it only stops the fling; because flinging is then false, the next
     * computeScroll does nothing.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        stopFling();
    }

    public void stopFling() {
        flinging = false;
        scroller.forceFinished(true);
    }

    public class HorizontalAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float offset = (float) animation.getAnimatedValue();
            // Keeps the current y offset and moves only along x.
            pdfView.moveTo(offset, pdfView.getCurrentYOffset());
            pdfView.loadPages();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Mirrors the end path, so an animation cut off by stopAnimation still leaves
            // animating false.
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }
    }

    public class VerticalAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float offset = (float) animation.getAnimatedValue();
            // Keeps the current x offset and moves only along y.
            pdfView.moveTo(pdfView.getCurrentXOffset(), offset);
            pdfView.loadPages();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            animating = false;
            updateScrollHandle();
        }
    }

    /**
     * The pivot is captured at construction. Unlike the end path, a cancelled zoom skips
     * pdfView.performPageSnap().
     */
    public class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        public final float centerX;
        public final float centerY;

        public ZoomAnimatorListener(float centerX, float centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float zoomLevel = (float) animation.getAnimatedValue();
            pdfView.zoomCenteredTo(zoomLevel, new PointF(centerX , centerY));
        }

        /**
         * Start and repeat do no work but must be declared, since this listener implements
         * Animator.AnimatorListener directly instead of extending the adapter.
         */
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pdfView.loadPages();
            pdfView.performPageSnap();
            updateScrollHandle();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            pdfView.loadPages();
            updateScrollHandle();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
