/*
 * Holds one task as a mutable record of public fields, with setters and getters, and converts it
 * to the forms other code needs. toJson builds the outgoing JSON object. writeToParcel and the
 * Parcel constructor move a subset of the fields between components. buildProperties turns the
 * task into a list of XwTaskProperty rows that all point back at this same task. Several String
 * fields hold JSON text, which toJson, hasRecurrenceRules, getParentId and firstCategory parse on
 * demand. Identity comes from equals and hashCode on localId, timestamp and key, while
 * areContentsTheSame decides whether the compared content changed.
 */
package de.almelor.project.android.xworks.components.tasks.cache;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.DateUtils;
import unnamed.RecurrenceRule;

/**
 * Represents a Task
 */
public class XwTask implements IXwDiffableItem {

    /**
     * Represents a single task status
     */
    public enum Status {
        /**
         * Each constant carries a numeric code; isCompleted accepts either the code of COMPLETED
         * as text or the constant name as the task state.
         */
        NEEDSACTION(1),
        INPROCESS(2),
        COMPLETED(3);

        /**
         * The field is public and not final, and getValue reads the same field.
         */
        public int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns a new array on each call, so a caller may reorder or overwrite it without
         * affecting the constants; the order matches the codes 1 to 3.
         */
        public static Status[] all() {
            return new Status[] {
                    NEEDSACTION,
                    INPROCESS,
                    COMPLETED
            };
        }
    }

    //--- region fields ---------------------------
    public long localId;

    public long id;
    /**
     * setTimestamp also overwrites this, so when the two must differ, call setCalendarId after
     * setTimestamp.
     */
    public long calendarId;

    public String uid, key, iCalFileId;
    /**
     * These hold JSON text, not parsed objects: toJson parses each non-null one with new
     * JSONArray, so text that is not a JSON array makes toJson stop at that key.
     */
    public String alarms, attendeeList, categories, comments, contacts, attachments, relatedTo, recurrenceRules, ressources;
    public String description, summary;
    public String classification, location;
    /**
     * toJson parses geographicalPosition as JSON object text; it never sends iCalData or
     * extraData.
     */
    public String iCalData, geographicalPosition, extraData;
    public String organizer;
    public String requestStatuses;

    public boolean cancelled, privateTask;
    public String state, status;
    public int priority;

    public int percentComplete, position;

    public String timeZoneId;
    /**
     * Epoch milliseconds; hasDue, toJson and buildProperties treat zero or below as no due date.
     */
    public long due;
    /**
     * Part of equals and hashCode, and copied into calendarId by setTimestamp.
     */
    public long timestamp;
    public long lastSync;
    public long dtStamp;
    public long dtStart;
    public long completed;
    public long duration;

    public long creationDate;
    public long modifiedDate;

    public long sortKey;

    public int sequenceNumber;

    public String note;
    public String url;

    /**
     * Owner, creator, modifier and account of the task as the server sends them.
     */
    public long userId, creator, modifier, accountId;
    public int recurrenceIndex;
    /**
     * Name and colour of the task's list (its calendar), read together with the task.
     */
    public String calendarName, calendarColor;
    // endregion ----------------------------------

