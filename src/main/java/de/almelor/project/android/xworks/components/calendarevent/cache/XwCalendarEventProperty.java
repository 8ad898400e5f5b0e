/*
 * Holds one property of a calendar event (id, owning event, type and label), which is parcelled
 * and compared for list diffing. Its nested Category wraps a comma-separated string of markers
 * like "_$!<BUSINESS>!$_". Category turns that string into a JSON array of bare tokens, or into a
 * localized label for the first entry. Equality and hash use only the type and the owning event's
 * id, so two properties with different ids or labels but the same type and event count as the same
 * item.
 */
package de.almelor.project.android.xworks.components.calendarevent.cache;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

import org.json.JSONArray;

public class XwCalendarEventProperty implements IXwDiffableItem {

    /**
     * Wraps the raw category string as stored; the value may hold several markers separated by
     * commas, and may be null.
     */
    public static class Category {
        public final String value;

        public Category(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * The event argument is not read; each call returns the same eleven categories, with NONE
         * first.
         */
        public static Category[] getAll(XwCalendarEvent event) {
            return new Category[] {
                    new Category("_$!<NONE>!$_"),
                    new Category("_$!<IMPORTANT>!$_"),
                    new Category("_$!<HOLIDAY>!$_"),
                    new Category("_$!<ANNIVERSARY>!$_"),
                    new Category("_$!<BIRTHDAY>!$_"),
                    new Category("_$!<BUSINESS>!$_"),
                    new Category("_$!<PRIVATE>!$_"),
                    new Category("_$!<PARTICIPATION>!$_"),
                    new Category("_$!<PREPARATION>!$_"),
                    new Category("_$!<PHONECALL>!$_"),
                    new Category("_$!<TRAVEL>!$_"),
            };
        }

        /**
         * Works entry by entry over the comma-separated value, for example
         * "_$!<NONE>!$_,_$!<TRAVEL>!$_" gives ["TRAVEL"], because NONE is dropped whatever its
         * case. A null value gives an empty array.
         */
        public JSONArray toJsonArray() {
            String[] values = (value == null ? new String[0] : value.split(","));
            if (values != null && values.length != 0) {
                JSONArray categoryArray = new JSONArray();
                int count = values.length;

                for(int index = 0; index < count; ++index) {
                    String v = values[index];
                    // Entries without ">!$_" after the prefix are skipped. The token starts after the four-character
                    // prefix "_$!<", so "_$!<TRAVEL>!$_" yields "TRAVEL".
                    int end = v.indexOf(">!$_");
                    if (end < 4) {
                        continue;
                    }
                    String token = v.substring(4, end);
                    if (!token.equalsIgnoreCase("NONE")) {
                        categoryArray.put(token);
                    }
                }

                return categoryArray;
            } else {
                return new JSONArray();
            }
        }

        /**
         * Only the first comma-separated entry is shown. A null or empty value falls back to the NONE
         * label.
         */
        public String getLocalizedName(Resources resources) {
            String[] values = (value == null ? new String[0] : value.split(","));
            String content = "_$!<NONE>!$_";
            if (values.length > 0 && !values[0].isEmpty()) {
                content = values[0];
            }

            String token = "";
            // Entries with the marker suffix keep the text between the prefix and the suffix.
            // Other entries lose their first and last character, so "[Work]" becomes "Work".
            if (content.indexOf(">!$_") >= 0) {
                token = content.substring(4, content.indexOf(">!$_"));
            } else {
                token = content.substring(1, content.length() - 1);
            }

            // Token matching ignores case. A token that matches no known category is returned as
            // it is rather than translated.
            if (token.equalsIgnoreCase("IMPORTANT")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryImportant);
            } else if (token.equalsIgnoreCase("HOLIDAY")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryHolidays);
            } else if (token.equalsIgnoreCase("ANNIVERSARY")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryAnniversary);
            } else if (token.equalsIgnoreCase("BIRTHDAY")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryBirthday);
            } else if (token.equalsIgnoreCase("BUSINESS")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryBusiness);
            } else if (token.equalsIgnoreCase("PRIVATE")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryPrivate);
            } else if (token.equalsIgnoreCase("PARTICIPATION")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryParticipation);
            } else if (token.equalsIgnoreCase("PREPARATION")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryPreparation);
            } else if (token.equalsIgnoreCase("PHONECALL")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryPhoneCall);
            } else if (token.equalsIgnoreCase("TRAVEL")) {
                return resources.getString(R.string.lblCalendarAppointmentCategoryTravel);
            } else {
                return token.equalsIgnoreCase("NONE") ? resources.getString(R.string.lblCalendarAppointmentCategoryNone) : token;
            }
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<XwCalendarEventProperty> CREATOR = new Parcelable.Creator<XwCalendarEventProperty>() {
        @Override
        public XwCalendarEventProperty createFromParcel(Parcel in) {
            return new XwCalendarEventProperty(in);
        }

        @Override
        public XwCalendarEventProperty[] newArray(int size) {
            return new XwCalendarEventProperty[size];
        }
    };
    public long id;
    public XwCalendarEvent event;
    public int type;
    public String label;

    public XwCalendarEventProperty() {
    }

    /**
     * The read order (id, event, type, label) must match writeToParcel exactly. Reordering either
     * method without the other shifts every field that follows.
     */
    public XwCalendarEventProperty(Parcel in) {
        this.id = in.readLong();
        this.event = in.readParcelable(XwCalendarEvent.class.getClassLoader());
        this.type = in.readInt();
        this.label = in.readString();
    }

    public long getId() {
        return id;
    }

    /**
     * Returns 0 when no event is attached, so all properties without an event share event id 0 in
     * equals and hashCode.
     */
    public long getEventId() {
        return event == null ? 0 : this.event.getId();
    }

    public int getType() {
        return type;
    }

    public void setEvent(XwCalendarEvent event) {
        this.event = event;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        XwCalendarEventProperty that = (XwCalendarEventProperty) o;
        return type == that.type && this.getEventId() == that.getEventId();
    }

    @Override
    public int hashCode() {
        // Built from the same two values that equals compares, which keeps equal objects in the
        // same hash bucket.
        return Objects.hash(type, this.getEventId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.event, flags);
        dest.writeInt(this.type);
        dest.writeString(this.label);
    }
}
