/*
 * Drives predictive-back motion for a view anchored at the bottom of the screen. As back progress
 * grows, the view shrinks toward its bottom edge by at most the two resource distances, and its
 * children are counter-scaled vertically. Progress flows through updateBackProgress into
 * updateScale. A committed back slides the view down by its scaled height and then resets
 * translation and scale, while cancelling animates the scales back to 1 through
 * createScaleAnimator. The view, progress interpolation and hide and cancel durations come from
 * MaterialBackAnimationHelper.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MaterialBackAnimationHelper;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class BottomContainerBackAnimator extends MaterialBackAnimationHelper<View> {
    /**
     * Maximum shrink in pixels across the width and the height at full progress; updateScale
     * divides each by the current size to get a scale delta.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BottomContainerBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(com.google.android.material.R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(com.google.android.material.R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public void startScaleAnimation() {
        // When onCancelBackProgress returns null, this returns without animating.
        if (super.onCancelBackProgress() == null) {
            return;
        }
        Animator createScaleAnimator = createScaleAnimator();
        createScaleAnimator.setDuration(this.cancelDuration);
        createScaleAnimator.start();
    }

    /**
     * Animates the view's X and Y scale and every direct child's Y scale back to 1 together,
     * undoing both the shrink and the child counter-scaling from updateScale.
     */
    public final Animator createScaleAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 1.0f));
        View view = this.view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        return animatorSet;
    }

    public void startBackAnimation(BackEventCompat backEvent, Animator.AnimatorListener animatorListener) {
        // With the pivot at the bottom edge, the scaled view spans its bottom height*scaleY
        // pixels, so moving it by that amount puts its top at the original bottom edge.
        float height = this.view.getHeight() * this.view.getScaleY();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y, height);
        ofFloat.setInterpolator(new FastOutSlowInInterpolator());
        // Duration interpolates linearly by gesture progress; for example, min 200, max 300 and
        // progress 0.5 give 250.
        ofFloat.setDuration(AnimationUtils.lerp(this.hideDurationMin, this.hideDurationMax, backEvent.getProgress()));
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // After the slide, translation returns to 0 and updateScale(0) applies the
                // zero-progress scale.
                BottomContainerBackAnimator.this.view.setTranslationY(0.0f);
                BottomContainerBackAnimator.this.updateScale(0.0f);
            }
        });
        if (animatorListener != null) {
            ofFloat.addListener(animatorListener);
        }
        ofFloat.start();
    }

    public void animateBackCancel(BackEventCompat backEvent, Animator.AnimatorListener animatorListener) {
        Animator createScaleAnimator = createScaleAnimator();
        createScaleAnimator.setDuration(AnimationUtils.lerp(this.hideDurationMin, this.hideDurationMax, backEvent.getProgress()));
        if (animatorListener != null) {
            createScaleAnimator.addListener(animatorListener);
        }
        createScaleAnimator.start();
    }

    /**
     * Hands the event to onStartBackProgress in the helper.
     */
    public void cancelBackProgress(BackEventCompat backEvent) {
        super.onStartBackProgress(backEvent);
    }

    /**
     * Worked example: width 400, maxScaleXDistance 40 and transformed progress 0.5 give a delta of
     * 0.5 * 0.1 = 0.05, so scaleX is 0.95.
     */
    public void updateScale(float f) {
        float transformProgress = interpolateProgress(f);
        float width = this.view.getWidth();
        float height = this.view.getHeight();
        // A view that has not been laid out has zero size; returning here avoids dividing the
        // distances by zero.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        float scaleXDelta = AnimationUtils.lerp(0.0f, this.maxScaleXDistance / width, transformProgress);
        float scaleYDelta = AnimationUtils.lerp(0.0f, this.maxScaleYDistance / height, transformProgress);
        float scaleX = 1.0f - scaleXDelta;
        float scaleY = 1.0f - scaleYDelta;
        if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
            return;
        }
        this.view.setScaleX(scaleX);
        // A pivot at the full height keeps the bottom edge fixed while the view shrinks upward.
        this.view.setPivotY(height);
        this.view.setScaleY(scaleY);
        View view = this.view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // Counter-scale children so their content keeps the horizontal scale.
                childAt.setPivotY(-childAt.getTop());
                // The child's Y scale times the parent's scaleY equals scaleX; for example, 0.95 /
                // 0.9 ≈ 1.056 gives an effective 0.95 in both directions, and the pivot at -top
                // sits on the parent's top edge.
                childAt.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
            }
        }
    }

    /**
     * The scale follows the gesture only when onUpdateBackProgress returns non-null.
     */
    public void updateBackProgress(BackEventCompat backEvent) {
        if (super.onUpdateBackProgress(backEvent) == null) {
            return;
        }
        updateScale(backEvent.getProgress());
    }
}
