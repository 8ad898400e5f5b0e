/*
 * Connects the platform-neutral PathWrapper to android.graphics.Path: a wrapper is either created
 * new or built around an existing Path, and wrapper directions are translated into Path.Direction
 * values.
 */
package unnamed;

import android.graphics.Path;

public abstract class PathUtils {
   public static final void fail(String message) {
      throw new IllegalStateException(message);
   }

   /**
    * Returns a new AndroidPathWrapper on every call.
    */
   public static final PathWrapper newPathBuilder() {
      return new AndroidPathWrapper(null, 1, null);
   }

   public static final Path.Direction toPlatformDirection(PathWrapper.Direction direction) {
      return toAndroidDirection(direction);
   }

   public static final Path.Direction toAndroidDirection(PathWrapper.Direction direction) {
      switch (direction) {
         case CounterClockwise:
            return Path.Direction.CCW;
         case Clockwise:
            return Path.Direction.CW;
         default:
            // Any direction other than the two handled goes to ImpossibleCase.fail; the null
            // return after it only gives this path a value.
            ImpossibleCase.fail();
            return null;
      }
   }

   public static final PathWrapper wrapPath(Path path) {
      return new AndroidPathWrapper(path);
   }
}
