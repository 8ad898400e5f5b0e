/*
 * Holds one contact's name, company and note fields plus typed lists of detail entries
 * (XwContactProperty), kept in a map keyed by an int type, with a second map holding entries that
 * were removed. The list getters such as getEmailList read one type's list and, when asked, first
 * append a blank entry through addProperty; deleteProperty moves an entry from the live map into
 * the removed map. toJson walks each list, merges in the removed entries and builds a JSON object
 * in which removed or blanked entries carry empty values. The class also crosses process
 * boundaries as a Parcelable, acts as a diffable list item identified by contactId, supplies
 * search text, and sorts by last or first name. getSections reports which detail lists exist and
 * how many rows each one needs.
 */
package de.almelor.project.android.xworks.components.contact.cache;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;

/**
 * Identity for equals, hashCode and getId is contactId alone, while areContentsTheSame also looks
 * at revision and names, so two objects with the same id can be equal and still count as changed.
 */
public class XwContact implements IXwDiffableItem, Comparable<XwContact>, IXwSearchable
{
    public long contactId;
    public long sourceId;
    public long folderId;
    public String firstName;
    public String lastName;
    public String middleName;
    public String nickName;
    public String company;
    public String jobTitle;
    public String note;
    public String prefix;
    public String suffix;
    public long updatedAt;
    /**
     * Compared first in areContentsTheSame, so bumping it marks the item as changed even when the
     * names are unchanged.
     */
    public long revision;
    public boolean starred;
    public String extra;
    public int flags;
    /**
     * Raw map from an Integer type to a List of XwContactProperty; it stays null until the first
     * addProperty call, and the list getters return null while it is null.
     */
    public Map properties;
    /**
     * Same shape as properties, filled only by deleteProperty and read only by toJson, which
     * appends these entries to the matching live list.
     */
    public Map deletedProperties;

    public XwContact() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field needs the same change in both places; the two property maps are not in the parcel, so
     * a contact rebuilt here has both maps null.
     */
    public XwContact(Parcel in) {
        contactId = in.readLong();
        sourceId = in.readLong();
        folderId = in.readLong();
        jobTitle = in.readString();
        company = in.readString();
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        nickName = in.readString();
        prefix = in.readString();
        suffix = in.readString();
        note = in.readString();
        flags = in.readInt();
        updatedAt = in.readLong();
        revision = in.readLong();
        // starred travels as an int, 1 for true and 0 for false, to match writeToParcel.
        starred = in.readInt() == 1;
        extra = in.readString();
    }

