/*
 * Calendar record that is loaded from the local database, passed between components as a Parcel
 * and shown as a folder row in a diffable list. The Parcel constructor and writeToParcel share one
 * fixed field order. sortOrder and checked are not part of that order, so they reset to their
 * defaults after a round trip. Folder-interface calls map onto stored fields: isFavorite reads
 * isProtected and isExpanded reads checked. The static toJson looks up the stored calendar for the
 * signed-in user and describes it as a JSON object.
 */
package de.almelor.project.android.xworks.components.calendar.cache;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.CalendarRepository;

public class XwCalendar implements IXwDiffableItem, IXwSqliteEntity, IXwFolder {
    public static final Parcelable.Creator<XwCalendar> CREATOR = new Parcelable.Creator<XwCalendar>() {
        @Override
        public XwCalendar createFromParcel(Parcel in) {
            return new XwCalendar(in);
        }

        @Override
        public XwCalendar[] newArray(int size) {
            return new XwCalendar[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes. isProtected travels as an int, and any
     * positive value reads back as true.
     */
    public XwCalendar(Parcel in) {
        this.calendarId = in.readLong();
        this.parentId = in.readLong();
        this.name = in.readString();
        this.type = in.readInt();
        this.version = in.readString();
        this.method = in.readString();
        this.scale = in.readString();
        this.isProtected = in.readInt() > 0;
        this.status = in.readString();
        this.timeZones = in.readString();
        this.owner = in.readString();
        this.color = in.readString();
        this.creator = in.readLong();
        this.modifier = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.calendarId);
        dest.writeLong(this.parentId);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.version);
        dest.writeString(this.method);
        dest.writeString(this.scale);
        dest.writeInt(this.isProtected ? 1 : 0);
        dest.writeString(this.status);
        dest.writeString(this.timeZones);
        dest.writeString(this.owner);
        dest.writeString(this.color);
        dest.writeLong(this.creator);
        dest.writeLong(this.modifier);
    }

    /**
     * Always true, so once equals matches two calendars the list treats them as unchanged, even if
     * name, color or check state differ.
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        return true;
    }

    @Override
    public boolean isFavorite() {
        return this.isProtected;
    }

    /**
     * Whether the calendar is one of the shown (checked) calendars of the list; the folder list
     * reads it as the row's check state.
     */
    public boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isExpanded() {
        return checked;
    }

    /**
     * Fixed at 0 for the folder interface; the stored sortOrder field is read through
     * getSortOrder2 instead.
     */
    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The calendar id as a decimal string, for example id 42 gives "42".
     */
    @Override
    public String getPath() {
        return String.valueOf(this.calendarId);
    }

    @Override
    public String getIconName() {
        return null;
    }

    public XwCalendar() {
    }

    @Override
    public long getId() {
        return this.calendarId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getType() {
        return this.type;
    }

    public int getSortOrder2() {
        return this.sortOrder;
    }

    /**
     * Two calendars are equal when both calendarId and parentId match; name and all other fields
     * are ignored. hashCode hashes the same pair, so equal calendars hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        XwCalendar that = (XwCalendar) o;
        return calendarId == that.calendarId && parentId == that.parentId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.calendarId, this.parentId});
    }

    public long calendarId;
    public String name;
    public int type;
    public int sortOrder;
    public long modifier;
    public boolean isProtected;
    public long parentId;
    public String version;
    public String owner;
    public String color;
    public String status;
    public String timeZones;
    public long creator;
    public String method;
    public String scale;

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    public void setProtected(boolean aProtected) {
        isProtected = aProtected;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setColor(String iCalColor) {
        this.color = iCalColor;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeZones(String timeZones) {
        this.timeZones = timeZones;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Always writes calendarId, calendarType and commonName. The stored calendar is looked up only
     * when id is positive and a signed-in user with a positive id exists. Otherwise, or when the
     * lookup yields null, the object holds just those three keys.
     */
    public static JSONObject toJson(long id, String commonName, int type) {
        XwCalendar calendar;
        // No signed-in user gives 0, which skips the lookup below.
        long myId = BaseApplication.getCurrentUser() == null ? 0 : BaseApplication.getCurrentUser().getId();
        if (id > 0 && myId > 0) {
             calendar = new CalendarRepository().getCalendar(null, BaseApplication.getReadableDatabase2(), id, myId);
        } else {
            calendar = null;
        }

        JSONObject event = new JSONObject();
        try {
            event.put("calendarId", id);
            event.put("calendarType", type);
            event.put("commonName", commonName);
            if (calendar == null) {
                return event;
            }
            // From here on only values of the stored calendar are added; its name, owner, color
            // and parentId are not included.
            event.put("isProtected", calendar.isProtected);

            event.put("creator", calendar.creator);
            event.put("modifier", calendar.modifier);

            event.put("status", calendar.status);
            event.put("version", calendar.version);
            event.put("method", calendar.method);
            event.put("scale", calendar.scale);
            event.put("timeZones", calendar.timeZones);


        } catch (JSONException e) {
            // Only logs, so the caller still receives the keys put before the failure.
            e.printStackTrace();
        }
        return event;
    }

    public String getColorString() {
        return this.color;
    }

    /**
     * An unset or unparsable color falls back to opaque black.
     */
    public int getColorInt() {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else, which the empty catch turns into the black
        // fallback.
        try {
            if (color != null) {
                return Color.parseColor(color);
            }
        } catch (Exception e) {
        }
        return Color.BLACK;
    }
}
