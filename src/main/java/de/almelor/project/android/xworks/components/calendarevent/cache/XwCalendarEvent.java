/*
 * Calendar event record that moves between local storage, the UI and JSON. It travels as a Parcel,
 * with the constructor and writeToParcel sharing one field order. toJson turns it into a JSON
 * object, and buildProperties expands it into an ordered list of property rows for viewing or
 * editing. Several fields hold JSON text (categories, attachments, attendees, recurrence rules,
 * dates and exceptions, and others), which is parsed only when needed by hasRecurrence, toJson,
 * buildAttachments and the recurrence builder. Date helpers turn the start and end epoch
 * milliseconds into Calendars in the default time zone to decide all-day, multi-day and per-day
 * durations.
 */
package de.almelor.project.android.xworks.components.calendarevent.cache;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;
import unnamed.JsonAttachment;
import unnamed.RecurrenceBuilder;
import unnamed.RecurrenceScope;

public class XwCalendarEvent implements IXwDiffableItem, IXwSqliteEntity {
    public static final Parcelable.Creator<XwCalendarEvent> CREATOR = new Parcelable.Creator<XwCalendarEvent>() {
        @Override
        public XwCalendarEvent createFromParcel(Parcel in) {
            return new XwCalendarEvent(in);
        }

        @Override
        public XwCalendarEvent[] newArray(int size) {
            return new XwCalendarEvent[size];
        }
    };
    public int extraFlags;
    public long eventId;
    public String uniqueKey;
    public long calendarId;
    public String eventType;
    public String eventState;
    public String uid;
    public String tzId;
    public String status;
    public String description;
    public String summary;
    public String location;
    public String organizer;
    public boolean isPrivate;
    public int priority;
    /**
     * Holds the text of a JSON array; toJson parses it and getCategoriesProperty trims its
     * brackets.
     */
    public String categories;
    public String attachments;
    public String attendeeList;
    public String extraText;
    public long createdStamp;
    public long lastModified;

    /**
     * Reads in the exact order writeToParcel writes. Fields outside that order, such as
     * calendarId, color, alarms, attachments, url and folderName, come back at their defaults
     * after a round trip.
     */
    public XwCalendarEvent(Parcel in) {
        this.eventId = in.readLong();
        this.uniqueKey = in.readString();
        this.uid = in.readString();
        this.folderId = in.readLong();
        this.baseId = in.readLong();
        this.eventState = in.readString();
        this.eventType = in.readString();
        this.tzId = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.summary = in.readString();
        this.organizer = in.readString();
        this.location = in.readString();
        this.isPrivate = in.readInt() > 0;
        this.priority = in.readInt();
        this.extraText = in.readString();

        this.createdStamp = in.readLong();
        this.lastModified = in.readLong();
        this.dtStamp = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.duration = in.readLong();
        this.alarmOffset = in.readLong();
        this.repeatUntil = in.readLong();
        this.attendeeList = in.readString();
        this.categories = in.readString();
        this.recurrenceDates = in.readString();
        this.recurrenceRules = in.readString();
        this.exceptionDates = in.readString();
        this.sequenceNumber = in.readInt();
        this.recurrenceId = in.readString();
    }

