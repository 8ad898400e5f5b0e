/*
 * Wraps a user preference as a list item with an id, a parent id and display text, so it can be
 * diffed in a list and passed through a Parcel. Identity in equals and hashCode rests on the two
 * ids alone, while areContentsTheSame also compares title, summary and the preference. Only the
 * ids and the preference are parceled, so a restored item has a null title and summary and
 * position 0.
 */
package de.almelor.project.android.xworks.components.preferences;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreference;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

public class XwPreferenceItem implements IXwDiffableItem {
    public final long itemId;
    public final long parentId;
    public final XwUserPreference preference;
    /**
     * Mutable display fields, set after construction and left out of identity.
     */
    public int position;
    public String summary;
    public String title;

    public int getPosition() {
        return this.position;
    }

    public XwUserPreference getPreference() {
        return this.preference;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public XwPreferenceItem(long itemId, long parentId, XwUserPreference preference) {
        this.itemId = itemId;
        this.parentId = parentId;
        this.preference = preference;
    }

    public long getId() {
        return this.itemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.itemId);
        dest.writeLong(this.parentId);
        // The write order itemId, parentId, preference must match the read order in the Parcel
        // constructor.
        dest.writeParcelable(this.preference, flags);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        XwPreferenceItem that = (XwPreferenceItem) other;
        // Two items with the same ids are equal even when their title, summary or preference
        // differ.
        if (this.itemId != that.itemId || this.parentId != that.parentId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Long.valueOf(this.itemId), Long.valueOf(this.parentId));
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        // other must be an XwPreferenceItem, or the cast throws ClassCastException.
        XwPreferenceItem that = (XwPreferenceItem) other;
        String title = this.title;
        // A null title on this item skips the check, so it matches any title on other; the summary
        // check below follows the same rule.
        if (title != null && !title.equals(that.title)) {
            return false;
        }
        String summary = this.summary;
        if (summary != null && !summary.equals(that.summary)) {
            return false;
        }
        XwUserPreference preference = this.preference;
        // A null preference here counts as the same. Otherwise both equals and the preference's
        // own content check must hold.
        return preference == null || (preference.equals(that.preference) && this.preference.areContentsTheSame(that.preference));
    }

    public XwPreferenceItem(Parcel in) {
        this.itemId = in.readLong();
        this.parentId = in.readLong();
        // The XwUserPreference class loader lets readParcelable find that class when unparceling.
        this.preference = (XwUserPreference) in.readParcelable(XwUserPreference.class.getClassLoader());
    }

    public static final Parcelable.Creator<XwPreferenceItem> CREATOR = new Parcelable.Creator<XwPreferenceItem>() {
        @Override
        public XwPreferenceItem createFromParcel(Parcel in) {
            return new XwPreferenceItem(in);
        }

        @Override
        public XwPreferenceItem[] newArray(int size) {
            return new XwPreferenceItem[size];
        }
    };
}