    public static final Parcelable.Creator<XwContact> CREATOR = new Parcelable.Creator<XwContact>() {
        @Override
        public XwContact createFromParcel(Parcel in) { return new XwContact(in); }
        @Override
        public XwContact[] newArray(int size) { return new XwContact[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeLong(sourceId);
        dest.writeLong(folderId);
        dest.writeString(jobTitle);
        dest.writeString(company);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(nickName);
        dest.writeString(prefix);
        dest.writeString(suffix);
        dest.writeString(note);
        dest.writeInt(this.flags);
        dest.writeLong(updatedAt);
        dest.writeLong(revision);
        dest.writeInt(starred ? 1 : 0);
        dest.writeString(extra);
    }

    /**
     * Removes the entry from its type's live list and records it in deletedProperties under the
     * same type; when the entry is not in the live list nothing changes. The live map must already
     * exist, because it is read without a null check.
     */
    public void deleteProperty(XwContactProperty property)
    {
        List types = (List)properties.get(property.getType());

        if ((types != null) && (types.remove(property)))
        {
            properties.put((property.getType()), types);

            if (deletedProperties == null) {
                deletedProperties = new HashMap();
            }

            List deletedTypes = (List)deletedProperties.get(property.getType());
            if (deletedTypes == null) {
                deletedTypes = new ArrayList();
            }

            // Marking the removed entry primary makes toJson write it with an empty value, which
            // is how a removal is expressed in the output.
            property.setPrimary(true);

            deletedTypes.add(property);
            deletedProperties.put((property.getType()), deletedTypes);
        }
    }

    /**
     * Returns the type 16 list as it stands, without adding a blank entry; getBirthday, hasFields,
     * getSections and toJson all read dates through here.
     */
    public List getFields()
    {
        return getDateProperties(false);
    }

    /**
     * With createPrimary true, one blank date entry is appended first and then the type 16 list is
     * returned; with false, only the lookup happens.
     */
    public List getDateProperties(boolean createPrimary)
    {
        if (createPrimary)
        {
            XwContactProperty property = new XwContactProperty();

            // When a non-empty birthday already exists the new blank entry gets the anniversary
            // label, so repeated calls never add a second birthday slot.
            if (hasBirthday()) {
                property.setKey("_$!<ANNIVERSARY>!$_");
                property.setLabel("_$!<ANNIVERSARY>!$_");
            } else {
                property.setKey("_$!<BIRTHDAY>!$_");
                property.setLabel("_$!<BIRTHDAY>!$_");
            }

            property.setData("");
            // The new entry's timestamp is the contact id, as in createPhone, createEmail,
            // createUrl and getAddressList.
            property.setTimestamp(contactId);
            property.setType(16);
            property.setEnabled(true);

            addProperty(property);
        }

        // After a createPrimary call addProperty has created the map, so null here only means
        // nothing was ever added.
        if (properties == null) {
            return null;
        }

        return (List)(properties.get(16));
    }
    @Override public long getId() {
        return contactId;
    }

    @Override public String getName() {
        return getFullName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        XwContact contact = (XwContact)o;

        return contactId == contact.contactId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(contactId);
    }

    /**
     * Search matches against the job title and company line from getSubtitle, not against the
     * name.
     */
    public String getSearchText() {
        return getSubtitle();
    }

    /**
     * Joins the two values with a comma when both are present: job title "Engineer" and company
     * "Acme" give "Engineer, Acme"; only one gives that one alone; neither gives an empty string.
     */
    public String getSubtitle()
    {
        String jobTitle = getJobTitle();
        String company = getCompany();

        if (!jobTitle.isEmpty())
        {
            if (!company.isEmpty()) {
                return jobTitle + ", " + company;
            }

            return jobTitle;
        }

        return company;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem newItem) {
        XwContact other = (XwContact)newItem;

        if (revision != other.revision) {
            return false;
        }

        // A null first or last name on this side skips that comparison, so such a field counts as
        // the same whatever the other item holds.
        if (firstName != null) {
            if (!(firstName.equals(other.firstName))) {
                return false;
            }
        }

        return (lastName == null) || (lastName.equals(other.lastName));
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    /**
     * getFirstName, getLastName, getCompany and getJobTitle turn null into an empty string, while
     * the middle name, nickname, note and prefix getters return the raw field, which may be null.
     */
    public String getFirstName() {
        return (firstName == null) ? "" : firstName;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getLastName() {
        return (lastName == null) ? "" : lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Builds "first last" when both names exist, falls back to whichever name exists, and then to
     * the company. For example "Jane" and "Doe" give "Jane Doe", only "Doe" gives "Doe", and no
     * names with company "Acme" gives "Acme".
     */
    public String getFullName()
    {
        String fullName = "";

        if (!getLastName().isEmpty())
        {
            fullName = getLastName();

            if (!getFirstName().isEmpty()) {
                fullName = getFirstName() + " " + fullName;
            }
        } else if (!getFirstName().isEmpty()) {
            fullName = getFirstName();
        }

        if (fullName.isEmpty() && !getCompany().isEmpty()) {
            fullName = getCompany();
        }

        return fullName;
    }

    /**
     * Bolds the first case-insensitive occurrence of the last name inside the full name: "Jane
     * Doe" with "Doe" gives start 5 and end 8. With an empty last name indexOf returns 0, so the
     * span runs from 0 to 0 and covers nothing.
     */
    public Spannable getHighlightedName()
    {
        String fullName = getFullName();

        Spannable str = new SpannableStringBuilder(fullName);

        String lastName = getLastName();

        int start = fullName.toLowerCase().indexOf(lastName.toLowerCase());
        int end = start + lastName.length();
        if (start >= 0) {
            str.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }

    public String getCompany() {
        return (company == null) ? "" : company;
    }

    public String getJobTitle() {
        return (jobTitle == null) ? "" : jobTitle;
    }

    public String getNote() {
        return note;
    }

    public String getPrefix() {
        return prefix;
    }

    public long getRevision() {
        return revision;
    }


    /**
     * Looks only in the list of the entry's own type and relies on XwContactProperty equality;
     * false when the map or that list is missing or empty.
     */
    public boolean containsProperty(XwContactProperty property)
    {
        if ((properties != null) && (!properties.isEmpty()))
        {
            List types = (List)properties.get(property.getType());

            if ((types != null) && (!types.isEmpty())) {
                return types.contains(property);
            }
        }

        return false;
    }

    public List getPhones() {
        return getPhoneList(false);
    }

    /**
     * With createPrimary true a blank entry from createPhone is appended before the type 19 list
     * is returned.
     */
    public List getPhoneList(boolean createPrimary)
    {
        if (createPrimary) {
            addProperty(createPhone());
        }

        if (properties == null) {
            return null;
        }

        return (List)(properties.get(19));
    }

    /**
     * Builds a blank, enabled entry but does not add it; getPhoneList adds it. createEmail and
     * createUrl follow the same pattern for types 17 and 18.
     */
    public XwContactProperty createPhone() {
        XwContactProperty contactProperty = new XwContactProperty();

        contactProperty.setKey("_$!<HOME>!$_");
        contactProperty.setLabel("_$!<HOME>!$_");
        contactProperty.setData("");
        contactProperty.setTimestamp(contactId);
        contactProperty.setType(19);
        contactProperty.setEnabled(true);

        return contactProperty;
    }

    public List getEmailList(boolean createPrimary) {
        if (createPrimary) {
            addProperty(createEmail());
        }

        if (properties == null) {
            return null;
        }

        return (List)(properties.get(17));
    }

    public List getEmails() {
        return getEmailList(false);
    }

    public XwContactProperty createEmail() {
        XwContactProperty contactProperty = new XwContactProperty();

        contactProperty.setKey("_$!<HOME>!$_");
        contactProperty.setLabel("_$!<HOME>!$_");
        contactProperty.setData("");
        contactProperty.setTimestamp(contactId);
        contactProperty.setType(17);
        contactProperty.setEnabled(true);

        return contactProperty;
    }

    public List getUrlList(boolean createPrimary) {
        if (createPrimary) {
            addProperty(createUrl());
        }

        if (properties == null) {
            return null;
        }

        return (List)(properties.get(18));
    }

    public List getUrls() {
        return getUrlList(false);
    }

    public XwContactProperty createUrl() {
        XwContactProperty contactProperty = new XwContactProperty();

        contactProperty.setKey("_$!<HOME>!$_");
        contactProperty.setLabel("_$!<HOME>!$_");
        contactProperty.setData("");
        contactProperty.setTimestamp(contactId);
        contactProperty.setType(18);
        contactProperty.setEnabled(true);

        return contactProperty;
    }

    public List getAddressList(boolean createPrimary) {
        if (createPrimary)
        {
            XwContactProperty property = new XwContactProperty();

            property.setKey("_$!<HOME>!$_");
            property.setLabel("_$!<HOME>!$_");
            // The blank address is a JSON object string with the five address keys empty, since
            // toJson parses address data with the JSONObject constructor.
            property.setData("{\"zipCode\":\"\",\"street\":\"\",\"city\":\"\",\"country\":\"\",\"region\":\"\"}");
            property.setTimestamp(contactId);
            property.setType(22);
            property.setEnabled(true);

            addProperty(property);
        }

        if (properties == null) {
            return null;
        }

        return (List)(properties.get(22));
    }

    public List getAddresses() {
        return getAddressList(false);
    }

    /**
     * Creates the map and the type's list on first use and appends without checking duplicates, so
     * the same entry can be added twice.
     */
    public void addProperty(XwContactProperty property) {
        if (properties == null) {
            properties = new HashMap();
        }

        // This local list shadows the field, so the map itself is reached through this.properties.
        List properties = (List)this.properties.get(property.getType());
        if (properties == null) {
            properties = new ArrayList();
        }

        properties.add(property);

        // The put is what stores a newly created list in the map; for an existing list it puts
        // back the same list.
        this.properties.put((property.getType()), properties);
    }

    /**
     * Scans every date entry and keeps the last one whose label matches the birthday marker
     * case-insensitively and whose data is non-empty, so with two such entries the later one wins.
     */
    public XwContactProperty getBirthday()
    {
        List dates = getFields();
        if (dates == null) {
            return null;
        }

        XwContactProperty birthday = null;

        for (XwContactProperty field : (List<XwContactProperty>)dates) {
            if (("_$!<BIRTHDAY>!$_".equalsIgnoreCase(field.getLabel())) && (!field.getData().isEmpty())) {
                birthday = field;
            }
        }

        return birthday;
    }

    /**
     * Builds the object field by field, inside one try block; any JSONException stops the build
     * and the object is returned with only the keys written before the failure.
     */
    public JSONObject toJson()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("folderId", folderId);

            // With org.json, putting a null value removes the key, so a null prefix, middle name,
            // nickname or note is left out of the output rather than written as null.
            jsonObject.put("prefix", getPrefix());
            jsonObject.put("firstName", getFirstName());
            jsonObject.put("lastName", getLastName());
            jsonObject.put("middleName", getMiddleName());
            jsonObject.put("nickName", getNickName());
            jsonObject.put("company", getCompany());
            jsonObject.put("jobTitle", getJobTitle());
            jsonObject.put("note", getNote());

            // Birthday
            XwContactProperty birthday = getBirthday();
            if (birthday != null) {
                // Birthday data holds a number as text; it is parsed to a long and passed to
                // DateUtils.formatIso8601, so non-numeric data throws NumberFormatException, which
                // this catch block does not handle.
                jsonObject.put("birthday", DateUtils.formatIso8601(Long.parseLong(birthday.getData())));
            } else {
                jsonObject.put("birthday", "");
            }

            // Emails
            List emails = getEmails();
            // Deleted emails (type 17) are appended to a copy of the email list before serialising, so
            // removals are sent in the same array as current entries.
            List<XwContactProperty> deletedProperties = null;

            if (this.deletedProperties != null) {
                deletedProperties = (List<XwContactProperty>)(this.deletedProperties.get(17));
            }

            if (deletedProperties != null) {
                // Copying before addAll keeps the removed entries out of the stored list, which
                // other methods keep reading.
                emails = new ArrayList(emails);
                emails.addAll(deletedProperties);
            }

            if (emails != null)
            {
                JSONArray emailsArray = new JSONArray();

                for (Object row : emails)
                {
                    JSONObject emailObj = new JSONObject();
                    XwContactProperty property = (XwContactProperty)row;

                    // Primary entries, which include those moved by deleteProperty, are written
                    // with an empty address while keeping their labels.
                    emailObj.put("address", property.isPrimary() ? "" : property.getData());
                    emailObj.put("status", 0);
                    emailObj.put("preference", 0);
                    emailObj.put("labels", property.getContactLabel().toJsonArray());

                    emailsArray.put(emailObj);

                    // If an existing e-Mail was updated, delete the old entry
                    if ((property.isLabelChanged()) && (!property.isPrimary()) && (!property.isEnabled()))
                    {
                        // The extra entry takes its labels from getLabelFromKey instead of
                        // getContactLabel, so the entry under the old label gets an empty address
                        // alongside the updated one.
                        JSONObject emailObjDeleted = new JSONObject();

                        emailObjDeleted.put("address", "");
                        emailObjDeleted.put("status", 0);
                        emailObjDeleted.put("preference", 0);
                        emailObjDeleted.put("labels", property.getLabelFromKey().toJsonArray());

                        emailsArray.put(emailObjDeleted);
                    }
                }

                jsonObject.put("emails", emailsArray);
            }
            else
            {
                jsonObject.put("emails", new JSONArray());
            }

            // Phones
            List phones = getPhones();
            List<XwContactProperty> deletedPhonesProperties = null;

            if (this.deletedProperties != null) {
                deletedPhonesProperties = (List<XwContactProperty>)(this.deletedProperties.get(19));
            }

            if (deletedPhonesProperties != null) {
                phones = new ArrayList(phones);
                phones.addAll(deletedPhonesProperties);
            }

            if (phones != null)
            {
                JSONArray phonesArray = new JSONArray();

                for (Object row : phones)
                {
                    JSONObject phoneObj = new JSONObject();
                    XwContactProperty property = (XwContactProperty)row;

                    // Same rules as the email block: primary entries get an empty number, and a
                    // changed label on a disabled entry adds an empty entry under the old label.
                    phoneObj.put("number", property.isPrimary() ? "" : property.getData());
                    phoneObj.put("status", 0);
                    phoneObj.put("preference", 0);
                    phoneObj.put("labels", property.getContactLabel().toJsonArray());

                    phonesArray.put(phoneObj);

                    // If an existing phone number was updated, delete the old entry
                    if ((property.isLabelChanged()) && (!property.isPrimary()) && (!property.isEnabled()))
                    {
                        JSONObject phoneObjDeleted = new JSONObject();

                        phoneObjDeleted.put("number", "");
                        phoneObjDeleted.put("status", 0);
                        phoneObjDeleted.put("preference", 0);
                        phoneObjDeleted.put("labels", property.getLabelFromKey().toJsonArray());

                        phonesArray.put(phoneObjDeleted);
                    }
                }

                jsonObject.put("numbers", phonesArray);
            }
            else
            {
                jsonObject.put("numbers", new JSONArray());
            }

            // Urls
            List urls = getUrls();
            List<XwContactProperty> deletedUrlProperties = null;

            if (this.deletedProperties != null) {
                deletedUrlProperties = (List<XwContactProperty>)(this.deletedProperties.get(18));
            }

            if (deletedUrlProperties != null) {
                urls = new ArrayList(urls);
                urls.addAll(deletedUrlProperties);
            }

            if (urls != null)
            {
                JSONArray urlsArray = new JSONArray();

                for (Object row : urls)
                {
                    JSONObject urlObj = new JSONObject();
                    XwContactProperty property = (XwContactProperty)row;

                    // Same handling as emails and phones, under the url key and the urls array.
                    urlObj.put("url", property.isPrimary() ? "" : property.getData());
                    urlObj.put("status", 0);
                    urlObj.put("preference", 0);
                    urlObj.put("labels", property.getContactLabel().toJsonArray());

                    urlsArray.put(urlObj);

                    // If an existing URL was updated, delete the old entry
                    if ((property.isLabelChanged()) && (!property.isPrimary()) && (!property.isEnabled()))
                    {
                        JSONObject urlObjDeleted = new JSONObject();

                        urlObjDeleted.put("url", "");
                        urlObjDeleted.put("status", 0);
                        urlObjDeleted.put("preference", 0);
                        urlObjDeleted.put("labels", property.getLabelFromKey().toJsonArray());

                        urlsArray.put(urlObjDeleted);
                    }
                }

                jsonObject.put("urls", urlsArray);
            }
            else
            {
                jsonObject.put("urls", new JSONArray());
            }

            // Addresses
            List addresses = getAddresses();
            List<XwContactProperty> deletedAddressProperties = null;

            if (this.deletedProperties != null) {
                deletedAddressProperties = (List<XwContactProperty>)(this.deletedProperties.get(22));
            }

            if (deletedAddressProperties != null) {
                addresses = new ArrayList(addresses);
                addresses.addAll(deletedAddressProperties);
            }

            if (addresses != null)
            {
                JSONArray addressesArray = new JSONArray();

                for (Object row : addresses)
                {
                    XwContactProperty property = (XwContactProperty)row;
                    // Entries with empty data are skipped because the data is parsed as a JSON
                    // object on the next line.
                    if (property.getData().isEmpty()) {
                        continue;
                    }

                    // Malformed address data throws JSONException here, which ends the whole build
                    // at the catch below.
                    JSONObject addressObj = new JSONObject(property.getData());

                    // For a primary entry the five address keys are stripped, leaving any other
                    // keys plus the status, preference and labels added next.
                    if (property.isPrimary()) {
                        addressObj.remove("zipCode");
                        addressObj.remove("street");
                        addressObj.remove("city");
                        addressObj.remove("country");
                        addressObj.remove("region");
                    }

                    addressObj.put("status", 0);
                    addressObj.put("preference", 0);
                    addressObj.put("labels", property.getContactLabel().toJsonArray());

                    addressesArray.put(addressObj);

                    // If an existing address was updated, delete the old entry
                    if ((property.isLabelChanged()) && (!property.isPrimary()) && (!property.isEnabled()))
                    {
                        // The old-label entry is parsed from the same data and stripped of all
                        // five address keys, so it carries only status, preference and the old
                        // labels.
                        JSONObject addressObjDeleted = new JSONObject(property.getData());

                        addressObjDeleted.remove("zipCode");
                        addressObjDeleted.remove("street");
                        addressObjDeleted.remove("city");
                        addressObjDeleted.remove("country");
                        addressObjDeleted.remove("region");

                        addressObjDeleted.put("status", 0);
                        addressObjDeleted.put("preference", 0);
                        addressObjDeleted.put("labels", property.getLabelFromKey().toJsonArray());

                        addressesArray.put(addressObjDeleted);
                    }
                }

                jsonObject.put("addresses", addressesArray);
            }
            else
            {
                jsonObject.put("addresses", new JSONArray());
            }

            // Fields
            List dates = getFields();
            List<XwContactProperty> deletedDateProperties = null;

            if (this.deletedProperties != null) {
                deletedDateProperties = (List<XwContactProperty>)(this.deletedProperties.get(16));
            }

            if (deletedDateProperties != null) {
                dates = new ArrayList(dates);
                dates.addAll(deletedDateProperties);
            }

            if (dates != null)
            {
                JSONArray datesArray = new JSONArray();

                for (Object row : dates)
                {
                    XwContactProperty property = (XwContactProperty)row;
                    // Birthday entries are skipped here because the birthday is already written to
                    // the top-level birthday key.
                    if ((property.getData().isEmpty()) || ("_$!<BIRTHDAY>!$_".equalsIgnoreCase(property.getLabel()))) {
                        continue;
                    }

                    JSONObject datesObj = new JSONObject();

                    // Non-primary dates go through the same parse-and-format step as the birthday;
                    // primary ones get an empty value.
                    datesObj.put("value", property.isPrimary() ? "" : DateUtils.formatIso8601(Long.parseLong(property.getData())));
                    datesObj.put("name", "date");
                    datesObj.put("status", 0);
                    datesObj.put("labels", property.getContactLabel().toJsonArray());

                    datesArray.put(datesObj);
                }

                jsonObject.put("fields", datesArray);
            }
            else
            {
                jsonObject.put("fields", new JSONArray());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * One row group for getSections: the type it belongs to and how many rows it needs; label is
     * always null where getSections creates it.
     */
    public static class TypeCount {
        public int type;
        public String label;
        public int count;

        public TypeCount(int type, String label, int count) {
            this.type = type;
            this.label = label;
            this.count = count;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Returns row groups in a fixed order: types 2 and 3 always with one row, then emails, phones,
     * urls, addresses and dates, each with its list size when non-empty. Otherwise, when
     * addPrimary is true, one row is listed for the blank entry the editor will show. For example,
     * two phones, no emails and addPrimary false give 2, 3, then 19 with count 2.
     */
    public List getSections(boolean addPrimary)
    {
        List sections = new ArrayList();

        // The first two sections are always present
        sections.add(new TypeCount(2, null, 1));
        sections.add(new TypeCount(3, null, 1));

        // Emails
        if (hasEmails()) {
            sections.add(new TypeCount(17, null, getEmails().size()));
        } else if (addPrimary) {
            sections.add(new TypeCount(17, null, 1));
        }

        // Phones
        if (hasPhones()) {
            sections.add(new TypeCount(19, null, getPhones().size()));
        } else if (addPrimary) {
            sections.add(new TypeCount(19, null, 1));
        }

        // Urls
        if (hasUrls()) {
            sections.add(new TypeCount(18, null, getUrls().size()));
        } else if (addPrimary) {
            sections.add(new TypeCount(18, null, 1));
        }

        // Addresses
        if (hasAddresses()) {
            sections.add(new TypeCount(22, null, getAddresses().size()));
        } else if (addPrimary) {
            sections.add(new TypeCount(22, null, 1));
        }

        // Dates
        if (hasFields()) {
            // The date count includes birthday entries, since getFields returns the whole type 16
            // list.
            sections.add(new TypeCount(16, null, getFields().size()));
        } else if (addPrimary) {
            sections.add(new TypeCount(16, null, 1));
        }

        // The type 4 group appears when editing with addPrimary or when the note has text.
        if ((addPrimary) || ((note != null) && (!note.isEmpty()))) {
            sections.add(new TypeCount(4, null, 1));
        }

        return sections;
    }

    /**
     * Each has-check calls its getter twice; the getters only read the map, so the two calls see
     * the same list.
     */
    public boolean hasEmails() {
        return (getEmails() != null) && (!getEmails().isEmpty());
    }

    public boolean hasPhones() {
        return (getPhones() != null) && (!getPhones().isEmpty());
    }

    public boolean hasUrls() {
        return (getUrls() != null) && (!getUrls().isEmpty());
    }

    public boolean hasAddresses() {
        return (getAddresses() != null) && (!getAddresses().isEmpty());
    }

    /**
     * True only for a birthday with non-empty data, as found by getBirthday.
     */
    public boolean hasBirthday() {
        return getBirthday() != null;
    }

    public boolean hasFields() {
        return (getFields() != null) && (!getFields().isEmpty());
    }

    /**
     * Sorts by last name, falling back to the first name on either side when a last name is empty,
     * ignoring case. For example a contact with last name "Smith" against one with only first name
     * "Anna" compares "Smith" with "Anna" and sorts after it.
     */
    @Override
    public int compareTo(XwContact rhs)
    {
        if (!getLastName().isEmpty())
        {
            if (!rhs.getLastName().isEmpty()) {
                return getLastName().compareToIgnoreCase(rhs.getLastName());
            }

            return getLastName().compareToIgnoreCase(rhs.getFirstName());
        }

        if (!rhs.getLastName().isEmpty()) {
            return getFirstName().compareToIgnoreCase(rhs.getLastName());
        }

        return getFirstName().compareToIgnoreCase(rhs.getFirstName());
    }
}
