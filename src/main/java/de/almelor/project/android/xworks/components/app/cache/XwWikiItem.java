/*
 * Models a wiki entry shown in a diffable list. Instances sort newest first by timestamp and are
 * equal by itemId. They travel between components through a Parcel. Whether two entries with the
 * same id need redrawing is judged from title, subtitle and url.
 */
package de.almelor.project.android.xworks.components.app.cache;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

public class XwWikiItem implements IXwDiffableItem, Comparable<XwWikiItem> {

    public String url;
    public String title;
    public String subtitle;
    public String summary;
    public long itemId;
    public long timestamp;

    // Newer items sort first.
    @Override
    public int compareTo(XwWikiItem another) {
        // Orders by timestamp, largest first: for timestamps 200 and 100, the 200 item gets -1 and
        // sorts ahead. Equal timestamps give 0 even for different items.
        if (this.timestamp == another.timestamp) {
            return 0;
        }
        if (this.timestamp > another.timestamp) {
            return -1;
        }
        return 1;
    }


    public XwWikiItem() {
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId() {
        return itemId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Casts without a check, so other must be an XwWikiItem. Summary and timestamp are not
     * compared.
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        XwWikiItem another = (XwWikiItem) other;
        // A null field on this side skips its check. With this title null and the other's title
        // "x", the titles count as the same.
        if (title != null && !title.equals(another.title)) {
            return false;
        }
        if (subtitle != null && !subtitle.equals(another.subtitle)) {
            return false;
        }
        return url == null || url.equals(another.url);

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Reads itemId, timestamp, title, subtitle, url and summary, the exact order writeToParcel
     * writes them.
     */
    public XwWikiItem(Parcel in) {
        itemId = in.readLong();
        timestamp = in.readLong();
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        summary = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a subclass instance with the same itemId is equal too; null gives
        // false.
        if (!(o instanceof XwWikiItem)) {
            return false;
        }
        XwWikiItem wikiItem = (XwWikiItem) o;
        return wikiItem.itemId == this.itemId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, which matches equals on
        // itemId.
        return (int) (itemId ^ (itemId >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeLong(timestamp);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url);
        dest.writeString(summary);
    }

    public static final Parcelable.Creator<XwWikiItem> CREATOR =
            new Parcelable.Creator<XwWikiItem>() {
                @Override
                public XwWikiItem createFromParcel(Parcel source) {
                    return new XwWikiItem(source);
                }

                @Override
                public XwWikiItem[] newArray(int size) {
                    return new XwWikiItem[size];
                }
            };
}
