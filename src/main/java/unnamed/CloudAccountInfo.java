package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The cloud account's storage as cloud/GetAccountInfo reports it and the cloud module's stored route
 * keeps it: disk space, used disk space and whether the storage is shared.
 */
public final class CloudAccountInfo {
    public static final Companion Companion = new Companion();

    private long diskSpace;
    private long usedDiskSpace;
    private boolean isShared;

    public final long getDiskSpace() {
        return diskSpace;
    }

    public final long getUsedDiskSpace() {
        return usedDiskSpace;
    }

    public final boolean isShared() {
        return isShared;
    }

    public static final class Companion {
        /** No storage known yet: all figures 0, not shared. */
        public final CloudAccountInfo createEmpty(Context context) {
            return new CloudAccountInfo();
        }

        /** Missing keys read as 0 (false), so a partial object still yields a usable instance. */
        public final CloudAccountInfo fromJson(Context context, JSONObject json) {
            CloudAccountInfo info = new CloudAccountInfo();
            info.diskSpace = json.optLong("diskSpace", 0L);
            info.usedDiskSpace = json.optLong("usedDiskSpace", 0L);
            info.isShared = json.optBoolean("isShared", false);
            return info;
        }
    }
}
