/*
 * Stores each contact's details as typed rows in one SQLCipher table, with one row per birthday,
 * email, phone number, URL, postal address, instant messaging handle, or date or socialMedia
 * custom field. insertProperties walks a contact JSON object and writes every row with the
 * caller's timestamp. deleteStaleForContact then removes that contact's rows carrying any other
 * timestamp. Calling insert and then delete with the same timestamp therefore leaves only the
 * freshly written set. joinLabels packs an entry's labels into the key column, and formatAddress
 * turns an address into a fixed five-field JSON string.
 */
package unnamed;

import android.content.ContentValues;
import android.provider.BaseColumns;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactPropertyTable extends BaseTable {
    public static final String TABLE_NAME = "tbl_contact_property";
    public static final String CONTACT_FK = "contact_fk";
    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String SEARCHABLE = "searchable";
    public static final String PRIORITY = "priority";

    public static final String KEY = "key";
    public static final String TIMESTAMP = "timestamp";

    /**
     * Template for the key column: joinLabels replaces NULL with each label, and the template is
     * stored unchanged as the key of entries that have no labels.
     */
    public static final String KEY_NULL = "_$!<NULL>!$_";
    /**
     * Key of the row written from the top-level birthday; dates taken from custom fields get label
     * keys instead.
     */
    public static final String KEY_BIRTHDAY = "_$!<BIRTHDAY>!$_";

    public ContactPropertyTable() {
        super(TABLE_NAME);
    }

    /**
     * Removes every property row of every contact, then resets the table sequence as the other
     * tables' full deletes do.
     */
    public static synchronized void deleteAll() {
        BaseApplication.getWritableDatabase2().delete(TABLE_NAME, null, null);
        BaseTable.resetSequence();
    }

    /**
     * Joins labels into a comma separated string of _$!&lt;label&gt;!$_ keys.
     *
     * @param labels  JSON array of labels
     * @param _default Default string to be returned in case of null or empty array
     * @return Joined string
     */
    public final String joinLabels(JSONArray labels, String _default) throws JSONException {
        // A null or empty array returns _default untouched, so callers passing KEY_NULL get the
        // unlabelled key.
        if (null == labels || labels.length() == 0)
            return _default;

        StringBuilder labelBuilder = new StringBuilder();
        // The separator is empty for the first label and a comma afterwards, so the result has no
        // leading or trailing comma.
        String separator = "";

        for (int i = 0; i < labels.length(); i++) {
            String label = labels.getString(i);

            labelBuilder.append(separator);
            // For example, labels ["home","work"] produce "_$!<home>!$_,_$!<work>!$_".
            labelBuilder.append(KEY_NULL.replace("NULL", label));

            separator = ",";
        }

        return labelBuilder.toString();
    }

    /**
     * Every output has exactly the five keys street, zipCode, city, region and country. A key that
     * is missing, JSON null, or the text "null" in any letter case becomes an empty string. For
     * example, {"street":"Main St","city":"NULL"} gives street "Main St" and empty strings for the
     * other four. A null address returns _default.
     */
    public final String formatAddress(JSONObject address, String _default) throws JSONException {
        if (null == address)
            return _default;

        JSONObject formatted = new JSONObject();

        formatted.put("street", address.optString("street", "null").equalsIgnoreCase("null") ? "" : address.optString("street", ""));
        formatted.put("zipCode", address.optString("zipCode", "null").equalsIgnoreCase("null") ? "" : address.optString("zipCode", ""));
        formatted.put("city", address.optString("city", "null").equalsIgnoreCase("null") ? "" : address.optString("city", ""));
        formatted.put("region", address.optString("region", "null").equalsIgnoreCase("null") ? "" : address.optString("region", ""));
        formatted.put("country", address.optString("country", "null").equalsIgnoreCase("null") ? "" : address.optString("country", ""));

        return formatted.toString();
    }


    /**
     * A null contact writes nothing. When isShared is true, only emails and phone numbers are
     * stored. A JSONException is thrown if a listed key holds something other than an array of
     * objects, or if a date field has no value. Rows written before the failure stay in the
     * database.
     */
    public final void insertProperties(SQLiteDatabase db, JSONObject contact, long contactId, long timestamp, boolean isShared) throws JSONException {
        if (null == contact)
            return;

        // One ContentValues is reused for every row. Each loop clears it before filling, so no
        // column carries over from the previous row. The birthday block needs no clear because it
        // runs first.
        ContentValues contentValues = new ContentValues();

        if (!isShared) {
            // Save birthday
            if (!contact.isNull("birthday") && !contact.getString("birthday").isEmpty()) {
                contentValues.put(CONTACT_FK, contactId);
                contentValues.put(TYPE, 16);
                contentValues.put(KEY, KEY_BIRTHDAY);
                // The birthday is stored as the decimal text of the long returned by
                // DateUtils.parseDate, under type 16.
                contentValues.put(VALUE, Long.toString(DateUtils.parseDate(contact.getString("birthday"))));
                contentValues.put(SEARCHABLE, "");
                contentValues.put(PRIORITY, 0);
                contentValues.put(TIMESTAMP, timestamp);

                // The table's only unique key is _id, and it is never supplied here. So replace
                // finds no conflict and always adds a new row, and the old rows for the contact
                // are removed only by deleteStaleForContact.
                db.replace(TABLE_NAME, null, contentValues);
            }
        }

        // Save emails
        if (!contact.isNull("emails") && (contact.getJSONArray("emails").length() > 0)) {
            JSONArray emails = contact.getJSONArray("emails");

            for (int i = 0; i < emails.length(); i++) {
                contentValues.clear();
                JSONObject email = emails.getJSONObject(i);

                contentValues.put(CONTACT_FK, contactId);
                contentValues.put(TYPE, 17);
                contentValues.put(KEY, joinLabels(email.optJSONArray("labels"), KEY_NULL));
                contentValues.put(VALUE, email.optString("address", "").toLowerCase());
                contentValues.put(SEARCHABLE, email.optString("address", "").toLowerCase());
                // The entry's "preference" becomes the row priority, defaulting to 0 when absent
                // or not numeric.
                contentValues.put(PRIORITY, email.optInt("preference", 0));
                contentValues.put(TIMESTAMP, timestamp);

                db.replace(TABLE_NAME, null, contentValues);
            }
        }

        // Save numbers
        if (!contact.isNull("numbers") && (contact.getJSONArray("numbers").length() > 0)) {
            JSONArray numbers = contact.getJSONArray("numbers");

            for (int i = 0; i < numbers.length(); i++) {
                contentValues.clear();
                JSONObject number = numbers.getJSONObject(i);

                contentValues.put(CONTACT_FK, contactId);
                contentValues.put(TYPE, 19);
                contentValues.put(KEY, joinLabels(number.optJSONArray("labels"), KEY_NULL));
                contentValues.put(VALUE, number.optString("number", "").toLowerCase());
                contentValues.put(SEARCHABLE, number.optString("number", "").toLowerCase());
                contentValues.put(PRIORITY, number.optInt("preference", 0));
                contentValues.put(TIMESTAMP, timestamp);

                db.replace(TABLE_NAME, null, contentValues);
            }
        }

        // URLs, addresses, instant messaging handles and custom fields are saved only for contacts
        // that are not shared.
        if (!isShared) {
            // Save URLs
            if (!contact.isNull("urls") && (contact.getJSONArray("urls").length() > 0)) {
                JSONArray urls = contact.getJSONArray("urls");

                for (int i = 0; i < urls.length(); i++) {
                    contentValues.clear();
                    JSONObject url = urls.getJSONObject(i);

                    contentValues.put(CONTACT_FK, contactId);
                    contentValues.put(TYPE, 18);
                    contentValues.put(KEY, joinLabels(url.optJSONArray("labels"), KEY_NULL));
                    contentValues.put(VALUE, url.optString("url", "").toLowerCase());
                    contentValues.put(SEARCHABLE, url.optString("url", "").toLowerCase());
                    contentValues.put(PRIORITY, url.optInt("preference", 0));
                    contentValues.put(TIMESTAMP, timestamp);

                    db.replace(TABLE_NAME, null, contentValues);
                }
            }

            // Save addresses
            if (!contact.isNull("addresses") && (contact.getJSONArray("addresses").length() > 0)) {
                JSONArray addresses = contact.getJSONArray("addresses");

                for (int i = 0; i < addresses.length(); i++) {
                    contentValues.clear();
                    JSONObject address = addresses.getJSONObject(i);

                    contentValues.put(CONTACT_FK, contactId);
                    contentValues.put(TYPE, 22);
                    contentValues.put(KEY, joinLabels(address.optJSONArray("labels"), KEY_NULL));
                    // The value is the normalized JSON from formatAddress. Searchable stays empty,
                    // so address rows hold nothing to match in that column.
                    contentValues.put(VALUE, formatAddress(address, "{}"));
                    contentValues.put(SEARCHABLE, "");
                    contentValues.put(PRIORITY, address.optInt("preference", 0));
                    contentValues.put(TIMESTAMP, timestamp);

                    db.replace(TABLE_NAME, null, contentValues);
                }
            }

            // Save instantMessagings
            if (!contact.isNull("instantMessagings") && (contact.getJSONArray("instantMessagings").length() > 0)) {
                JSONArray instantMessagings = contact.getJSONArray("instantMessagings");

                for (int i = 0; i < instantMessagings.length(); i++) {
                    contentValues.clear();
                    JSONObject instantMessaging = instantMessagings.getJSONObject(i);

                    contentValues.put(CONTACT_FK, contactId);
                    contentValues.put(TYPE, 20);
                    contentValues.put(KEY, joinLabels(instantMessaging.optJSONArray("labels"), KEY_NULL));
                    contentValues.put(VALUE, instantMessaging.optString("instantMessaging", "").toLowerCase());
                    contentValues.put(SEARCHABLE, instantMessaging.optString("instantMessaging", "").toLowerCase());
                    contentValues.put(PRIORITY, instantMessaging.optInt("preference", 0));
                    contentValues.put(TIMESTAMP, timestamp);

                    db.replace(TABLE_NAME, null, contentValues);
                }
            }


            // Save fields
            if (!contact.isNull("fields") && (contact.getJSONArray("fields").length() > 0)) {
                JSONArray fields = contact.getJSONArray("fields");

                for (int i = 0; i < fields.length(); i++) {
                    contentValues.clear();
                    JSONObject field = fields.getJSONObject(i);

                    // Only fields named "date" or "socialMedia" (any letter case) are stored.
                    // Every other field is skipped.
                    if (field.optString("name", "").equalsIgnoreCase("date")) {
                        contentValues.put(CONTACT_FK, contactId);
                        contentValues.put(TYPE, 16);
                        contentValues.put(KEY, joinLabels(field.optJSONArray("labels"), KEY_NULL));
                        // getString throws when the field has no "value", which stops the
                        // remaining inserts. A date field reuses type 16, like the birthday.
                        contentValues.put(VALUE, Long.toString(DateUtils.parseDate(field.getString("value"))));
                        contentValues.put(SEARCHABLE, "");
                        contentValues.put(PRIORITY, 0);
                        contentValues.put(TIMESTAMP, timestamp);

                        db.replace(TABLE_NAME, null, contentValues);
                    } else if (field.optString("name", "").equalsIgnoreCase("socialMedia")) {
                        contentValues.put(CONTACT_FK, contactId);
                        contentValues.put(TYPE, 21);
                        contentValues.put(KEY, joinLabels(field.optJSONArray("labels"), KEY_NULL));
                        contentValues.put(VALUE, field.optString("value", "").toLowerCase());
                        contentValues.put(SEARCHABLE, "");
                        contentValues.put(PRIORITY, 0);
                        contentValues.put(TIMESTAMP, timestamp);

                        db.replace(TABLE_NAME, null, contentValues);
                    }
                }
            }

        }
    }

    /**
     * Deletes this contact's rows whose timestamp differs from the given one. For example, with
     * rows stamped 100 and 200, a call with 200 removes the rows stamped 100. Rows with a NULL
     * timestamp are not matched, because SQL "!=" against NULL is never true.
     */
    public final void deleteStaleForContact(SQLiteDatabase db, long contactId, long timestamp) {
        db.delete(TABLE_NAME,
                CONTACT_FK + " = ? AND " + TIMESTAMP + " != ?",
                new String[]{Long.toString(contactId), Long.toString(timestamp)});
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        super.onUpgrade(db, oldVer, newVer);
    }

    @Override
    public String getCreateSql() {
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns it when inserts omit it. The ON DELETE
        // CASCADE removes a contact's properties together with its tbl_contact row only when
        // SQLite foreign key enforcement is on for the connection.
        return "CREATE TABLE " + TABLE_NAME + " ("
                + BaseColumns._ID + " INTEGER NOT NULL,"
                + CONTACT_FK + " INTEGER NOT NULL,"
                + TYPE + " INTEGER DEFAULT 0,"
                + VALUE + " TEXT,"
                + SEARCHABLE + " TEXT,"
                + PRIORITY + " INTEGER DEFAULT 0,"
                + KEY + " TEXT,"
                + ContactPropertyTable.TIMESTAMP + " INTEGER,"
                + "PRIMARY KEY(" + BaseColumns._ID + "),"
                + "FOREIGN KEY(" + CONTACT_FK + ") REFERENCES tbl_contact(" + BaseColumns._ID + ") ON DELETE CASCADE"
                + ");";
    }
}
