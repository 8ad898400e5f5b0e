/*
 * Deprecated mutable record of one message recipient: contact data, names, the address in raw and
 * normalized form, and flags for CC, BCC, primary and flagged. Recipients sort by first name, then
 * last name, then type. They count as equal when the normalized address and the CC and BCC flags
 * agree. Parcelable support writes fifteen fields in a fixed order that the Parcel constructor
 * reads back in the same order; fontWeight is not among them.
 */
package de.almelor.project.android.xworks.components.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Locale;

import unnamed.StringUtils;

@Deprecated
public class XwRecipient
        implements Parcelable, Comparable<XwRecipient> {

    public long contactId;
    public long createdAt;
    public String name;
    public String firstName;
    public String lastName;
    public int type;
    public String nickname;
    public boolean isFlagged;
    public boolean isCc;
    public boolean isBcc;
    public boolean isPrimary;
    public String address;
    public String normalizedAddress;

    @SuppressWarnings("unused")
    public long lastModified;

    @SuppressWarnings("unused")
    public int flags;

    public void setBcc(final boolean bcc) {
        isBcc = bcc;
    }

    public void setCc(final boolean cc) {
        isCc = cc;
    }

    public void setAddress(final String address) {
        // toLowerCase() uses Locale.ROOT, so the result does not depend on the device language.
        this.address = (address != null) ? address.toLowerCase(Locale.ROOT) : null;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNormalizedAddress(final String address) {
        // Uses the same Locale.ROOT lower-casing as setAddress; equals and hashCode use this
        // field, not address.
        normalizedAddress = (address != null) ? address.toLowerCase(Locale.ROOT) : null;
    }

    /** The font weight the recipient is shown in (700 bold). */
    public int fontWeight;

    public void setFontWeight(final int fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setType(final int userdefined) {
        type = userdefined;
    }

    @Override
    public int compareTo(final XwRecipient that) {
        try {
            // Example: the first names "anna" and "Anna" compare as 0 because case is ignored, so
            // the last names decide, and after them the type.
            int compareValue = compareNames(this.getFirstName(), that.getFirstName());

            if (0 == compareValue) {
                compareValue = compareNames(this.getLastName(), that.getLastName());
            }

            if (0 == compareValue) {
                compareValue = Integer.compare(this.getType(), that.getType());
            }

            return compareValue;
        } catch (final NullPointerException e) {
            return 0;
        }
    }

    /**
     * A null name sorts before any string and two nulls are equal; non-null names compare ignoring
     * case.
     */
    private static int compareNames(final String a, final String b) {
        if (a == null) {
            return (b == null) ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareToIgnoreCase(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof XwRecipient) {
            XwRecipient that = (XwRecipient) object;

            // The address is compared ignoring case, and the flags must match as well, so the same
            // address as TO and as CC are different recipients.
            return (((that.normalizedAddress == null)
                    ? (normalizedAddress == null)
                    : that.normalizedAddress.equalsIgnoreCase(normalizedAddress))
                    && (that.isCc == isCc)
                    && (that.isBcc == isBcc));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines a case-insensitive hash of the address with both flags, the same fields that
        // equals looks at.
        return 31 * (31 * StringUtils.hashIgnoreCase(normalizedAddress) + (isCc ? 1 : 0)) + (isBcc ? 1 : 0);
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        // A null or empty name falls back to normalizedAddress, which may itself be null.
        if ((name != null) && !name.isEmpty()) {
            return name;
        }

        return normalizedAddress;
    }

    public int getType() {
        return type;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayAddress() {
        String displayAddress;
        if ((name != null) && !name.isEmpty()) {
            displayAddress = String.format(
                    "%s &lt;%s&gt;",
                    name.replaceAll("'", "").replaceAll("\"", ""),
                    address);
        } else {
            displayAddress = address;
        }
        return displayAddress;
    }

    public boolean isBcc() {
        return isBcc;
    }

    @NonNull
    @Override
    public String toString() {
        // BCC takes precedence over CC when both flags are set; with neither set, the prefix is
        // TO.
        String prefix = (isBcc)
                ? "BCC"
                : (isCc)
                ? "CC"
                : "TO";
        return String.format(Locale.getDefault(),
                "[%s]\t%d: %s (%s)",
                prefix,
                contactId,
                name,
                normalizedAddress);
    }

    public boolean isCc() {
        return isCc;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // This field order is the wire format; the Parcel constructor has to read the same types
        // in the same order.
        parcel.writeLong(this.contactId);
        parcel.writeLong(this.createdAt);
        parcel.writeString(this.name);
        parcel.writeString(this.address);
        parcel.writeString(this.normalizedAddress);
        parcel.writeString(this.nickname);
        parcel.writeString(this.lastName);
        parcel.writeString(this.firstName);
        parcel.writeInt(this.type);
        parcel.writeInt(this.flags);
        parcel.writeInt(isFlagged ? 1 : 0);
        parcel.writeInt(isCc ? 1 : 0);
        parcel.writeInt(isBcc ? 1 : 0);
        parcel.writeInt(isPrimary ? 1 : 0);
        parcel.writeLong(this.lastModified);
    }

    public XwRecipient(Parcel source) {
        this.contactId = source.readLong();
        this.createdAt = source.readLong();
        this.name = source.readString();
        this.address = source.readString();
        this.normalizedAddress = source.readString();
        this.nickname = source.readString();
        this.lastName = source.readString();
        this.firstName = source.readString();
        this.type = source.readInt();
        this.flags = source.readInt();
        // Booleans travel as ints, and only 1 reads back as true.
        this.isFlagged = source.readInt() == 1;
        this.isCc = source.readInt() == 1;
        this.isBcc = source.readInt() == 1;
        this.isPrimary = source.readInt() == 1;
        this.lastModified = source.readLong();
    }

    /**
     * Leaves every field at its default value; callers fill them in through the setters or the
     * public fields.
     */
    public XwRecipient() {

    }

    /**
     * Parcelable
     */
    public static final Creator<XwRecipient> CREATOR = new Creator<XwRecipient>() {
        @NonNull
        @Override
        public XwRecipient createFromParcel(@NonNull Parcel source) {
            return new XwRecipient(source);
        }

        @NonNull
        @Override
        public XwRecipient[] newArray(int size) {
            return new XwRecipient[size];
        }
    };
}
