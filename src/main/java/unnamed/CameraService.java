/*
 * Looks up the manifest entry for CameraService in the calling app's package, meta-data included,
 * through the PackageManager; the lookup throws NameNotFoundException when that component is not
 * declared.
 */
package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public abstract class CameraService extends Service {

    public static ServiceInfo getServiceInfo2(Context applicationContext) throws PackageManager.NameNotFoundException {
        // The fixed value from Flags.defaultFlags() is OR-ed with GET_META_DATA, so the query uses
        // both options.
        int flags = Flags.defaultFlags() | PackageManager.GET_META_DATA;
        PackageManager pm = applicationContext.getPackageManager();
        ComponentName component = new ComponentName(applicationContext, CameraService.class);
        return pm.getServiceInfo(component, flags);
    }

    public abstract static class Flags {

        public static int defaultFlags() {
            return 512;
        }

    }
}
