/*
 * Holds an immutable set of flags, Chain values, a FileEntry array and a Locale that serve as one
 * compound key, with value-based equals and hashCode. Both methods cover the same fields, leaving
 * out strict and closed, so equal keys always hash alike. A separate static helper hands out a
 * random int that is regenerated only periodically, using two static fields shared by every
 * caller.
 */
package app.tango.util;

import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public final class CompositeKey {

    /**
     * Counts calls to nextSharedRandom and starts at 0, so the first call generates a fresh value;
     * like cachedRandom it is plain static state shared by all callers.
     */
    public static int callCount;
    public static int cachedRandom;

    public final boolean active;
    public final boolean visible;
    public final boolean ready;
    public final boolean closed;
    public final boolean strict;
    public final Chain title;
    public final Chain subtitle;
    public final int revision;
    public final Chain owner;
    /**
     * The caller's array is stored without a copy, so later changes to its elements change the
     * results of equals and hashCode.
     */
    public final FileEntry[] tags;
    public final Chain note;
    public final Chain label;
    public final Chain source;
    public final Chain target;
    public final Chain origin;
    public final Locale locale;
    public final Chain extra;

    public CompositeKey(
            boolean active,
            boolean visible,
            boolean strict,
            Chain title,
            Chain subtitle,
            int revision,
            Chain owner,
            FileEntry[] tags,
            Chain note,
            Chain label,
            Chain source,
            Chain target,
            Chain origin,
            Locale locale,
            Chain extra) {
        this.active = active;
        this.visible = visible;
        // Every instance has ready true and closed false.
        this.ready = true;
        this.closed = false;
        this.strict = strict;
        this.title = title;
        this.subtitle = subtitle;
        this.revision = revision;
        this.owner = owner;
        this.tags = tags;
        this.note = note;
        this.label = label;
        this.source = source;
        this.target = target;
        this.origin = origin;
        this.locale = locale;
        this.extra = extra;
    }

    // Returns a cached random value that is replaced once every 6409221 calls.
    public static int nextSharedRandom() {
        int count = callCount;
        // A remainder of 0 (call counts 0, 6409221, 12818442, ...) triggers a new value; after
        // callCount wraps past Integer.MAX_VALUE it turns negative, and the remainders are then
        // negative or zero.
        int remainder = count % 6409221;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedRandom;
        }
        return cachedRandom = new Random().nextInt();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this getClass test accepts the same objects as an instanceof
        // check would.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CompositeKey that = (CompositeKey) obj;
        if (active != that.active) {
            return false;
        }
        if (visible != that.visible) {
            return false;
        }
        if (ready != that.ready) {
            return false;
        }
        if (revision != that.revision) {
            return false;
        }
        // The Chain fields and locale on this object must be non-null, or this method and hashCode
        // throw NullPointerException.
        if (!title.equals(that.title)) {
            return false;
        }
        if (!subtitle.equals(that.subtitle)) {
            return false;
        }
        if (!owner.equals(that.owner)) {
            return false;
        }
        // Arrays.equals compares element by element using FileEntry.equals, and two null arrays
        // count as equal.
        if (!Arrays.equals(tags, that.tags)) {
            return false;
        }
        if (!note.equals(that.note)) {
            return false;
        }
        if (!label.equals(that.label)) {
            return false;
        }
        if (!source.equals(that.source)) {
            return false;
        }
        if (!target.equals(that.target)) {
            return false;
        }
        if (!origin.equals(that.origin)) {
            return false;
        }
        if (!locale.equals(that.locale)) {
            return false;
        }
        return extra.equals(that.extra);
    }

    @Override
    public final int hashCode() {
        int result = (active ? 1 : 0) * 31 + (visible ? 1 : 0);
        // 29791 = 31^3, 961 = 31^2
        result = result * 29791 + (ready ? 1 : 0);
        result = result * 961 + title.hashCode();
        result = result * 31 + subtitle.hashCode();
        result = result * 31 + revision;
        result = result * 31 + owner.hashCode();
        // Arrays.hashCode returns 0 for a null array, so only tags may be null here.
        result = result * 31 + Arrays.hashCode(tags);
        result = result * 31 + note.hashCode();
        result = result * 31 + label.hashCode();
        result = result * 31 + source.hashCode();
        result = result * 31 + target.hashCode();
        result = result * 31 + origin.hashCode();
        result = result * 31 + locale.hashCode();
        result = result * 31 + extra.hashCode();
        return result;
    }
}
