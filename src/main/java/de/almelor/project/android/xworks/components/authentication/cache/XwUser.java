/*
 * Represents a user account cached in SQLite. It can be filled from twenty cursor columns or
 * passed through a Parcel that also carries the group list. Getters derive names and labels from
 * several optional name fields. Equality and hashing use only the numeric id, across any
 * IXwAccount.
 */
package de.almelor.project.android.xworks.components.authentication.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.model.IXwLoginAccount;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class XwUser implements IXwSqliteEntity, IXwAccount, IXwLoginAccount {

    public long userId;
    public String nickname;

    public String loginName;
    public String firstName;
    public String lastName;
    public String alias;
    public String organization;
    public String title;
    public String email;
    public String description;
    public String photoUrl;
    public String locale;
    public String avatarUrl;
    public int role;
    public long createdAt;
    public long lastSyncTime;
    public long contactId;
    public long parentId;
    public String token;
    public long accountId;
    /**
     * A raw list; containsGroup and the Parcel code treat its entries as strings. It stays null
     * for cursor-built users and is never null for users built from a Parcel.
     */
    public List groups;
    /**
     * Not written to the Parcel or read from the cursor, so it is set only through setPreferences.
     */
    public XwUserPreferenceSet preferences;

    /**
     * Reads twenty consecutive columns starting at i and returns the next free index, for example
     * i = 0 reads columns 0 to 19 and returns 20. Subclasses depend on that return value to find
     * their own columns.
     */
    public int readFromCursor(Cursor c, int i) {
        userId = c.getLong(i);
        title = c.getString(++i);
        lastName = c.getString(++i);
        firstName = c.getString(++i);
        email = c.getString(++i);
        alias = c.getString(++i);
        loginName = c.getString(++i);
        createdAt = c.getLong(++i);
        avatarUrl = c.getString(++i);
        description = c.getString(++i);
        token = c.getString(++i);
        locale = c.getString(++i);
        role = c.getInt(++i);
        nickname = c.getString(++i);
        lastSyncTime = c.getLong(++i);
        organization = c.getString(++i);
        accountId = c.getLong(++i);
        photoUrl = c.getString(++i);
        contactId = c.getLong(++i);
        parentId = c.getLong(++i);
        return ++i;
    }

    @Override
    public long getId() {
        return userId;
    }

    public XwUserPreferenceSet getPreferences() {
        return preferences;
    }

    public String getNickname() {
        // Returns "" instead of null, so callers can use the result without a null check.
        return nickname == null ? "" : nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getContactId() {
        return contactId;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public long getAccountId() {
        return accountId;
    }

    public int getRole() {
        return role;
    }

    public String getOrganization() {
        return organization == null ? "" : organization;
    }

    public String getToken() {
        return token;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLocale() {
        return locale;
    }

    public long getParentId() {
        return parentId;
    }

    public List getGroups() {
        return groups;
    }

    public boolean containsGroup(String group) {
        if (groups == null)
            return false;
        // Only the argument is lowercased, with the default locale, so stored entries match only
        // when they are already lowercase. A null argument throws NullPointerException.
        return groups.contains(group.toLowerCase());
    }

    @Override
    public String getLabel() {
        // Falls back to loginName only when alias is null; an empty alias is returned as it is,
        // and the result is null when both are null.
        return alias == null ? loginName : alias;

    }

    public String getFirstName() {
        return firstName;
    }

    public String getLoginOrLabel() {
        // Example: when loginName is "" the result is getLabel(), which is alias if set and
        // otherwise that same empty loginName.
        return loginName == null || loginName.isEmpty() ? getLabel() : loginName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean hasPhotoUrl() {
        return photoUrl != null && !photoUrl.isEmpty();
    }

    public void setRole(int role) {
        this.role = role;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        // The literal string "null" is ignored and the old value kept; a null argument throws
        // NullPointerException.
        if (!firstName.equals("null")) {
            this.firstName = firstName;
        }
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPreferences(XwUserPreferenceSet preferences) {
        this.preferences = preferences;
    }

    public void setGroups(List groups) {
        this.groups = groups;
    }

    public void setToken(String token) {
        this.token = token;
    }


    @Override
    public String getDisplayName() {
        // Puts the last name first: first "A" and last "B" give "B A", only "A" gives "A", and
        // neither gives "".
        String _firstName = firstName == null || firstName.isEmpty() ? "" : firstName;
        if (lastName != null && !lastName.isEmpty())
            return _firstName.isEmpty() ? lastName : lastName + " " + _firstName;
        return _firstName;
    }

    @Override
    public boolean equals(Object o) {
        // Matches any IXwAccount with the same id, so a user and a team room with equal ids are
        // equal.
        return o instanceof IXwAccount && ((IXwAccount) o).getId() == this.userId;
    }

    @Override
    public int hashCode() {
        // Hashes userId the way Long.hashCode does, consistent with the id-only equals.
        return (int) (userId ^ (userId >>> 32));
    }

    public static final Parcelable.Creator<XwUser> CREATOR =
            new Parcelable.Creator<XwUser>() {
                @Override
                public XwUser createFromParcel(Parcel source) {
                    return new XwUser(source);
                }

                @Override
                public XwUser[] newArray(int size) {
                    return new XwUser[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty scalar fields in the cursor order and then the group list; the Parcel
     * constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(title);
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(email);
        dest.writeString(alias);
        dest.writeString(loginName);
        dest.writeLong(createdAt);
        dest.writeString(avatarUrl);
        dest.writeString(description);
        dest.writeString(token);
        dest.writeString(locale);
        dest.writeInt(role);
        dest.writeString(nickname);
        dest.writeLong(lastSyncTime);
        dest.writeString(organization);
        dest.writeLong(accountId);
        dest.writeString(photoUrl);
        dest.writeLong(contactId);
        dest.writeLong(parentId);
        // A null groups list is written as a null list marker, which the reading side turns into
        // an empty list.
        dest.writeStringList(groups);
    }

    public XwUser(Cursor cursor, int i) {
        super();
        // Called in the constructor, so a subclass's override runs before that subclass's own
        // constructor body.
        readFromCursor(cursor, i);
    }

    public XwUser(Parcel in) {
        userId = in.readLong();
        title = in.readString();
        lastName = in.readString();
        firstName = in.readString();
        email = in.readString();
        alias = in.readString();
        loginName = in.readString();
        createdAt = in.readLong();
        avatarUrl = in.readString();
        description = in.readString();
        token = in.readString();
        locale = in.readString();
        role = in.readInt();
        nickname = in.readString();
        lastSyncTime = in.readLong();
        organization = in.readString();
        accountId = in.readLong();
        photoUrl = in.readString();
        contactId = in.readLong();
        parentId = in.readLong();
        // A new empty list is filled by readStringList, so a parcelled user never ends up with a
        // null groups field.
        groups = new ArrayList<String>();
        in.readStringList(groups);
    }

    public XwUser() {
        super();
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        // Always reports a change, so list diffing rebinds every user item it matches by id.
        return false;
    }

    @Override
    public String toString() {
        // A null alias appears as the text "null"; the numbers are formatted with the default
        // locale.
        return String.format(Locale.getDefault(), "%s, %s (id=%d, parent=%d, contact=%d)", alias, getDisplayName(), userId, parentId, contactId);
    }
}
