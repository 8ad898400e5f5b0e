/*
 * Describes one row of a task's detail list: a numeric type, a reference to its task, and an
 * optional text value. XwTask.buildProperties creates these rows. equals and hashCode give
 * identity by type and task id, while areContentsTheSame compares only value. The nested Category
 * turns comma-separated category text either into a display label taken from string resources or
 * into a JSON array of names. A property is parcelable and carries its whole task inside the
 * parcel.
 */
package de.almelor.project.android.xworks.components.tasks.cache;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

import org.json.JSONArray;

/**
 * Represents a task property
 */
public class XwTaskProperty implements IXwDiffableItem {

    /**
     * Represents the category of the task.
     */
    public static class Category {

        /**
         * May be null; getLabel then labels it as the none category, and toJsonArray returns an
         * empty array.
         */
        public final String name;

        public String getLabel(Resources res){
            // Starts as the NONE marker, so a null name ends up labelled as the none category.
            String cat = "_$!<NONE>!$_";
            String[] cats = this.name==null ? new String[0] : this.name.split(",");
            if(cats.length>0) {
                // Only the first comma-separated entry is labelled; the others are ignored here.
                cat = cats[0]; // Current
            }
            // A marker entry is cut between its four-character prefix and the ">!$_" suffix, so
            // "_$!<HOLIDAY>!$_" gives "HOLIDAY"; any other entry loses its first and last
            // characters, so "Work" in quotes gives Work.
            cat = cat.indexOf(">!$_")>=0
                    ? cat.substring(4, cat.indexOf(">!$_"))
                    : cat.substring(1, cat.length()-1);
            // Matching ignores case; text that matches none of the known names is returned as cut,
            // without a resource lookup.
            if(cat.equalsIgnoreCase("IMPORTANT")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryImportant);
            }
            if(cat.equalsIgnoreCase("HOLIDAY")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryHolidays);
            }
            if(cat.equalsIgnoreCase("ANNIVERSARY")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryAnniversary);
            }
            if(cat.equalsIgnoreCase("BIRTHDAY")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryBirthday);
            }
            if(cat.equalsIgnoreCase("BUSINESS")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryBusiness);
            }
            if(cat.equalsIgnoreCase("PRIVATE")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryPrivate);
            }
            if(cat.equalsIgnoreCase("PARTICIPATION")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryParticipation);
            }
            if(cat.equalsIgnoreCase("PREPARATION")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryPreparation);
            }
            if(cat.equalsIgnoreCase("PHONECALL")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryPhoneCall);
            }
            if(cat.equalsIgnoreCase("TRAVEL")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryTravel);
            }
            if(cat.equalsIgnoreCase("NONE")) {
                return res.getString(R.string.lblCalendarAppointmentCategoryNone);
            }
            return cat;
        }

        /**
         * @param task the task (not used)
         * @return the default categories
         */
        public static Category[] defaults(XwTask task){
            // NONE comes first, followed by the ten other markers; getLabel maps each of them to
            // its own string resource.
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
                    new Category("_$!<TRAVEL>!$_")
            };
        }

        public Category(String name){
            this.name = name;
        }

        /**
         * A token without ">!$_" loses its first and last characters and needs at least two
         * characters, or substring throws. NONE tokens are dropped:
         * "_$!<NONE>!$_,_$!<TRAVEL>!$_" gives ["TRAVEL"].
         */
        public JSONArray toJsonArray(){
            JSONArray ja = new JSONArray();
            String[] cats = this.name==null ? new String[0] : this.name.split(",");
            if(cats!=null && cats.length!=0) {
                for (String cat : cats) {
                    int end = cat.indexOf(">!$_");
                    cat = end>=0 ? cat.substring(4, end) : cat.substring(1, cat.length()-1);
                    // The NONE check ignores case, so "none" is dropped as well.
                    if(!cat.equalsIgnoreCase("NONE")){
                        ja.put(cat);
                    }
                }
                return ja;
            }
            return new JSONArray();
        }

        /*
         * (non-PHPdoc)
         *
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return name;
        }
    }

    public XwTaskProperty() {}

    //--- region fields ---------------------------
    public long id;

    /**
     * The task this row belongs to; it may be null, and getTaskId then gives 0.
     */
    public XwTask task;

    public int type;

    /**
     * XwTask.buildProperties never sets this, so the rows it builds keep null, and
     * areContentsTheSame treats two such rows as unchanged.
     */
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // The whole task is nested in the parcel, so reading it creates a new XwTask that holds
        // only the fields XwTask itself parcels.
        dest.writeParcelable(this.task, flags);
        dest.writeInt(this.type);
        dest.writeString(this.value);
    }

    public XwTaskProperty(Parcel in) {
        this.id = in.readLong();
        // Must follow the write order exactly: id, task, type, value.
        this.task = in.readParcelable(XwTask.class.getClassLoader());
        this.type = in.readInt();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<XwTaskProperty> CREATOR = new Parcelable.Creator<XwTaskProperty>() {
        @Override
        public XwTaskProperty createFromParcel(Parcel source) {
            return new XwTaskProperty(source);
        }

        @Override
        public XwTaskProperty[] newArray(int size) {
            return new XwTaskProperty[size];
        }
    };
    // endregion ----------------------------------

    public long getId() {
        return id;
    }

    public long getTaskId(){
        // Zero when no task is attached, so two task-less properties of the same type are equal.
        return this.task==null ? 0 : this.task.getId();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTask(XwTask task) {
        this.task = task;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /*
     * (non-PHPdoc)
     *
     * @see de.almelor.project.android.xworks.recycler.IXwDiffableItem#areContentsTheSame(de.almelor.project.android.xworks.recycler.IXwDiffableItem)
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem obj) {
        // Compares the displayed value; identity is decided by equals.
        if (!(obj instanceof XwTaskProperty)) {
            return false;
        }
        return Objects.equals(this.value, ((XwTaskProperty) obj).value);
    }

    /*
     * (non-PHPdoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (null == other || other.getClass() != getClass()) {
            return false;
        }
        XwTaskProperty property =  (XwTaskProperty) other;
        // Same type and same task id; value and id play no part here.
        return (this.type == property.type && this.getTaskId() == property.getTaskId()) ? true : false;
    }

    /*
     * (non-PHPdoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from the same two inputs as equals, so equal properties hash alike.
        return Objects.hash(this.type, this.getTaskId());
    }
}
