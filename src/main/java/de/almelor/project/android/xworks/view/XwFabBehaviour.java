package de.almelor.project.android.xworks.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Slides the button below the bottom edge on downward scrolling and brings it back on upward
 * scrolling or when scrolling stops. While an animation runs, the animating flag set by the
 * listener callbacks blocks any new one started by scrolling; showButton replaces it.
 */
public class XwFabBehaviour extends FloatingActionButton.Behavior implements Animator.AnimatorListener {

  public boolean animating;

  public XwFabBehaviour() {
    super();
  }

  @SuppressWarnings("unused")
  public XwFabBehaviour(final @NonNull Context context, final @Nullable AttributeSet attributeSet) {
    super();
  }

  @Override
  public boolean onStartNestedScroll(final @NonNull CoordinatorLayout coordinatorLayout, final @NonNull FloatingActionButton child, final @NonNull View directTargetChild, final @NonNull View target, final int axes, final int type) {
    // Only vertical nested scrolls are accepted. Horizontal ones get no further callbacks, so the
    // button stays put.
    return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override
  public void onStopNestedScroll(final @NonNull CoordinatorLayout coordinatorLayout, final @NonNull FloatingActionButton child, final @NonNull View target, final int type) {
    // Brings the button back after every scroll, so it never stays hidden once scrolling ends.
    super.onStopNestedScroll(coordinatorLayout, child, target, type);
    // Ensure the button is visible
    showButton(child);
  }

  @Override
  public void onStopNestedScroll(final @NonNull CoordinatorLayout coordinatorLayout, final @NonNull FloatingActionButton child, final @NonNull View target) {
    super.onStopNestedScroll(coordinatorLayout, child, target);
    // Ensure the button is visible
    showButton(child);
  }

  @Override
  public void onNestedScroll(final @NonNull CoordinatorLayout coordinatorLayout, final @NonNull FloatingActionButton child, final @NonNull View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int type) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    // A positive dyConsumed means the content moved toward its end.
    if (dyConsumed > 0 && !animating) {
      // User scrolled down -> hide the FAB
      final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
      final int fabHeight = child.getHeight();
      final int fabBottomMargin = layoutParams.bottomMargin;
      // Height plus bottom margin moves the button fully out of view. For example, 56 + 16 gives a
      // 72 px shift.
      final int distanceToScroll = fabHeight + fabBottomMargin;
      child.animate().translationY(distanceToScroll).setInterpolator(new LinearInterpolator()).
          setDuration(150L).setListener(this).start();
    } else if (dyConsumed < 0 && !animating) {
      // User scrolled up -> show the FAB
      showButton(child);
    }
  }

  /**
   * Overload with the consumed array; the hide and show rules are identical to the one above.
   */
  @Override
  public void onNestedScroll(final @NonNull CoordinatorLayout coordinatorLayout, final @NonNull FloatingActionButton child, final @NonNull View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int type, final @NonNull int[] consumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    if (dyConsumed > 0 && !animating) {
      // User scrolled down -> hide the FAB
      final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
      final int fabHeight = child.getHeight();
      final int fabBottomMargin = layoutParams.bottomMargin;
      final int distanceToScroll = fabHeight + fabBottomMargin;
      child.animate().translationY(distanceToScroll).setInterpolator(new LinearInterpolator()).
          setDuration(150L).setListener(this).start();
    } else if (dyConsumed < 0 && !animating) {
      // User scrolled up -> show the FAB
      showButton(child);
    }
  }

  public void showButton(final @NonNull FloatingActionButton button) {
    // Does nothing when the button is already at rest; a running animation is replaced.
    if (button.getTranslationY() != 0) {
      button.animate().translationY(0).setInterpolator(new LinearInterpolator()).
          setDuration(150L).setListener(this).start();
    }
  }

  @Override
  public void onAnimationStart(final @NonNull Animator animation) {
    // Stays true from start until end or cancel; repeats do not change it.
    animating = true;
  }

  @Override
  public void onAnimationEnd(final @NonNull Animator animation) {
    animating = false;
  }

  @Override
  public void onAnimationCancel(final @NonNull Animator animation) {
    animating = false;
  }

  @Override
  public void onAnimationRepeat(final @NonNull Animator animation) {
  }
}
