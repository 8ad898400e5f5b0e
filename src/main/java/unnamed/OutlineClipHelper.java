/*
 * Installs on a view an outline provider that takes its shape from the inherited outlinePath and
 * updates the view's clipping and invalidation from the clipToOutline flag.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class OutlineClipHelper extends ViewOutlineDelegate {


  public OutlineClipHelper(View view) {
    super();
    // The provider reads outlinePath each time the view asks for its outline, so later path
    // changes take effect without attaching it again.
    attachOutlineProvider(view);
  }

  /// Installs an outline provider that uses the current outline path
  private void attachOutlineProvider(View view) {
    view.setOutlineProvider(new ViewOutlineProvider() {
      @Override public void getOutline(View view, Outline outline) {
        // An empty path leaves the outline unset.
        if(!outlinePath.isEmpty()) {
          outline.setPath(outlinePath);
        }
      }
    });
  }

  @Override
  public void updateClipping(View view) {
    view.setClipToOutline(!isClipToOutline());
    // When clipToOutline is true the whole view is redrawn; otherwise only its outline is
    // recomputed.
    if (isClipToOutline()) view.invalidate();
    else view.invalidateOutline();
  }

  @Override
  public boolean isClipToOutline() {
    return clipToOutline;
  }
}
