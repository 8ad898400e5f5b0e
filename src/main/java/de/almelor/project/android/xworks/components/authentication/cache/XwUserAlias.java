/*
 * Holds a named alias value with a position, read from three cursor columns or sent through a
 * Parcel. Two aliases are the same when their values match ignoring case, whatever their name or
 * position.
 */
package de.almelor.project.android.xworks.components.authentication.cache;

import android.database.Cursor;
import android.os.Parcel;

import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import unnamed.StringUtils;

public class XwUserAlias implements IXwSqliteEntity {
    public String name;
    public String value;

    public int position;


    /**
     * Reads name, value and position from columns i to i+2 and returns i+3 for the next entity.
     */
    public int readFromCursor(Cursor cursor, int i) {
        setName(cursor.getString(i));
        setValue(cursor.getString(++i));
        setPosition(cursor.getInt(++i));
        return ++i;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two null values are equal, a null value never equals a non-null one, and non-null values
     * compare with equalsIgnoreCase.
     */
    public boolean equals(Object o) {
        if (!(o instanceof XwUserAlias))
            return false;

        XwUserAlias alias = (XwUserAlias) o;

        if (value == null && alias.value == null)
            return true;
        if (value == null)
            return false;
        return value.equalsIgnoreCase(alias.value);
    }

    @Override
    public int hashCode() {
        // Uses a case-insensitive hash of value, in step with the equality above.
        return StringUtils.hashIgnoreCase(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);

        dest.writeString(value);

        dest.writeInt(position);
    }

    /**
     * Reads name, value and position in the same order writeToParcel writes them.
     */
    public XwUserAlias(Parcel in) {
        name = in.readString();
        value = in.readString();
        position = in.readInt();
    }

    public XwUserAlias() {
    }

    public static final Creator<XwUserAlias> CREATOR = new Creator<XwUserAlias>() {
        @Override
        public XwUserAlias createFromParcel(Parcel source) {
            return new XwUserAlias(source);
        }

        @Override
        public XwUserAlias[] newArray(int size) {
            return new XwUserAlias[size];
        }
    };
}
