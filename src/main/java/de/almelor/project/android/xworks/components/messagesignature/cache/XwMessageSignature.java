/*
 * Represents one cached message signature and moves it between an SQLite cursor, an Android
 * Parcel, and list diffing and search code. readFromCursor takes eight consecutive columns, while
 * the Parcel path carries all nine fields, with isDefault encoded as an int. Identity for equals,
 * hashCode and getId is signatureId alone, while areContentsTheSame compares the visible fields.
 * getName and getHtmlBody turn null text into empty strings for display, and getRawName keeps the
 * stored null.
 */
package de.almelor.project.android.xworks.components.messagesignature.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

import unnamed.Objects2;
import unnamed.StringUtils;

public final class XwMessageSignature implements IXwDiffableItem, IXwSearchable, IXwSqliteEntity {

    /**
     * Number of cursor columns readFromCursor consumes (offset to offset + 7); it must change with
     * any column added there, or the next reader starts at the wrong column.
     */
    private static final int FIELD_COUNT = 8;

    public long signatureId;
    public String plainText;
    public long ownerId;
    public long updatedAt;
    public String name;
    public String body;
    public long timestamp;
    public String label;
    public boolean isDefault;

    public XwMessageSignature() {
    }

    /**
     * Creator
     * **/
    public static final class SignatureCreator implements Parcelable.Creator {
        @Override
        public XwMessageSignature createFromParcel(Parcel source) {
            return new XwMessageSignature(source);
        }

        @Override
        public XwMessageSignature[] newArray(int size) {
            return new XwMessageSignature[size];
        }
    }

    /**
     * A single XwMessageSignature entity.
     *
     * @param source parcelable source
     */
    public XwMessageSignature(Parcel source) {
        // Reads in the same order writeToParcel writes; any positive int restores isDefault as
        // true.
        signatureId = source.readLong();
        plainText = source.readString();
        ownerId = source.readLong();
        updatedAt = source.readLong();
        name = source.readString();
        body = source.readString();
        timestamp = source.readLong();
        label = source.readString();
        isDefault = source.readInt() > 0;
    }

    /**
     * Get name
     *
     * @return name
     */
    @Override
    public String getName() {
        // A null name becomes "", so getSubtitle never returns null; getRawName is the way to tell
        // a missing name from an empty one.
        return name == null ? "" : name;
    }

    public final String getRawName() {
        return name;
    }

    /**
     * Get timestamp
     *
     * @return timestamp
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Get body
     *
     * @return body
     */
    public final String getBody() {
        return body;
    }

    /**
     * Get plain
     *
     * @return plain text
     */
    public final String getPlainText() {
        return plainText;
    }

    /**
     * Get label
     *
     * @return label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Get owner
     *
     * @return owner
     */
    public final long getOwnerId() {
        return ownerId;
    }

    /**
     * Get updated at
     *
     * @return updated at
     * **/
    public final long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Get signatureId
     *
     * @return signatureId
     */
    public final long getSignatureId() {
        return signatureId;
    }

    /**
     * Get boolean default
     *
     * @return default
     */
    public final boolean isDefault() {
        return isDefault;
    }

    /**
     * Set signatureId
     *
     * @param signatureId signatureId
     */
    public final void setSignatureId(long signatureId) {
        this.signatureId = signatureId;
    }

    /**
     * Set updated at
     *
     * @param updatedAt timestamp
     * **/
    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Set name
     *
     * @param name name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Set label
     *
     * @param label label
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Set body
     *
     * @param body body
     */
    public final void setBody(String body) {
        this.body = body;
    }

    /**
     * Set default
     *
     * @param isDefault isDefault
     */
    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Set owner
     *
     * @param ownerId ownerId
     */
    public final void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Set plain text
     *
     * @param plainText plainText
     */
    public final void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    @Override
    public String getSubtitle() {
        return getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field; isDefault is written as 1 or 0
        // because it is stored as an int.
        dest.writeLong(signatureId);
        dest.writeString(plainText);
        dest.writeLong(ownerId);
        dest.writeLong(updatedAt);
        dest.writeString(name);
        dest.writeString(body);
        dest.writeLong(timestamp);
        dest.writeString(label);
        dest.writeInt(isDefault ? 1 : 0);
    }

    public static final SignatureCreator CREATOR = new SignatureCreator();

    /**
     * Passes body to StringUtils.replace to swap newlines for a "<br />" tag; a null body gives ""
     * rather than null.
     */
    public final String getHtmlBody() {
        return body != null ?
                StringUtils.replace(body, "\n", "<br />", false, 4, null)
                : "";
    }

    /**
     * Equal when Objects2.areEqual accepts both runtime classes and the signatureIds match;
     * content fields play no part, in line with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !Objects2.areEqual(this.getClass(), o.getClass())) {
            return false;
        }
        final XwMessageSignature signature = (XwMessageSignature) o;
        return this.signatureId == signature.signatureId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.signatureId);
    }

    /**
     * Column order from offset is id, plain text, owner, updated-at, name, body, timestamp, label.
     * Returns offset + FIELD_COUNT so the next entity can read from there: with offset 3 it reads
     * columns 3 to 10 and returns 11.
     */
    public int readFromCursor(Cursor cursor, int offset) {
        this.signatureId = cursor.getLong(offset);
        this.plainText = cursor.getString(offset + 1);
        this.ownerId = cursor.getLong(offset + 2);
        this.updatedAt = cursor.getLong(offset + 3);
        this.name = cursor.getString(offset + 4);
        this.body = cursor.getString(offset + 5);
        this.timestamp = cursor.getLong(offset + 6);
        this.label = cursor.getString(offset + 7);
        return offset + FIELD_COUNT;
    }

    @Override
    public long getId() {
        return signatureId;
    }

    /**
     * Compares label, timestamp, name, isDefault and body, null-safe for the strings; plainText,
     * ownerId and updatedAt are not checked, so a change only to them counts as unchanged content.
     * The argument must be an XwMessageSignature or the cast throws ClassCastException.
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem areItemTo) {
        final XwMessageSignature newItem = (XwMessageSignature) areItemTo;
        return Objects.equals(this.label, newItem.label)
                && (this.timestamp == newItem.timestamp)
                && Objects.equals(this.name, newItem.name)
                && (this.isDefault == newItem.isDefault)
                && Objects.equals(this.body, newItem.body);
    }

}
