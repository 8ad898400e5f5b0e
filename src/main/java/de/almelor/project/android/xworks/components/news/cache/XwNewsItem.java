/*
 * Holds one cached news item in public fields with getters and setters, built either field by
 * field from a tbl_news row or read back from a Parcel. Items are equal, and hash, by id alone,
 * and they sort newest first by datePublished. writeToParcel and the Parcel constructor must keep
 * the same field order, since the fields are read back by position.
 */
package de.almelor.project.android.xworks.components.news.cache;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Date;

/**
 * Cached news item class
 */
public class XwNewsItem implements IXwDiffableItem, Comparable<XwNewsItem>, IXwSqliteEntity {

    //Item types. New types should be added here
    public enum ItemType {
        /**
         * Names are stored in the type column by NewsTable.save and mapped back with setTypeName,
         * so renaming a constant breaks rows already stored under the old name.
         */
        RSS
    }

    /**
     * Starts as the creation time in milliseconds and is usually replaced with setId; two items
     * built in the same millisecond get the same id and so compare equal.
     */
    public String id;
    public String providerLink;
    public String name;
    public String description;
    public String content;
    /**
     * Must be non-null before compareTo, writeToParcel or NewsTable.save, as each calls a method
     * on it.
     */
    public Date datePublished;
    public String link;
    public String imageRef;
    public String providerName;
    public String providerAvatarLink;
    public String providerId;
    public XwNewsItem.ItemType type;

    public String moduleFk;

    public XwNewsItem() {
        this.id = String.valueOf(System.currentTimeMillis());
    }

    public String getProviderLink() {
        return providerLink;
    }

    public String getProviderName() {
        return providerName;
    }

    public Date getDatePublished() {
        return datePublished;
    }

    public String getName() {
        return name;
    }

    public ItemType getType() {
        return type;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageRef(String imageRef) {
        this.imageRef = imageRef;
    }

    /**
     * Set an item link if it is not set previously
     * @param link Link pointing to an item website
     */
    public void setLink(String link) {
        // Only the first non-null link is kept, and later calls are ignored; a null argument
        // leaves the field open for a later call.
        if(this.link == null) {
            this.link = link;
        }
    }

    /**
     * Orders items by publish date, newest first
     * @param another the object to be compared.
     * @return -1 if this item was published after the argument, 1 if before, 0 if at the same time
     */
    @Override
    public int compareTo(XwNewsItem another) {
        // For this item at 2000 ms and another at 1000 ms, another is before this, so -1 is
        // returned and this item sorts first.
        if(another.datePublished.before(datePublished)) {
            return -1;
        }
        if(another.datePublished.after(datePublished)) {
            return 1;
        }
        return 0;
    }

    public void setModuleFk(String moduleFk) {
        this.moduleFk = moduleFk;
    }

    public void setProviderAvatarLink(String providerAvatarLink) {
        this.providerAvatarLink = providerAvatarLink;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Parcelable functions and creator objects
     */
    public static final Parcelable.Creator<XwNewsItem> CREATOR = new Parcelable.Creator<XwNewsItem>() {
        public XwNewsItem createFromParcel(Parcel in) {
            return new XwNewsItem(in);
        }

        public XwNewsItem[] newArray(int size) {
            return new XwNewsItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; the date comes back from its
     * millisecond value.
     */
    public XwNewsItem(Parcel in) {
        this.id = in.readString();
        this.providerLink = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.content = in.readString();
        this.datePublished = new Date(in.readLong());
        this.link = in.readString();
        this.imageRef = in.readString();
        this.providerName = in.readString();
        this.providerAvatarLink = in.readString();
        this.providerId = in.readString();
        this.type = (ItemType)in.readSerializable();
        this.moduleFk = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        // Returns false for any argument, itself included, so every item is reported as having
        // changed contents.
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof XwNewsItem)) {
            return false;
        }
        XwNewsItem item = (XwNewsItem) o;
        // Compares ids only; an argument item whose id is null throws a NullPointerException here.
        return item.getId().equals(this.getId());
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal items share a hash code, and a null id
        // hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.providerLink);
        out.writeString(this.name);
        out.writeString(this.description);
        out.writeString(this.content);
        // datePublished must be non-null here; it is written as milliseconds and rebuilt with new
        // Date in the Parcel constructor.
        out.writeLong(this.datePublished.getTime());
        out.writeString(this.link);
        out.writeString(this.imageRef);
        out.writeString(this.providerName);
        out.writeString(this.providerAvatarLink);
        out.writeString(this.providerId);
        out.writeSerializable(this.type);
        out.writeString(this.moduleFk);
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setProviderLink(String providerLink) {
        this.providerLink = providerLink;
    }

    public String getDescription() {
        return description;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setDatePublished(Date datePublished) {
        this.datePublished = datePublished;
    }

    public String getImageRef() {
        return imageRef;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        // Throws IllegalArgumentException for a name not among ItemType's constants, and
        // NullPointerException for null.
        this.type = ItemType.valueOf(ItemType.class, typeName);
    }

    public String getModuleFk() {
        return moduleFk;
    }

    @Override
    public String toString() {
        return "item";
    }

    public String getProviderAvatarLink() {
        return providerAvatarLink;
    }

    public String getProviderId() {
        return providerId;
    }
}