    public long dtStamp;
    public long startTime;
    /**
     * Writes endTime only; the separate duration field is not recomputed.
     */
    public void setDtEnd(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }
    /**
     * True when recurrenceRules or recurrenceDates parses as a JSON array with at least one
     * element; null, "[]" or text that does not parse gives false. Rules are checked first, so a
     * malformed rules string ends the check before the dates are looked at. For example, rules
     * "[]" with a one-element dates array gives true.
     */
    public boolean hasRecurrence() {
        if (recurrenceRules != null || recurrenceDates != null) {
            try {
                if ((recurrenceRules != null) && new JSONArray(recurrenceRules).length() > 0) {
                    return true;
                } else if ((recurrenceDates != null) && new JSONArray(recurrenceDates).length() > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;

    }
    public long endTime;
    /**
     * Stored apart from startTime and endTime; getDayDuration returns it as-is for single-day
     * events.
     */
    public long duration;

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getDescription() {
        return description;
    }

    public String getOrganizer() {
        return organizer;
    }
    public String getLocation() {
        return location;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setLocation(String location) {
        this.location = location;
    }
    /**
     * Kept equal to calendarId by setBaseId, and part of equals and hashCode together with
     * folderId and uniqueKey.
     */
    public long baseId;
    public String ressources;
    public String relatedTo;
    public String comments;
    public String referenceEventId;
    public String timeTransparency;
    public String color;
    public String iCalFileId;
    public String recurrenceId;
    public String alarms;
    public String geographicalPosition;
    public String folderName;
    public String recurrenceDates;
    public String url;
    /**
     * JSON array text, like recurrenceDates and exceptionDates. It is read by hasRecurrence,
     * buildRecurrenceSet and toJson, and replaced by applyRecurrence.
     */
    public String recurrenceRules;
    public String exceptionDates;
    public int sequenceNumber;

    public void setRepeatUntil(long repeatUntil) {
        this.repeatUntil = repeatUntil;
    }

    public long repeatUntil;
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    /**
     * Also sets calendarId, so the two match after this call; setCalendarId alone changes only
     * calendarId.
     */
    public void setBaseId(long baseId) {
        this.baseId = baseId;
        this.calendarId = baseId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public long folderId;

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return eventId;
    }

    public long getCalendarId() {
        return calendarId;
    }
    public void setAlarmOffset(long alarmOffset) {
        this.alarmOffset = alarmOffset;
    }

    public long alarmOffset;

    public void setAlarms(String alarms) {
        this.alarms = alarms;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
    public void setResources(String ressources) {
        this.ressources = ressources;
    }

    public void setRelatedTo(String relatedTo) {
        this.relatedTo = relatedTo;
    }

    public void setAttendeeList(String attendeeList) {
        this.attendeeList = attendeeList;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public void setGeographicalPosition(String geographicalPosition) {
        this.geographicalPosition = geographicalPosition;
    }

    public void setTimeTransparency(String timeTransparency) {
        this.timeTransparency = timeTransparency;
    }

    public void setICalFileId(String iCalFileId) {
        this.iCalFileId = iCalFileId;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public void setColor(String color) {
        this.color = color;
    }
    public void setEventState(String eventState) {
        this.eventState = eventState;
    }

    public void setDtStamp(long dtStamp) {
        this.dtStamp = dtStamp;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setCreatedStamp(long createdStamp) {
        this.createdStamp = createdStamp;
    }

    public void setTzId(String tzId) {
        this.tzId = tzId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setRecurrenceId(String recurrenceId) {
        this.recurrenceId = recurrenceId;
    }

    public void setRecurrenceRules(String recurrenceRules) {
        this.recurrenceRules = recurrenceRules;
    }

    public void setRecurrenceDates(String recurrenceDates) {
        this.recurrenceDates = recurrenceDates;
    }

    public void setExceptionDates(String exceptionDates) {
        this.exceptionDates = exceptionDates;
    }

    /**
     * Never returns null; a missing summary reads as "".
     */
    public String getSummary() {
        return summary != null ? summary : "";
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setReferenceEventId(String referenceEventId) {
        this.referenceEventId = referenceEventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getBaseId() {
        return baseId;
    }

    public void setExtraFlags(int extraFlags) {
        this.extraFlags = extraFlags;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTzId() {
        return tzId;
    }

    public String getRecurrenceId() {
        return recurrenceId;
    }
    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Each call returns a new Calendar in the default time zone, so callers may move its fields
     * without affecting the event.
     */
    public Calendar getStartCalendar() {
        Calendar cal = Calendar.getInstance(java.util.Locale.getDefault());
        cal.setTimeInMillis(startTime);
        return cal;
    }

    public Calendar getEndCalendar() {
        Calendar cal = Calendar.getInstance(java.util.Locale.getDefault());
        cal.setTimeInMillis(endTime);
        return cal;
    }

    // All day = starts at midnight and ends at midnight
    public boolean isAllDay() {
        Calendar start = getStartCalendar();
        // Only hour and minute are checked, in the default time zone. Seconds and milliseconds are
        // ignored, and a zero-length event at midnight also counts as all day.
        boolean startMidnight = (start.get(Calendar.HOUR_OF_DAY) == 0 &&
                start.get(Calendar.MINUTE) == 0);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        boolean endMidnight = (end.get(Calendar.HOUR_OF_DAY) == 0 &&
                end.get(Calendar.MINUTE) == 0);
        return startMidnight && endMidnight;
    }

    // Spans multiple days
    public boolean spansMultipleDays() {
        Calendar start = getStartCalendar();
        Calendar end = getEndCalendar();
        // Compares calendar dates in the default zone, so an event from 23:00 to 00:00 the next
        // day counts as spanning two days.
        return start.get(Calendar.DAY_OF_MONTH) != end.get(Calendar.DAY_OF_MONTH) ||
                start.get(Calendar.MONTH) != end.get(Calendar.MONTH) ||
                start.get(Calendar.YEAR) != end.get(Calendar.YEAR);
    }

    // Is currently ongoing
    public boolean isOngoingNow() {
        Calendar now = Calendar.getInstance(java.util.Locale.getDefault());
        Calendar s = getStartCalendar();
        Calendar e = getEndCalendar();
        // Both bounds are strict: at exactly the start or end instant this returns false.
        return now.after(s) && now.before(e);
    }

    // Get duration for a specific day (in ms)
    public long getDayDuration(XwCalendarModel.Day day) {
        // A single-day event returns the stored duration field, not endTime minus startTime.
        if (!spansMultipleDays()) return duration;
        // The start day is tested before the end day. Days in between get a flat 86,400,000 ms,
        // which does not follow 23- or 25-hour daylight-saving days.
        if (day.isSameDay(getStartCalendar())) {
            // First day: from start time to end of day
            Calendar dayEnd = getStartCalendar();
            dayEnd.set(Calendar.HOUR_OF_DAY, 0);
            dayEnd.set(Calendar.MINUTE, 0);
            dayEnd.set(Calendar.SECOND, 0);
            dayEnd.set(Calendar.MILLISECOND, 0);
            dayEnd.add(Calendar.DATE, 1);
            // The first day ends at 23:59:59.999, one millisecond before midnight; for example, a
            // start at 22:00 gives 7,199,999 ms.
            dayEnd.add(Calendar.MILLISECOND, -1);
            return dayEnd.getTimeInMillis() - startTime;
        } else if (day.isSameDay(getEndCalendar())) {
            // Last day: from midnight to end time
            Calendar dayStart = getEndCalendar();
            dayStart.set(Calendar.HOUR_OF_DAY, 0);
            dayStart.set(Calendar.MINUTE, 0);
            dayStart.set(Calendar.SECOND, 0);
            dayStart.set(Calendar.MILLISECOND, 0);
            // Counts from local midnight of the end day; for example, an end at 01:30 gives
            // 5,400,000 ms.
            return endTime - dayStart.getTimeInMillis();
        } else {
            // Middle days: full 24h
            return 24 * 60 * 60 * 1000;
        }
    }

    /**
     * Drops the first and last characters of the stored array text, so ["work","home"] becomes
     * "work","home" with the quotes kept. A null value or exactly "[]" gives null.
     */
    public XwCalendarEventProperty.Category getCategoriesProperty() {
        if (categories == null) return null;
        if (categories.equals("[]")) return null;
        String catText = categories.substring(1, categories.length() - 1);
        return new XwCalendarEventProperty.Category(catText);
    }

    public boolean hasAttachments() {
        // Any non-null text other than exactly "[]" counts, so "[ ]" or a string that does not
        // parse still reports attachments.
        return (attachments == null) ? false : ((attachments.equals("[]")) ? false : true);
    }

    /**
     * Rows are added in a fixed order, and each gets the same number as its id and type. In view
     * mode (isFromEdit false), rows 2 and 1 come first, then 9 only for a recurring event, then 5,
     * 7, 4 and 6 only when organizer, location, categories and description have content, and row
     * 10 always ends the list. In edit mode the list is 2, 1, 8, 5, 7, 4, 6, with 10 added only
     * when hasAttachments is true. For example, a non-recurring event with only a location gives
     * types 2, 1, 7, 10 in view mode.
     */
    public List buildProperties(boolean isFromEdit) {
        List properties = new ArrayList<>();
        XwCalendarEventProperty typeProperty = new XwCalendarEventProperty();
        typeProperty.setId(2L);
        typeProperty.setType(2);
        typeProperty.setEvent(this);
        properties.add(typeProperty);
        XwCalendarEventProperty timeProperty = new XwCalendarEventProperty();
        timeProperty.setId(1L);
        timeProperty.setType(1);
        timeProperty.setEvent(this);
        properties.add(timeProperty);

        if (!isFromEdit && this.hasRecurrence()) {
            XwCalendarEventProperty recurrenceProperty = new XwCalendarEventProperty();
            recurrenceProperty.setId(9L);
            recurrenceProperty.setType(9);
            recurrenceProperty.setEvent(this);
            properties.add(recurrenceProperty);
        }
        if (isFromEdit) {
            XwCalendarEventProperty calendarProperty = new XwCalendarEventProperty();
            calendarProperty.setId(8L);
            calendarProperty.setType(8);
            calendarProperty.setEvent(this);
            properties.add(calendarProperty);
        }
        if (isFromEdit || ((organizer != null) && !organizer.isEmpty())) {
            XwCalendarEventProperty organizerProperty = new XwCalendarEventProperty();
            organizerProperty.setId(5L);
            organizerProperty.setType(5);
            organizerProperty.setEvent(this);
            properties.add(organizerProperty);
        }

        if (isFromEdit || ((location != null) && !location.isEmpty())) {

            XwCalendarEventProperty locationProperty = new XwCalendarEventProperty();
            locationProperty.setId(7L);
            locationProperty.setType(7);
            locationProperty.setEvent(this);
            properties.add(locationProperty);
        }

        if (isFromEdit || getCategoriesProperty() != null) {
            XwCalendarEventProperty categoryProperty = new XwCalendarEventProperty();
            categoryProperty.setId(4L);
            categoryProperty.setType(4);
            categoryProperty.setEvent(this);
            properties.add(categoryProperty);
        }

        if (isFromEdit || ((description != null) && !description.isEmpty())) {
            XwCalendarEventProperty descriptionProperty = new XwCalendarEventProperty();
            descriptionProperty.setId(6L);
            descriptionProperty.setType(6);
            descriptionProperty.setEvent(this);
            properties.add(descriptionProperty);
        }

        if (!isFromEdit && ((tzId != null) && !tzId.isEmpty())) {
            XwCalendarEventProperty timeZoneProperty = new XwCalendarEventProperty();
            timeZoneProperty.setId(3L);
            timeZoneProperty.setType(3);
            timeZoneProperty.setEvent(this);
        }

        // In view mode this never returns early, so the attachment row is added even when there
        // are no attachments.
        if (isFromEdit && !hasAttachments()) {
            return properties;
        }
        XwCalendarEventProperty attachmentProperty = new XwCalendarEventProperty();
        attachmentProperty.setId(10L);
        attachmentProperty.setType(10);
        attachmentProperty.setEvent(this);
        properties.add(attachmentProperty);
        return properties;
    }


    /**
     * Hashes only uniqueKey and summary, either of which may be null, into a decimal string;
     * changes to times or other fields leave it unchanged.
     */
    public String getContentHash() {
        return String.valueOf(Objects.hash(uniqueKey, summary));
    }

    public List getProperties() {
        return this.buildProperties(false);
    }

    public boolean isRecurring() {
        // Builds a fresh RecurrenceBuilder on each call, so the stored JSON is parsed again every
        // time.
        return buildRecurrenceSet().isRecurring();
    }
    /**
     * Returns an unloaded builder when hasRecurrence is false, so exception dates on their own
     * never load it.
     */
    public RecurrenceBuilder buildRecurrenceSet() {
        RecurrenceBuilder recurrence = new RecurrenceBuilder();
        if (!hasRecurrence()) {
            return recurrence;
        }
        recurrence.load(this, recurrenceRules, recurrenceDates,exceptionDates);
        return recurrence;
    }

    // Copies the recurrence data computed by the builder back into this event
    public RecurrenceBuilder applyRecurrence(RecurrenceBuilder recurrence) {
        // The builder writes into this event first, and the three JSON strings are then replaced
        // with the builder's output.
        recurrence.build(this);
        recurrenceRules = recurrence.getRecurrenceRules();
        recurrenceDates = recurrence.getRecurrenceDates();
        exceptionDates = recurrence.getExceptionDates();
        return recurrence;
    }

    /**
     * Times are written as ISO-8601 text via DateUtils. Fields holding JSON text are parsed back
     * into arrays or an object; if one fails to parse, the JSONException is printed and every key
     * after it is missing from the returned object. A plain value that is null, such as a missing
     * summary, leaves its key out, because org.json's put removes the key for a null value.
     */
    public JSONObject toJson(RecurrenceScope recurrenceScope) {
        JSONObject event = new JSONObject();

        try {

            // When eventId is -999, both eventId and uid are left out.
            if (this.eventId != -999L) {
                event.put("eventId", this.eventId);
                event.put("uid", this.uid);
            }

            event.put("calendarId", this.calendarId);

            event.put("eventType", this.eventType);


            event.put("eventState", this.eventState);
            event.put("status", this.status);
            event.put("isPrivate", this.isPrivate);

            event.put("priority", this.priority);


            event.put("dtStamp", DateUtils.formatIso8601(this.dtStamp));
            event.put("dtStart", DateUtils.formatIso8601(this.startTime));
            event.put("dtEnd", DateUtils.formatIso8601(endTime));
            event.put("summary", this.summary);


            event.put("description", this.description);
            event.put("organizer", this.organizer);
            event.put("location", this.location);
            if (this.tzId != null) {
                event.put("tzId", this.tzId);
            }
            if (this.categories != null) {
                event.put("categories", new JSONArray(this.categories));
            }
            if (this.attendeeList != null) {
                event.put("attendeeList", new JSONArray(this.attendeeList));
            }
            // recurrenceId is written only for the SINGLE and FROM_EVENT scopes; any other scope,
            // or a null scope, omits it.
            if ((this.recurrenceId != null) && ((recurrenceScope == RecurrenceScope.SINGLE) || (recurrenceScope == RecurrenceScope.FROM_EVENT))) {
                event.put("recurrenceId", this.recurrenceId);
            }
            event.put("sequenceNumber", this.sequenceNumber);
            if (this.recurrenceRules != null) {
                event.put("recurrenceRules", new JSONArray(this.recurrenceRules));
            }
            if (this.recurrenceDates != null) {
                event.put("recurrenceDates", new JSONArray(this.recurrenceDates));
            }
            if (this.exceptionDates != null){
                event.put("exceptionDates",  new JSONArray(this.exceptionDates));
            }
            if (this.alarms != null) {
                event.put("alarms", new JSONArray(this.alarms));
            }
            if (this.ressources != null) {
                event.put("ressources", new JSONArray(this.ressources));
            }
            if (this.relatedTo != null) {
                event.put("relatedTo", new JSONArray(this.relatedTo));
            }
            if (this.comments != null) {
                event.put("comments", new JSONArray(this.comments));
            }
            if (this.geographicalPosition != null) {
                event.put("geographicalPosition", new JSONObject(this.geographicalPosition));
            }
            if (this.attachments != null) {
                event.put("attachments", new JSONArray(this.attachments));
            }
            if (this.comments != null) {
                event.put("comments", new JSONArray(this.comments));
            }
            if (this.attachments != null) {
                event.put("attachments", new JSONArray(this.attachments));
            }
            if (this.url != null) {
                event.put("url", this.url);
            }
            if (this.referenceEventId != null) {
                event.put("referenceEventId", this.referenceEventId);
            }
            event.put("timeTransparency", this.timeTransparency);
            event.put("iCalFileId", this.iCalFileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    /**
     * Each element of the attachments array becomes one JsonAttachment tied to this event's
     * folderId and eventId. On a parse failure the error is printed and the attachments built
     * before it are returned; with no attachments the list is empty.
     */
    public List buildAttachments(Context context) {
        List list = new ArrayList();
        if (this.hasAttachments()) {
            try {
                JSONArray attachmentsArray = new JSONArray(attachments);
                int i = 0;

                while (i < attachmentsArray.length()) {
                    list.add(JsonAttachment.fromJson(
                            context, this.folderId, this.eventId, attachmentsArray.getJSONObject(i)
                    ));
                    ++i;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }

    /**
     * A null or unparsable color falls back to the theme's accent color; for example, "#FF0000"
     * gives opaque red, while text that does not parse gives the accent.
     */
    public int resolveColor(Context context) {
        try {
            if (color != null) {
                return Color.parseColor(color);
            } else {
                return context.getResources().getColor(R.color.colorAccent, context.getTheme());
            }
        } catch (Exception e) {
            return context.getResources().getColor(R.color.colorAccent, context.getTheme());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        XwCalendarEvent that = (XwCalendarEvent) o;
        // Equality rests on folderId, baseId and uniqueKey. Because equals is called on this
        // object's uniqueKey, that key must be non-null, while the other event's key may be null.
        return folderId == that.folderId && baseId == that.baseId && uniqueKey.equals(that.uniqueKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals; Objects.hash accepts a null uniqueKey.
        return Objects.hash(folderId, baseId, uniqueKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor's read order field by field, so a new field has to go at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.eventId);
        dest.writeString(this.uniqueKey);
        dest.writeString(this.uid);
        dest.writeLong(folderId);
        dest.writeLong(this.baseId);
        dest.writeString(this.eventState);
        dest.writeString(this.eventType);
        dest.writeString(this.tzId);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.summary);
        dest.writeString(this.organizer);
        dest.writeString(this.location);
        dest.writeInt(this.isPrivate ? 1 : 0);
        dest.writeInt(this.priority);
        dest.writeString(this.extraText);

        dest.writeLong(this.createdStamp);
        dest.writeLong(this.lastModified);
        dest.writeLong(this.dtStamp);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.duration);
        dest.writeLong(this.alarmOffset);
        dest.writeLong(this.repeatUntil);
        dest.writeString(this.attendeeList);
        dest.writeString(this.categories);
        dest.writeString(this.recurrenceDates);
        dest.writeString(this.recurrenceRules);
        dest.writeString(this.exceptionDates);
        dest.writeInt(this.sequenceNumber);
        dest.writeString(this.recurrenceId);
    }

    /**
     * Always false, so list diffing rebinds every event that equals matches.
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {

        return false;
    }

    public XwCalendarEvent() {
    }
}
