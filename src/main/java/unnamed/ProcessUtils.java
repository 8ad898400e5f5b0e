/*
 * Finds the name of the running process and tells whether it is the app's default process for a
 * WorkManager Configuration. getProcessName tries progressively older sources. isDefaultProcess
 * compares its result against the configured default name or, when none is set, the application's
 * own process name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.Logger;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.work.Configuration;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class ProcessUtils {
    public static final String TAG;

    static {
        String strTagWithPrefix = Logger.tagWithPrefix("ProcessUtils");
        TAG = strTagWithPrefix;
    }

    public static final boolean isDefaultProcess(Context context, Configuration configuration) {
        String processName = getProcessName(context);
        CharSequence defaultProcessName = configuration.getDefaultProcessName();
        // A null or empty configured name means the application's processName is the target. A
        // null result from getProcessName matches only a null target.
        return (defaultProcessName == null || defaultProcessName.length() == 0) ? Intrinsics.areEqual(processName, context.getApplicationInfo().processName) : Intrinsics.areEqual(processName, configuration.getDefaultProcessName());
    }

    public static final String getProcessName(Context context) {
        // On API 28 and higher the name comes from ProcessNameProvider; the reflection and pid
        // lookup below run only on older releases.
        if (Build.VERSION.SDK_INT >= 28) {
            return ProcessNameProvider.INSTANCE.getProcessName();
        }
        String processName = null;
        try {
            // Reflective call to the static ActivityThread.currentProcessName. Any failure is
            // logged at debug level, and the pid scan below runs instead.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, WorkManager.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object objInvoke = declaredMethod.invoke(null, new Object[0]);
            // A non-String result, including null, also falls through to the pid scan.
            if (objInvoke instanceof String) {
                return (String) objInvoke;
            }
        } catch (Throwable th) {
            Logger.get().debug(TAG, "Unable to check ActivityThread for processName", th);
        }
        // Fallback: find the running process entry whose pid equals this process's pid. If the
        // list is null or has no match, null is returned.
        int iMyPid = android.os.Process.myPid();
        Object systemService = context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) systemService).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it2 = runningAppProcesses.iterator();
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = null;
            while (it2.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = it2.next();
                if (next.pid == iMyPid) {
                    runningAppProcessInfo = next;
                    break;
                }
            }
            if (runningAppProcessInfo != null) {
                processName = runningAppProcessInfo.processName;
            }
            return processName;
        }
        return processName;
    }
}
