/*
 * Reports whether the calling process is this package's ":abpProtectionProcess" process. It finds
 * the current pid among the running app processes and compares that process's name; a pid that is
 * not listed yields false.
 */
package com.welrorel.protection.android.ipc;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ProtectionContext {
    public static boolean isInProtectionProcess(Context ctx) {
        int pid = android.os.Process.myPid();
        ActivityManager mgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lst = mgr.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo: lst) {
            if (procInfo.pid == pid) {
                return procInfo.processName.equals(ctx.getPackageName() + ":abpProtectionProcess");
            }
        }

        return false;
    }
}