    /*
     * (non-PHPdoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // Identity follows localId, timestamp and key only; two copies that differ in summary or
        // due are still equal, so changes must be detected through areContentsTheSame.
        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        }

        XwTask xcTask = (XwTask) other;
        if (localId != xcTask.localId) {
            return false;
        } else if (timestamp != xcTask.timestamp) {
            return false;
        }

        // Calls equals on this task's key, so this side needs a non-null key; a null key on the
        // other side compares as unequal.
        return key.equals(xcTask.key);
    }

    /*
     * (non-PHPdoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal tasks hash alike; Objects.hash accepts a
        // null key.
        return Objects.hash(localId, timestamp, key);
    }

    /**
     * Sets the uid
     *
     * @param uid the uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets the status
     *
     * @param status the status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public boolean isCompleted(){
        if(state!=null){
            // Ignores case and accepts either form: with COMPLETED coded 3, both "3" and
            // "completed" count as done, while "2" or "INPROCESS" do not.
            return state.equalsIgnoreCase(String.valueOf(Status.COMPLETED.getValue()))||state.equalsIgnoreCase(Status.COMPLETED.name());
        }
        return false;
    }

    public boolean hasDue() {
        // Uses the same due > 0 test as toJson and buildProperties; getDueCalendar does not check
        // it and returns the epoch instant for 0.
        return due>0;
    }

    public Calendar getDueCalendar() {
        // Builds a new Calendar in the device's default locale and zone on each call, so callers
        // can change it freely.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(this.due);
        return cal;
    }

    public Calendar getStartCalendar() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(this.dtStart);
        return cal;
    }

    public boolean hasExplicitTime(){
        Calendar cal = getDueCalendar();
        // Needs the hour to differ from 23 and the minute to differ from 59: 14:30 gives true,
        // while 23:30 and 14:59 both give false.
        return cal.get(Calendar.HOUR_OF_DAY)!=23 && cal.get(Calendar.MINUTE)!=59;
    }

    /**
     * Gets a JSON
     *
     * @param override replaces the state, if not null
     *
     * @return the JSON
     *
     * @see org.json.JSONObject
     */
    public JSONObject toJson(String override) {
        JSONObject jo = new JSONObject();
        // A JSONException, such as one from stored text that is not valid JSON, is printed and
        // stops filling, so the caller gets an object with only the keys put before the failing
        // one.
        try {
            if (this.id != -999) {
                jo.put("toDoId", this.id);

                if (this.uid != null) {
                    jo.put("uid", this.uid);
                }
            }

            jo.put("calendarId", this.calendarId);
            jo.put("class", this.classification);
            // A non-null override replaces state only in the JSON; the field itself keeps its
            // value.
            jo.put("toDoState", null == override ? this.state : override);
            jo.put("status", this.status);
            jo.put("isPrivate", this.privateTask);
            jo.put("priority", this.priority);
            // dtStamp is formatted even when zero, unlike the later dates, which are written only
            // when positive.
            jo.put("dtStamp", DateUtils.formatIso8601(this.dtStamp));
            jo.put("percentComplete", this.percentComplete);
            jo.put("isCancelled", this.cancelled);
            jo.put("summary", this.summary);
            jo.put("description", this.description);
            jo.put("organizer", this.organizer);
            jo.put("location", this.location);
            jo.put("duration", this.duration);

            if (this.due > 0) {
                jo.put("due", DateUtils.formatIso8601(this.due));
            }else{
                jo.put("due", null);
            }

            if (this.creationDate>0) {
                jo.put("creationDate", DateUtils.formatIso8601(this.creationDate));
            }

            if (this.modifiedDate>0) {
                jo.put("modifiedDate", DateUtils.formatIso8601(this.modifiedDate));
            }

            if (this.dtStart>0) {
                jo.put("dtStart", DateUtils.formatIso8601(this.dtStart));
            }

            if (this.completed>0) {
                jo.put("completed", DateUtils.formatIso8601(this.completed));
            }

            if(this.requestStatuses!=null){
                jo.put("requestStatuses", this.requestStatuses);
            }

            if (this.timeZoneId != null) {
                jo.put("tzId", this.timeZoneId);
            }

            if (this.categories != null) {
                // Parsed from the stored text so the JSON carries a real array rather than a
                // quoted string.
                jo.put("categories", new JSONArray(this.categories));
            }

            if (this.attendeeList != null) {
                jo.put("attendeeList", new JSONArray(this.attendeeList));
            }

            jo.put("sequenceNumber", this.sequenceNumber);

            if (this.recurrenceRules != null) {
                jo.put("recurrenceRules", new JSONArray(this.recurrenceRules));
            }

            if (this.alarms != null) {
                jo.put("alarms", new JSONArray(this.alarms));
            }

            if (this.ressources != null) {
                jo.put("ressources", new JSONArray(this.ressources));
            }

            if (this.relatedTo != null) {
                jo.put("relatedTo", new JSONArray(this.relatedTo));
            }

            if (this.comments != null) {
                jo.put("comments", new JSONArray(this.comments));
            }

            if (this.geographicalPosition != null) {
                jo.put("geographicalPosition", new JSONObject(this.geographicalPosition));
            }

            if (this.attachments != null) {
                jo.put("attachments", new JSONArray(this.attachments));
            }

            if (this.comments != null) {
                jo.put("comments", new JSONArray(this.comments));
            }

            if (this.contacts != null) {
                jo.put("contacts", new JSONArray(this.contacts));
            }

            if (this.url != null) {
                jo.put("url", this.url);
            }

            jo.put("iCalFileId", this.iCalFileId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public RecurrenceRule toRecurrenceRule() {
        // Returns a fresh rule in every case: load runs only when hasRecurrenceRules finds a
        // non-empty array, so null, "[]" and unparsable text all give a rule that was never
        // loaded.
        RecurrenceRule rule = new RecurrenceRule();
        if(this.hasRecurrenceRules()){
            rule.load(this, this.recurrenceRules);
        }
        return rule;
    }

    public boolean hasRecurrenceRules() {
        if (this.recurrenceRules == null) {
            return false;
        }
        try {
            // Only a parsed array with at least one entry counts; "[]" and null give false.
            if (new JSONArray(this.recurrenceRules).length() > 0) {
                return true;
            }
        } catch (Exception e) {
            // A parse failure is printed and treated as having no rules.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the rule to this task and stores its serialized form
     *
     * @param rule the rule
     * @return the rule
     */
    public RecurrenceRule applyRecurrenceRule(RecurrenceRule rule) {
        // applyTo runs before serialization, so recurrenceRules stores the rule as it stands after
        // being applied to this task; the same rule object is returned.
        rule.applyTo(this);
        this.recurrenceRules = rule.toJsonString();
        return rule;
    }

    /**
     * Sets the summary
     *
     * @param summary the summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Sets the alarms
     *
     * @param alarms the alarms
     */
    public void setAlarms(String alarms) {
        this.alarms = alarms;
    }

    /**
     * Sets the ressources
     *
     * @param ressources the ressources
     */
    public void setRessources(String ressources) {
        this.ressources = ressources;
    }

    /**
     * Sets the relatedTo
     *
     * @param relatedTo the relatedTo
     */
    public void setRelatedTo(String relatedTo) {
        this.relatedTo = relatedTo;
    }

    /**
     * Sets the classification
     *
     * @param classification the classification
     */
    public void setClassification(String classification) {
        this.classification = classification;
    }

    /**
     * Sets the state
     *
     * @param state the state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Sets the organizer
     *
     * @param organizer the organizer
     */
    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    /**
     * Sets the description
     *
     * @param description the description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the location
     *
     * @param location the location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Sets the sortKey
     *
     * @param sortKey the sortKey
     */
    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Sets the private flag
     *
     * @param privateTask the private flag
     */
    public void setPrivate(boolean privateTask) {
        this.privateTask = privateTask;
    }

    /**
     * Sets the cancelled flag
     *
     * @param cancelled the cancelled flag
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Sets the priority
     *
     * @param priority the priority
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Sets the requestStatuses
     *
     * @param requestStatuses the requestStatuses
     */
    public void setRequestStatuses(String requestStatuses) {
        this.requestStatuses = requestStatuses;
    }

    /**
     * Sets the percentComplete
     *
     * @param percentComplete the percentComplete
     */
    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    /**
     * Sets the sequenceNumber
     *
     * @param sequenceNumber the sequenceNumber
     */
    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Sets the attachments
     *
     * @param attachments the attachments
     */
    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    /**
     * Sets the comments
     *
     * @param comments the comments
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Sets the contacts
     *
     * @param contacts the contacts
     */
    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    /**
     * Sets the iCalFileId
     *
     * @param iCalFileId the iCalFileId
     */
    public void setICalFileId(String iCalFileId) {
        this.iCalFileId = iCalFileId;
    }

    /**
     * Sets the id
     *
     * @param id the id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets the local id
     *
     * @param localId the localId
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /**
     * Sets the creationDate
     *
     * @param creationDate the creationDate
     */
    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Sets the modifiedDate
     *
     * @param modifiedDate the modifiedDate
     */
    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Sets the dtStamp
     *
     * @param dtStamp the dtStamp
     */
    public void setDtStamp(long dtStamp) {
        this.dtStamp = dtStamp;
    }

    /**
     * Sets the dtStart
     *
     * @param dtStart the dtStart
     */
    public void setDtStart(long dtStart) {
        this.dtStart = dtStart;
    }

    /**
     * Sets the completed
     *
     * @param completed the completed
     */
    public void setCompleted(long completed) {
        this.completed = completed;
    }

    /**
     * Sets the duration
     *
     * @param duration the duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Sets the due
     *
     * @param due the due
     */
    public void setDue(long due) {
        this.due = due;
    }

    /**
     * Sets the timestamp
     * <p>Both timestamp and calendarId have the same value.</p>
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Setting timestamp also sets calendarId; calling setCalendarId afterwards is the only way
        // here to give them different values.
        this.calendarId = timestamp;
    }

    /**
     * Sets the lastSync
     *
     * @param lastSync the lastSync
     */
    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    /**
     * Sets the calendar ID
     *
     * @param calendarId the calendar ID
     */
    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    /**
     * Sets the position
     *
     * @param position the position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sets the iCalData
     *
     * @param iCalData the iCalData
     */
    public void setICalData(String iCalData) {
        this.iCalData = iCalData;
    }

    /**
     * Sets the attendeeList
     *
     * @param attendeeList the attendeeList
     */
    public void setAttendeeList(String attendeeList) {
        this.attendeeList = attendeeList ;
    }

    /**
     * Sets the categories
     *
     * @param categories the categories
     */
    public void setCategories(String categories) {
        this.categories = categories;
    }

    /**
     * Sets the extraData
     *
     * @param extraData the extraData
     */
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Sets the geographicalPosition
     *
     * @param geographicalPosition the geographicalPosition
     */
    public void setGeographicalPosition(String geographicalPosition) {
        this.geographicalPosition = geographicalPosition;
    }

    /**
     * Sets the recurrenceRules
     *
     * @param recurrenceRules the recurrenceRules
     */
    public void setRecurrenceRules(String recurrenceRules) {
        this.recurrenceRules = recurrenceRules;
    }

    /**
     * Sets the url
     *
     * @param url the url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets the note
     *
     * @param note the note
     */
    public void setNote(String note) {
        this.note = note;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setRecurrenceIndex(int recurrenceIndex) {
        this.recurrenceIndex = recurrenceIndex;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    public String getCalendarName() {
        return calendarName;
    }

    public void setCalendarColor(String calendarColor) {
        this.calendarColor = calendarColor;
    }

    public String getCalendarColor() {
        return calendarColor;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A cancelled task counts as deleted.
     */
    public boolean isDeleted() {
        return cancelled;
    }

    /**
     * The shared-element name of the task's row icon, unique per task.
     */
    public String getTransitionName() {
        // Example: key "abc" and id 42 give "task_abc_42"; string concatenation turns a null key
        // into "null".
        return "task_" + key + "_" + id;
    }

    /**
     * The uid of the parent task (the first relatedTo entry), or null for a top-level task.
     */
    public String getParentId() {
        if (relatedTo == null) {
            return null;
        }
        try {
            // relatedTo is JSON array text, and only its first entry is read.
            JSONArray related = new JSONArray(relatedTo);
            if (related.length() == 0) {
                return null;
            }
            Object parent = related.get(0);
            if (parent instanceof JSONObject) {
                JSONObject object = (JSONObject) parent;
                // An object entry yields its uid, else its value, else null: {"value":"p1"} gives
                // "p1".
                return object.optString("uid", object.optString("value", null));
            }
            // A plain entry is turned into text: ["p2"] gives "p2".
            return String.valueOf(parent);
        } catch (JSONException e) {
            // Text that is not a JSON array counts as having no parent.
            return null;
        }
    }

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getKey() {
        return key;
    }

    /**
     * Gets the organizer, if any.
     */
    public String getOrganizer(){
        return this.organizer;
    }

    public String getState() {
        return this.state;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Checks if the task is high priority
     */
    public boolean isHighPriority() {
        // Only the value 1 counts as high; 0 and every other value do not.
        return this.priority == 1;
    }

    public boolean isPrivate() {
        return this.privateTask;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public int getPosition() {
        return position;
    }

    public String getICalData() {
        return iCalData;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public long getDue(){
        return this.due;
    }

    public long getCompleted() {
        return completed;
    }

    public String getSummary() {
        // Never returns null; a missing summary becomes an empty string.
        return summary==null ? "" : summary;
    }

    public String getDescription() {
        return description;
    }

    public String getLocationValue() {
        return location;
    }

    public List getProperties() {
        // Compact list; buildProperties(true) gives the extended set of rows.
        return buildProperties(false);
    }

    /**
     * Builds one XwTaskProperty per row, each with id equal to its type and pointing back at this
     * task, in a fixed order. In compact mode types 2 and 1 come first, then 9, 8, 10, 6, 5, 7, 4
     * and 3, each only when the task has that data. Extended mode leaves out 9 and 3 and adds 8,
     * 11, 10, 6, 5, 7 and 4 unconditionally. Example: a compact call on a task with only a due
     * date gives types 2, 1, 8.
     */
    public List buildProperties(boolean extended) {
        // No value is set on these rows, so their value stays null; because XwTaskProperty.equals
        // uses type and task id, each type appears at most once per list.
        List properties = new ArrayList<>();

        {
            XwTaskProperty property = new XwTaskProperty();
            property.setId(2);
            property.setType(2);
            property.setTask(this);
            properties.add(property);
        }

        {
            XwTaskProperty property = new XwTaskProperty();
            property.setId(1);
            property.setType(1);
            property.setTask(this);
            properties.add(property);
        }

        // Recurrence
        if(!extended && this.hasRecurrenceRules()){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(9);
            property.setType(9); // RECURRENCE
            property.setTask(this);
            properties.add(property);
        }

        // Due-Time
        if(extended || this.hasDue()){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(8);
            property.setType(8); // DUETIME
            property.setTask(this);
            properties.add(property);
        }

        if(extended){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(11);
            property.setType(11);
            property.setTask(this);
            properties.add(property);
        }

        // Private
        if(extended || this.privateTask){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(10);
            property.setType(10); // PRIVATE
            property.setTask(this);
            properties.add(property);
        }

        // Description
        if(extended || null!=this.description && !this.description.isEmpty()){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(6);
            property.setType(6); // DESCRIPTION
            property.setTask(this);
            properties.add(property);
        }

        // Organizer
        if(extended || null!=this.organizer && !this.organizer.isEmpty()){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(5);
            property.setType(5); // ORGANIZER
            property.setTask(this);
            properties.add(property);
        }

        // Location
        if(extended || null!=this.location && !this.location.isEmpty()){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(7);
            property.setType(7); // LOCATION
            property.setTask(this);
            properties.add(property);
        }

        // Categories
        if(extended || null!=firstCategory()){
            XwTaskProperty property = new XwTaskProperty();
            property.setId(4);
            property.setType(4); // CATEGORY
            property.setTask(this);
            properties.add(property);
        }

        // Time-Zone
        if(!extended){
            if(null!=this.timeZoneId && !this.timeZoneId.isEmpty()){
                XwTaskProperty property = new XwTaskProperty();
                property.setId(3);
                property.setType(3); // TIMEZONE
                property.setTask(this);
                properties.add(property);
            }
        }

        return properties;
    }

    /**
     * Gets the first category, if any
     */
    public XwTaskProperty.Category firstCategory() {
        // Only the exact text "[]" counts as empty; anything else goes to the substring below,
        // which needs at least two characters.
        if(null!=this.categories && !this.categories.equals("[]")) {
            String s = this.categories;
            // Drops the first and last characters, the array brackets, so ["A","B"] yields
            // "A","B": the Category holds every entry, and Category.getLabel later labels only the
            // first comma-separated one.
            String category = s.substring(1, s.length() - 1);
            return new XwTaskProperty.Category(category);
        }
        return null;
    }

    /*
     * (non-PHPdoc)
     *
     * @see de.almelor.project.android.xworks.recycler.IXwDiffableItem#areContentsTheSame(de.almelor.project.android.xworks.recycler.IXwDiffableItem)
     */
    @Override
    public boolean areContentsTheSame(IXwDiffableItem obj) {

        // Casts without a type check, so obj must be an XwTask.
        XwTask xcTask = (XwTask) obj;

        // Summary and state are compared only when set on this task: if this.summary is null, any
        // summary on the other task passes.
        if(null!=this.summary&&!this.summary.equals(xcTask.summary)){
            return false;
        }

        if(null!=this.state&&!this.state.equals(xcTask.state)){
            return false;
        }

        // Only the dates, due, priority, private flag and percentComplete are compared after this,
        // so a change only in description or location still reports the contents as the same.
        if(this.creationDate!=xcTask.creationDate){
            return false;
        }

        if(this.modifiedDate!=xcTask.modifiedDate){
            return false;
        }

        if(this.due!=xcTask.due){
            return false;
        }

        if(this.priority!=xcTask.priority){
            return false;
        }

        if(this.privateTask!=xcTask.privateTask){
            return false;
        }
        if(this.percentComplete!=xcTask.percentComplete) {
            return false;
        }
        // Reached only when every check passes.
        AppLog.debug(XwTask.class, String.format("%s has no changes (%s)", this.summary, state));
        return true;
    }

    /*
     * (non-PHPdoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // Returns 0, so no file descriptors are reported in the parceled contents.
        return 0;
    }

    /*
     * (non-PHPdoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a subset of fields in a fixed order that the Parcel constructor must read back in
        // the same order and types; fields left out, such as calendarId, alarms or url, come back
        // at their defaults.
        dest.writeLong(this.id);
        dest.writeString(this.key);
        dest.writeString(this.uid);
        dest.writeLong(this.localId);
        dest.writeLong(this.timestamp);
        dest.writeString(this.state);
        dest.writeString(this.classification);
        dest.writeString(this.timeZoneId);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.summary);
        dest.writeString(this.organizer);
        dest.writeString(this.location);
        // The boolean is written as 1 or 0, and the reader treats any positive int as true.
        dest.writeInt(this.privateTask?1:0);
        dest.writeInt(this.priority);
        dest.writeString(this.note);
        dest.writeLong(this.sortKey);
        dest.writeLong(this.lastSync);
        dest.writeLong(this.dtStamp);
        dest.writeLong(this.dtStart);
        dest.writeLong(this.completed);
        dest.writeLong(this.duration);
        dest.writeLong(this.creationDate);
        dest.writeLong(this.modifiedDate);
        dest.writeString(this.attendeeList);
        dest.writeString(this.categories);
        dest.writeString(this.recurrenceRules);
        dest.writeInt(this.sequenceNumber);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to be added to both at the
     * same position.
     */
    public XwTask(Parcel in) {
        this.id = in.readLong();
        this.key = in.readString();
        this.uid = in.readString();
        this.localId = in.readLong();
        this.timestamp = in.readLong();
        this.state = in.readString();
        this.classification = in.readString();
        this.timeZoneId = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.summary = in.readString();
        this.organizer = in.readString();
        this.location = in.readString();
        this.privateTask = in.readInt()>0;
        this.priority = in.readInt();
        this.note = in.readString();
        this.sortKey = in.readLong();
        this.lastSync = in.readLong();
        this.dtStamp = in.readLong();
        this.dtStart = in.readLong();
        this.completed = in.readLong();
        this.duration = in.readLong();
        this.creationDate = in.readLong();
        this.modifiedDate = in.readLong();
        this.attendeeList = in.readString();
        this.categories = in.readString();
        this.recurrenceRules = in.readString();
        this.sequenceNumber = in.readInt();
    }

    /**
     * Leaves every field at its Java default of 0, false or null until the setters fill it.
     */
    public XwTask() {
    }

    /**
     * Parcel readers use this to rebuild tasks, including XwTaskProperty's constructor through
     * readParcelable.
     */
    public static final Parcelable.Creator<XwTask> CREATOR = new Parcelable.Creator<XwTask>() {
        /*
         * (non-PHPdoc)
         *
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        @Override
        public XwTask createFromParcel(Parcel in) {
            return new XwTask(in);
        }

        /*
         * (non-PHPdoc)
         *
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public XwTask[] newArray(int size) {
            // The new array holds nulls until the caller fills it.
            return new XwTask[size];
        }
    };
}
