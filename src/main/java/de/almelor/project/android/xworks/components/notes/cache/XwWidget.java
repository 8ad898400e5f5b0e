/*
 * Holds one note in public fields that are used both under their own names and under note-screen
 * aliases, and can be passed between components as a Parcel. Two widgets are equal, and hash, by
 * id alone, while areContentsTheSame compares text, date, title and label to decide whether the
 * shown contents changed. getName and getSubtitle provide the search text, the subtitle being a
 * relative date followed by the label. writeToParcel and the Parcel constructor must keep the same
 * field order, since the fields are read back by position.
 */
package de.almelor.project.android.xworks.components.notes.cache;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

import unnamed.DateUtils;

/**
 * Note widget item
 */
public class XwWidget implements IXwDiffableItem, IXwSearchable {

    /**
     * sortOrder, createdAt, title and label double as folder id, type, subject and body through
     * the alias accessors at the end of the class.
     */
    public long id, parentId, createdAt, sortOrder, date;
    public String title, text, label, colour;
    public boolean pinned, synced, locked, hidden;

    @Override
    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getDate() {
        return date;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other)
    {
        // The cast throws ClassCastException when the other item is not an XwWidget.
        XwWidget that = (XwWidget) other;
        // A null field on this side is not compared: with text null here, any text in the other
        // widget passes this check.
        if(text != null && !text.equals(that.text)) {
            return false;
        }
        // date is compared even when the strings match, so changing only the date counts as a
        // content change; pinned, locked, hidden, synced and colour are never compared.
        if(date != that.date) {
            return false;
        }
        if(title != null && !title.equals(that.title)) {
            return false;
        }
        if(label != null && !label.equals(that.label)) {
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public String getSubtitle() {
        // Two spaces, a dash and two spaces separate the formatted date from the label; a null
        // label prints as "null".
        return String.format("%s  -  %s",
                DateUtils.formatRelativeDate(date, false, true), label);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        XwWidget note = (XwWidget) o;
        // Only ids are compared, so two widgets with the same id but different text are equal;
        // getClass makes subclasses never equal to this class.
        return id == note.id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, keeping equal widgets in the same hash bucket.
        return Objects.hash(id);
    }

    /**
     * Parcelable functions and creator objects
     */
    public static final Parcelable.Creator<XwWidget> CREATOR = new Parcelable.Creator<XwWidget>() {
        public XwWidget createFromParcel(Parcel in) {
            return new XwWidget(in);
        }

        public XwWidget[] newArray(int size) {
            return new XwWidget[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean is read back as
     * true only when its int is 1.
     */
    public XwWidget(Parcel in) {
        this.id = in.readLong();
        this.parentId = in.readLong();
        this.createdAt = in.readLong();
        this.sortOrder = in.readLong();
        this.title = in.readString();
        this.text = in.readString();
        this.date = in.readLong();
        this.pinned = (in.readInt() == 1);
        this.locked = (in.readInt() == 1);
        this.label = in.readString();
        this.hidden = (in.readInt() == 1);
        this.synced = (in.readInt() == 1);
        this.colour = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeLong(this.parentId);
        out.writeLong(this.createdAt);
        out.writeLong(this.sortOrder);
        out.writeString(this.title);
        out.writeString(this.text);
        out.writeLong(this.date);
        // Booleans are written as 1 or 0, matching the == 1 checks in the Parcel constructor.
        out.writeInt(this.pinned ? 1 : 0);
        out.writeInt(this.locked ? 1 : 0);
        out.writeString(this.label);
        out.writeInt(this.hidden ? 1 : 0);
        out.writeInt(this.synced ? 1 : 0);
        out.writeString(this.colour);
    }

    /**
     * Leaves synced false and colour null; use the longer constructor to set them.
     */
    public XwWidget(long id, long parentId, long createdAt, long sortOrder, String title,
                    String text, long date, boolean pinned, boolean locked, String label, boolean hidden) {
        this.id = id;
        this.parentId = parentId;
        this.createdAt = createdAt;
        this.sortOrder = sortOrder;
        this.title = title;
        this.text = text;
        this.date = date;
        this.pinned = pinned;
        this.locked = locked;
        this.label = label;
        this.hidden = hidden;
    }

    public XwWidget(long id, long parentId, long createdAt, long sortOrder, String title,
                    String text, long date, boolean pinned, boolean locked, String label, boolean hidden,
                    boolean synced, String colour) {
        this.id = id;
        this.parentId = parentId;
        this.createdAt = createdAt;
        this.sortOrder = sortOrder;
        this.title = title;
        this.text = text;
        this.date = date;
        this.pinned = pinned;
        this.locked = locked;
        this.label = label;
        this.hidden = hidden;
        this.synced = synced;
        this.colour = colour;
    }

    public XwWidget() {
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /*
     * The note's columns as the note screens name them; tbl_widget stores them in the fields
     * above (see NoteErrorHandler): folder_fk in sortOrder, type in createdAt, subject in title,
     * body in label.
     */

    public long getFolderId() {
        return sortOrder;
    }

    /**
     * Writes sortOrder, so getSortOrder returns this value afterwards and a later setSortOrder
     * replaces it.
     */
    public void setFolderId(long folderId) {
        this.sortOrder = folderId;
    }

    public long getType() {
        return createdAt;
    }

    /**
     * Writes createdAt, so getCreatedAt returns the type afterwards and the creation time
     * previously held there is lost.
     */
    public void setType(long type) {
        this.createdAt = type;
    }

    public String getSubject() {
        return title;
    }

    /**
     * Writes title, which getName returns for search and areContentsTheSame compares.
     */
    public void setSubject(String subject) {
        this.title = subject;
    }

    public String getBody() {
        return label;
    }

    /**
     * Writes label, which also appears in getSubtitle and is compared in areContentsTheSame.
     */
    public void setBody(String body) {
        this.label = body;
    }
}
