package unnamed;

import android.content.res.Resources;

/**
 * Storage of one module (mailbox or cloud) as the profile shows it: its id, the disk space and the
 * used space, read from the module's stored route JSON.
 */
public final class ModuleDiskInfo {
    public final long moduleId;
    public long diskSpace;
    public long usedDiskSpace;

    public ModuleDiskInfo(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setDiskSpace(long diskSpace) {
        this.diskSpace = diskSpace;
    }

    public void setUsedDiskSpace(long usedDiskSpace) {
        this.usedDiskSpace = usedDiskSpace;
    }

    public String formatDiskSpace(Resources resources) {
        return FileUtils2.formatSize(this.diskSpace, true);
    }

    /** Used space is capped at the total, as DiskUsage shows it. */
    public String formatUsedSpace(Resources resources) {
        return FileUtils2.formatSize(Math.min(this.usedDiskSpace, this.diskSpace), true);
    }
}
