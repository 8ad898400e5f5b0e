/*
 * Holds a cached row that pairs a LegalPageType with a title, a priority and a row id. It can be
 * filled from a SQLite cursor or sent through a Parcel. The cursor column order and the Parcel
 * field order differ. Identity depends only on kind, so two rows of the same kind count as equal.
 */
package de.almelor.project.android.xworks.components.app.cache;

import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import unnamed.LegalPageType;

public final class XwDeclaration implements IXwSqliteEntity {
    public static final int SIZE = 8;
    public long rowId;
    public int priority;
    /**
     * The only field used by equals and hashCode.
     */
    public LegalPageType kind;
    public String title;
    /**
     * Writes rowId, priority, kind and title in that order; the Parcel constructor must read them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.rowId);
        parcel.writeInt(this.priority);
        parcel.writeSerializable(this.kind);
        parcel.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads four consecutive columns from index on and returns the next free index. For index 5 it
     * reads columns 5 to 8 and returns 9.
     */
    public int readFromCursor(Cursor cursor, int index) {
        this.rowId = cursor.getLong(index);
        // The column holds an ordinal into LegalPageType's entries; a value outside that range
        // throws ArrayIndexOutOfBoundsException, and reordering the enum changes what stored rows
        // mean.
        this.kind = LegalPageType.getEntries().toArray(new LegalPageType[0])[cursor.getInt(index + 1)];
        this.title = cursor.getString(index + 2);
        this.priority = cursor.getInt(index + 3);
        return index + 4;
    }


    public final String getTitle() {
        return this.title;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Needs the exact same class, not a subclass, and then compares only kind by reference, which
     * is correct for enum constants.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Class<?> otherClass;
            if (other != null) {
                otherClass = other.getClass();
            } else {
                otherClass = null;
            }

            if (XwDeclaration.class != otherClass) {
                return false;
            } else {
                XwDeclaration other_object = (XwDeclaration) other;
                return this.kind == other_object.kind;
            }
        }
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null kind, in line with equals, under which two null kinds are equal.
        return this.kind != null ? this.kind.hashCode() : 0;
    }

    public XwDeclaration(Parcel parcel) {
        this();
        this.rowId = parcel.readLong();
        this.priority = parcel.readInt();
        // From API 33 the typed readSerializable overload is used; older releases use the untyped
        // call and a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.kind = parcel.readSerializable(LegalPageType.class.getClassLoader(), LegalPageType.class);
        } else {
            this.kind = (LegalPageType) parcel.readSerializable();
        }

        this.title = parcel.readString();
    }

    public XwDeclaration() {
    }

    /**
     * Rebuilds declarations through the Parcel constructor; the CREATOR field exposes it to the
     * Parcelable framework.
     */
    public static final class XwDeclarationCreator implements Parcelable.Creator<XwDeclaration> {
        public XwDeclarationCreator() {

        }

        @Override
        public XwDeclaration createFromParcel(Parcel parcel) {
            return new XwDeclaration(parcel);
        }

        @Override
        public XwDeclaration[] newArray(int i) {
            return new XwDeclaration[i];
        }
    }

    public static final XwDeclaration.XwDeclarationCreator CREATOR = new XwDeclarationCreator();
}
