/*
 * Extends the user record with a team name and a second user id. It adds three cursor columns
 * after the parent's columns and two parcel fields after the parent's fields.
 */
package de.almelor.project.android.xworks.components.authentication.cache;

import android.database.Cursor;
import android.os.Parcel;

import unnamed.BaseApplication;
import unnamed.CustomerDao;

public class XwTeamRoom extends XwUser {
    public String teamName;
    public long userId2;

    public XwTeamRoom(Cursor cursor, int i) {
        // The parent constructor calls readFromCursor, which dispatches to the override here. The
        // team fields have no initializers, so the values set during super() are kept.
        super(cursor, i);
    }

    @Override
    public int readFromCursor(Cursor c, int i) {
        // Continues at the index the parent returned. The first extra column replaces userId, then
        // userId2 and teamName follow, so the columns used go up by three.
        int n = super.readFromCursor(c, i);
        userId = c.getLong(n);
        userId2 = c.getLong(n + 1);
        teamName = c.getString(n + 2);
        return n + 3;
    }

    @Override
    public String getDisplayName() {
        return teamName;

    }

    /**
     * Runs a lookup through a new CustomerDao on each call and returns its result for userId2.
     */
    public XwUser getUser() {
        return new CustomerDao().findUser(BaseApplication.getReadableDatabase2(), userId2);
    }

    public long getUserId() {
        return userId2;
    }

    public XwTeamRoom(Parcel parcel) {
        // The parent reads its fields first, including the groups list, and then userId2 and
        // teamName; this matches the order in writeToParcel.
        super(parcel);
        userId2 = parcel.readLong();
        teamName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(userId2);
        dest.writeString(teamName);
    }

    public static final Creator<XwTeamRoom> CREATOR = new Creator<XwTeamRoom>() {
        @Override
        public XwTeamRoom createFromParcel(Parcel source) {
            return new XwTeamRoom(source);
        }

        @Override
        public XwTeamRoom[] newArray(int size) {
            return new XwTeamRoom[size];
        }
    };
}
