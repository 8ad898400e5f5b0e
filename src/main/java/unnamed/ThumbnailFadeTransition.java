package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import de.jalrinex.komfortcloud.R;

/**
 * Return transition of the gallery: the picture moves back into the row's thumbnail while the
 * rest fades, over 150 ms.
 */
public class ThumbnailFadeTransition extends TransitionSet
{
  public ThumbnailFadeTransition(View view)
  {
    setOrdering(ORDERING_TOGETHER);
    addTransition(new ChangeBounds());
    addTransition(new ChangeImageTransform());
    addTransition(new Fade(Fade.OUT));
    setInterpolator(new AccelerateInterpolator());
    setDuration(150L);
    View thumbnail = view.findViewById(R.id.thumbnail_view);
    if (thumbnail != null) {
      addTarget(thumbnail);
    }
  }
}
