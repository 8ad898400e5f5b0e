package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public final class OutlineApplier {
   public static final OutlineApplier instance = new OutlineApplier();

   /**
    * Only AndroidPathWrapper can be applied. Other shapes go to raise and the outline is not set.
    */
   public final void applyShape(Outline outline, PathWrapper shape) {
      Path path;
      if (shape instanceof AndroidPathWrapper) {
         path = ((AndroidPathWrapper)shape).getAndroidPath();
         outline.setPath(path);
      } else {
         UnsupportedCallException.raise("Unable to obtain android.graphics.Path");
      }
   }
}
