/*
 * Reads an app's version code as a long on every API level. From API 28 it uses the long version
 * code; before that it widens the int field.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

public abstract class VersionCodeCompat {
   public static long getVersionCode(PackageInfo packageInfo) {
      return Build.VERSION.SDK_INT >= 28 ? LongVersionCodeApi.getLongVersionCode(packageInfo) : (long)packageInfo.versionCode;
   }

   /**
    * Keeps the API 28 method reference in its own class, which is reached only when SDK_INT is at
    * least 28.
    */
   public abstract static class LongVersionCodeApi {
      public static long getLongVersionCode(PackageInfo packageInfo) {
         return packageInfo.getLongVersionCode();
      }
   }
}
