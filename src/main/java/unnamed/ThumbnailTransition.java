/*
 * Transition set that runs a fade and a slide together (ordering 0), decelerating over 150 ms. The
 * thumbnail_view found inside the given view is excluded from both.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import de.jalrinex.komfortcloud.R;

public class ThumbnailTransition extends TransitionSet
{
  public ThumbnailTransition(View view)
  {
    setOrdering(0);
    addTransition(new Fade());
    addTransition(new Slide());
    setInterpolator(new DecelerateInterpolator());
    setDuration(150L);
    excludeTarget(view.findViewById(R.id.thumbnail_view), true);
  }
}
