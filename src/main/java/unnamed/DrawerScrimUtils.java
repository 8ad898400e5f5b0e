/*
 * Builds animator listeners that fade a DrawerLayout's scrim out and then close a drawer without
 * its own animation. The update listener keeps the base color but moves its alpha from scrimAlpha
 * (0x99, 153) toward 0 with the animated fraction. The end listener closes the child instantly and
 * restores the base scrim color.
 */
package unnamed;

import com.google.android.material.animation.AnimationUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class DrawerScrimUtils {

  public static final int scrimAlpha = Color.alpha(0x99000000);

  public static ValueAnimator.AnimatorUpdateListener createScrimUpdateListener(
      final DrawerLayout drawerLayout) {
    // At fraction 0.5 the scrim alpha is about half of 153; at fraction 1 it is 0.
    return animation ->
        drawerLayout.setScrimColor(
            ColorSpaceUtils.withAlpha(
                0x99000000,
                AnimationUtils.lerp(
                    scrimAlpha, 0, animation.getAnimatedFraction())));
  }

  public static Animator.AnimatorListener createCloseListener(
      final DrawerLayout drawer, final View child) {
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        drawer.closeDrawer(child, false);
        // restore the default scrim color
        drawer.setScrimColor(0x99000000);
      }
    };
  }
}
