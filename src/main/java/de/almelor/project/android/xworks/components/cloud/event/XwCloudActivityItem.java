/*
 * Wraps a diffable content item for list display and pairs it with a numeric id, a type, a rank
 * and an optional name, which is set later through setName. equals and hashCode use the id alone.
 * areContentsTheSame compares the names and then defers to the wrapped content, so identity and
 * content changes are checked apart.
 */
package de.almelor.project.android.xworks.components.cloud.event;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

public class XwCloudActivityItem<T extends IXwDiffableItem> implements IXwDiffableItem {

    public T content;
    public int type;
    public long itemId;
    public String name;
    public int rank = 0;

    public XwCloudActivityItem(long id, T item, int type, int rank) {
        this.itemId = id;
        this.content = item;
        this.type = type;
        this.rank = rank;
    }

    public T getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return this.itemId;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Hashes only itemId to match equals, so two wrappers with the same id but different content
     * are equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(itemId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        XwCloudActivityItem<?> that = (XwCloudActivityItem<?>) other;
        return itemId == that.itemId;
    }

    /**
     * Casts its argument without a check, so it expects another XwCloudActivityItem. A null
     * content on this side reports a difference even when the other content is null too.
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        XwCloudActivityItem<?> that = (XwCloudActivityItem<?>) other;
        if (!Objects.equals(this.name, that.name)) {
            return false;
        }
        return content != null && content.areContentsTheSame(that.content);
    }


    public XwCloudActivityItem(Parcel in) {
    }

    public static final Parcelable.Creator<XwCloudActivityItem<?>> CREATOR = new Parcelable.Creator<XwCloudActivityItem<?>>() {
        @Override
        public XwCloudActivityItem<?> createFromParcel(Parcel in) {
            return new XwCloudActivityItem<>(in);
        }

        @Override
        public XwCloudActivityItem<?>[] newArray(int size) {
            return new XwCloudActivityItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public void setName(String name) {
        this.name = name;
    }
}
