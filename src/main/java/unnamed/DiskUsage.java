/*
 * Holds message counts and disk figures. The Companion builds an instance either empty or from a
 * JSONObject, and the class reports usage as a ratio capped at 1 or as sizes formatted by
 * FileUtils2. Static adjustUnreadCount and updateUnreadCount both forward to
 * Companion.adjustUnreadCount, which rewrites only the unread count inside stored JSON text and
 * returns the new text. It returns null when the input is null or does not parse. The fields are
 * public and mutable, and the Companion fills them through the static access$ setters.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;
import android.content.res.Resources;

import org.json.JSONObject;

public final class DiskUsage {
    public static final int MAX_FLAG_VALUE = 8;
    /**
     * Total space, in the same unit as usedDiskSpace; a value of zero makes getUsageRatio return 0
     * instead of dividing.
     */
    public long diskSpace;
    public int messageCount;
    public int unreadMessageCount;
    public long usedDiskSpace;
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by fromJson and adjustUnreadCount, so the value read at load time is the same one the
     * adjustment rewrites.
     */
    private static final String UNREAD_MESSAGE_COUNT_KEY = "unreadMessageCount";

    /**
     * Static setters the Companion uses to fill the fields; each writes one field without any
     * check, so negative counts pass through.
     */
    public static final void access$setMessageCount(DiskUsage diskUsage, int messageCount) {
        diskUsage.messageCount = messageCount;
    }

    public static final void access$setUnreadMessageCount(DiskUsage diskUsage, int unreadMessageCount) {
        diskUsage.unreadMessageCount = unreadMessageCount;
    }

    public static final void access$setDiskSpace(DiskUsage diskUsage, long diskSpace) {
        diskUsage.diskSpace = diskSpace;
    }

    public static final void access$setUsedDiskSpace(DiskUsage diskUsage, long usedDiskSpace) {
        diskUsage.usedDiskSpace = usedDiskSpace;
    }

    public static final String adjustUnreadCount(String json, int delta) {
        return Companion.adjustUnreadCount(json, delta);
    }

    /** The stored mailbox data with its unread count changed by delta (MessageTable's name). */
    public static final String updateUnreadCount(String json, int delta) {
        return Companion.adjustUnreadCount(json, delta);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DiskUsage newEmpty() {
            DiskUsage diskUsage = new DiskUsage();
            DiskUsage.access$setUsedDiskSpace(diskUsage, 0);
            DiskUsage.access$setDiskSpace(diskUsage, 0);
            DiskUsage.access$setUnreadMessageCount(diskUsage, 0);
            DiskUsage.access$setMessageCount(diskUsage, 0);
            return diskUsage;
        }

        /**
         * Each missing key defaults to 0, so an empty object yields the same values as newEmpty.
         */
        public final DiskUsage fromJson(Context context, JSONObject jSONObj) {
            DiskUsage diskUsage = new DiskUsage();
            DiskUsage.access$setDiskSpace(diskUsage, jSONObj.optLong("diskSpace", 0L));
            DiskUsage.access$setUsedDiskSpace(diskUsage, jSONObj.optLong("usedDiskSpace", 0L));
            DiskUsage.access$setUnreadMessageCount(diskUsage, jSONObj.optInt(DiskUsage.UNREAD_MESSAGE_COUNT_KEY, 0));
            DiskUsage.access$setMessageCount(diskUsage, jSONObj.optInt("messageCount", 0));
            return diskUsage;
        }

        /**
         * Adds delta to the stored unread count and returns the JSON text again. An empty string is
         * not null, so it reaches the parser, which throws, and the method returns null.
         */
        public final String adjustUnreadCount(String json, int delta) {
            // Only a null input returns early; text that does not parse ends in the catch below
            if ((json != null ? Boolean.valueOf(json.length() == 0) : null) == null) {
                return null;
            }
            // Declared outside the try so it stays null when the constructor throws, and the check
            // at the end turns that into a null result.
            JSONObject jSONObject = null;
            try {
                jSONObject = new JSONObject(json);
                // A missing key counts as 0 and the sum is clamped at zero: a stored 2 with delta = -5
                // gives 0, not -3.
                jSONObject.put(DiskUsage.UNREAD_MESSAGE_COUNT_KEY, Math.max(0, jSONObject.optInt(DiskUsage.UNREAD_MESSAGE_COUNT_KEY, 0) + delta));
            } catch (Exception e) {
                // The exception is only printed; the caller sees the failure as a null return.
                e.printStackTrace();
            }
            if (jSONObject != null) {
                return jSONObject.toString();
            }
            return null;
        }

        public Companion() {
        }
    }

    public final int getMessageCount() {
        return this.messageCount;
    }

    public final int getUnreadMessageCount() {
        return this.unreadMessageCount;
    }

    /**
     * Ratio of used to total space, capped above at 1 but not below: 300 used of 200 gives 1.5,
     * returned as 1.0, and 50 used of 200 gives 0.25.
     */
    public final float getUsageRatio() {
        float f = 0.0f;
        // The long total is widened to float for the comparison; a total of zero leaves f at 0 and
        // skips the division.
        if (this.diskSpace != 0.0f) {
            f = ((float) this.usedDiskSpace) / ((float) this.diskSpace);
        }
        return Math.min(1.0f, f);
    }

    public final String formatDiskSpace(Resources resources) {
        return FileUtils2.formatSize(this.diskSpace, true);
    }

    public final String formatUsedDiskSpace(Resources resources) {
        // Used space is capped at the total before formatting, so 300 used of 200 shows the size
        // of 200.
        return FileUtils2.formatSize(Math.min(this.usedDiskSpace, this.diskSpace), true);
    }
}
