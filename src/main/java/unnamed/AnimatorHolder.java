package unnamed;

import android.animation.Animator;

/**
 * Holds one animator.
 * <p/>
 * Upon replace, the previous animator is cancelled.
 */
public class AnimatorHolder {

    public Animator animator;

    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Forgets the animator without cancelling it; a later cancelAnimator then does nothing.
     */
    public void clearAnimator() {
        animator = null;
    }

    public void replaceAnimator(Animator animator) {
        cancelAnimator();
        this.animator = animator;
    }
}
