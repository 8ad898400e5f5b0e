package unnamed;

import android.graphics.Path;

public abstract class PathUtils {
   public static final void fail(String message) {
      throw new IllegalStateException(message);
   }

   /**
    * Returns a new AndroidGraphicsPath on every call.
    */
   public static final GraphicsPath newPathBuilder() {
      return new AndroidGraphicsPath(null, 1, null);
   }

   public static final Path.Direction toPlatformDirection(GraphicsPath.Direction direction) {
      return toAndroidDirection(direction);
   }

   /**
    * Maps CounterClockwise to CCW and Clockwise to CW.
    */
   public static final Path.Direction toAndroidDirection(GraphicsPath.Direction direction) {
      switch (direction) {
         case CounterClockwise:
            return Path.Direction.CCW;
         case Clockwise:
            return Path.Direction.CW;
         default:
            // Only reached for a constant other than the two above; null is returned if
            // noWhenBranchMatched returns.
            ExceptionsH.noWhenBranchMatched();
            return null;
      }
   }

   public static final GraphicsPath wrapPath(Path path) {
      return new AndroidGraphicsPath(path);
   }
}
