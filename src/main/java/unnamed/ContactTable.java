/*
 * Stores contacts in tbl_contact, keyed by the pair of contact _id and user_fk, so the same
 * contact id can exist once for each user. A sync pass hands JSON arrays to insertContacts, which
 * inserts or updates each contact, stamps it with the pass's timestamp and passes the object to
 * ContactPropertyTable for its properties. deleteStale then removes rows of a folder or user that
 * did not get that timestamp. Queries turn cursor rows into XwContact objects, and findById and
 * findByUserAndValue also join tbl_contact_property to fill each contact's properties. Several
 * methods read the current user from BaseApplication rather than taking a user id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactTable extends BaseTable
{
    public final static String TABLE_NAME = "tbl_contact";
    
    public ContactTable()
    {
        super(TABLE_NAME);
    }

    @Override
    public String getCreateSql()
    {
        // The composite primary key (_id, user_fk) lets two users hold rows with the same _id.
        // Both foreign keys cascade, so where SQLite enforces foreign keys, deleting a user or
        // folder row also deletes its contacts. type, created, modified and sync_timestamp default
        // to 0.
        return "CREATE TABLE " + TABLE_NAME + " (" +
            "_id INTEGER NOT NULL," +
            "user_fk INTEGER NOT NULL," +
            "folder_fk INTEGER NOT NULL," +
            "job_title TEXT," +
            "company TEXT," +
            "first_name TEXT," +
            "middle_name TEXT," +
            "last_name TEXT," +
            "prefix TEXT," +
            "nick_name TEXT," +
            "kind TEXT," +
            "type INTEGER DEFAULT 0," +
            "note TEXT," +
            "created INTEGER DEFAULT 0," +
            "modified INTEGER DEFAULT 0," +
            "sync_timestamp INTEGER DEFAULT 0," +
            "PRIMARY KEY(_id, user_fk), " +
            "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE," +
            "FOREIGN KEY(folder_fk) REFERENCES tbl_folder(_id) ON DELETE CASCADE" +
        ");";
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	super.onUpgrade(db, oldVersion, newVersion);
    }
    
    /**
     * A positive userId deletes only that user's rows. Zero or a negative id deletes every row of
     * the table and then calls BaseTable.resetSequence; the per-user path leaves the sequence
     * alone.
     */
    public synchronized static void deleteForUser(long userId)
    {
    	SQLiteDatabase db = BaseApplication.getWritableDatabase2();
    	
    	if(userId > 0)
    		db.delete(TABLE_NAME, "user_fk = ?", new String[] {Long.toString(userId)});
    	else
    	{
    		db.delete(TABLE_NAME, null, null);
    		
        	BaseTable.resetSequence();
    	}
    }
    
    /**
     * Counts one user's rows in one folder. Returns 0 when the cursor is null or has no first row,
     * though a COUNT query normally returns one row even when nothing matches.
     */
    public synchronized static int countInFolder(long folderId, long userId)
    {
    	Cursor cursor = BaseApplication.getReadableDatabase2().rawQuery(
			"SELECT COUNT(" + TABLE_NAME + "._id) as count " +
			"FROM " + TABLE_NAME + " " +
			"WHERE " + 
				TABLE_NAME + ".user_fk = ? " +
				"AND " + TABLE_NAME + ".folder_fk = ?"
		, new String[] {Long.toString(userId), Long.toString(folderId)});
    	
    	try
		{
			int c = 0;
			
			if(cursor != null && cursor.moveToFirst())
				c = cursor.getInt(0);
			
			return c;
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
    }
    
    /**
     * Chooses one of four queries: with or without a search term (null or empty means none), and
     * with or without a folder filter. A term is wrapped as %term% and matched with LIKE against
     * last name, first name or company; for example term ann becomes %ann% and matches a last name
     * Hanna. Every query keeps only userId's rows, orders them by last name, first name and
     * company, and stops after limit rows.
     */
    public final List search(SQLiteDatabase db, String term, long userId, long folderId, int limit)
    {
    	Cursor cursor;
    	
    	// term is not empty
    	if(term != null && !term.isEmpty())
    	{
	    	// A positive folderId limits results to that folder; zero or a negative id searches
	    	// every folder of the user.
	    	if(folderId > 0)
	    	{
		        cursor = db.rawQuery(
		            "SELECT " +
		                TABLE_NAME + "._id," +
		                TABLE_NAME + ".user_fk," +
		                TABLE_NAME + ".type," +
		                TABLE_NAME + ".folder_fk," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".company," +
		                TABLE_NAME + ".modified " +
		            "FROM " + TABLE_NAME + " " +
		            "WHERE " + 
		                TABLE_NAME + ".user_fk = ? " +
		                "AND " + TABLE_NAME + ".folder_fk = ? " + 
		                "AND (" +
		                    TABLE_NAME + ".last_name LIKE ? " +
		                    "OR " + TABLE_NAME + ".first_name LIKE ? " +
		                    "OR " + TABLE_NAME + ".company LIKE ?" +
		                ") " +
		            "ORDER BY " +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".company " +
		            "LIMIT ?;"
		        	, new String[] {Long.toString(userId), Long.toString(folderId),
		        		String.format("%%%s%%", term),
		        		String.format("%%%s%%", term),
		        		String.format("%%%s%%", term),
		        		Long.toString(limit)});
	    	}
	    	else
	    	{
		        cursor = db.rawQuery(
		            "SELECT " +
		                TABLE_NAME + "._id," +
		                TABLE_NAME + ".user_fk," +
		                TABLE_NAME + ".type," +
		                TABLE_NAME + ".folder_fk," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".company," +
		                TABLE_NAME + ".modified " +
		            "FROM " + TABLE_NAME + " " +
		            "WHERE " + 
		                TABLE_NAME + ".user_fk = ? " +
		                "AND (" +
		                    TABLE_NAME + ".last_name LIKE ? " +
		                    "OR " + TABLE_NAME + ".first_name LIKE ? " +
		                    "OR " + TABLE_NAME + ".company LIKE ?" +
		                ") " +
		            "ORDER BY " +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".company " +
		            "LIMIT ?;"
		        	, new String[] {Long.toString(userId),
		        		String.format("%%%s%%", term),
		        		String.format("%%%s%%", term),
		        		String.format("%%%s%%", term),
		        		Long.toString(limit)});
	    	}
    	}
    	else
    	{
	    	if(folderId > 0)
	    	{
		        cursor = db.rawQuery(
		            "SELECT " +
		                TABLE_NAME + "._id," +
		                TABLE_NAME + ".user_fk," +
		                TABLE_NAME + ".type," +
		                TABLE_NAME + ".folder_fk," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".company," +
		                TABLE_NAME + ".modified " +
		            "FROM " + TABLE_NAME + " " +
		            "WHERE " + 
		                TABLE_NAME + ".user_fk = ? " +
		                " AND " + TABLE_NAME + ".folder_fk = ?  " + 
		            "ORDER BY " +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".company " +
		            "LIMIT ?;"
		        	, new String[] {Long.toString(userId), Long.toString(folderId),
		        		Long.toString(limit)});
	    	}
	    	else
	    	{
		        cursor = db.rawQuery(
		            "SELECT " +
		                TABLE_NAME + "._id," +
		                TABLE_NAME + ".user_fk," +
		                TABLE_NAME + ".type," +
		                TABLE_NAME + ".folder_fk," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".company," +
		                TABLE_NAME + ".modified " +
		            "FROM " + TABLE_NAME + " " +
		            "WHERE " + 
		                TABLE_NAME + ".user_fk = ?  " +
		            "ORDER BY " +
		                TABLE_NAME + ".last_name," +
		                TABLE_NAME + ".first_name," +
		                TABLE_NAME + ".company " +
		            "LIMIT ?;"
		        	, new String[] {Long.toString(userId), Long.toString(limit)});
	    	}    		
    	}
    	
    	try
    	{
    		// Created before the row loop, so no match, or a null cursor, gives an empty list
    		// rather than null.
    		List list = new ArrayList();
    		
	    	// Column indexes follow the SELECT list, which is the same in all four queries: _id,
	    	// user_fk, type, folder_fk, first_name, last_name, company, modified.
	    	if(cursor != null && cursor.moveToFirst())
	    	{
	    		do
	    		{
	    			XwContact contact = new XwContact();
	    			contact.setContactId(cursor.getLong(0));
	    			// user_fk becomes the source id, the type column the flags, and modified the
	    			// revision.
	    			contact.setSourceId(cursor.getLong(1));
	    			contact.setFlags(cursor.getInt(2));
	    			contact.setFolderId(cursor.getLong(3));
	    			contact.setFirstName(cursor.getString(4));
	    			contact.setLastName(cursor.getString(5));
	    			contact.setCompany(cursor.getString(6));
	    			contact.setRevision(cursor.getLong(7));
	    			
	    			list.add(contact);
	    		}
	    		while(cursor.moveToNext());
	    		
	    		// Without a folder filter the rows are sorted again in Java, using the same key
	    		// order as the SQL ORDER BY.
	    		if(folderId <= 0)
	    			list.sort(Comparator.comparing(XwContact::getLastName)
	    				.thenComparing(XwContact::getFirstName)
	    				.thenComparing(XwContact::getCompany));
	    	}
	    	
	    	return list;
    	}
    	finally
    	{
	    	if(cursor != null)
	    		cursor.close();
    	}
    }
    
    /**
     * The LEFT JOIN returns one row per property, each repeating the contact columns. The first
     * row fills the contact and every row that has a property adds it (a contact without
     * properties gives one row with null property columns, which adds none). Only the current
     * user's contact is read, as the same _id can stand for another user's contact. Returns null
     * when the current user has no row with this _id.
     */
    public final XwContact findById(Context context, long contactId)
    {
    	SQLiteDatabase db = BaseApplication.getReadableDatabase2();

		// The bound user id is the current user from BaseApplication, not a parameter. Rows are
		// ordered by property type and then key, so properties are added in that order.
		Cursor cursor = db.rawQuery(
			"SELECT " +
				TABLE_NAME + "._id," +
				TABLE_NAME + ".user_fk," +
				TABLE_NAME + ".type," +
				TABLE_NAME + ".folder_fk," +
				TABLE_NAME + ".first_name," +
				TABLE_NAME + ".last_name," +
				TABLE_NAME + ".middle_name," +
				TABLE_NAME + ".nick_name," +
				TABLE_NAME + ".prefix," +
				TABLE_NAME + ".job_title," +
				TABLE_NAME + ".company," +
				TABLE_NAME + ".kind," +
				TABLE_NAME + ".type," +
				TABLE_NAME + ".note," +
				TABLE_NAME + ".created," +
				TABLE_NAME + ".modified," +
				"tbl_contact_property._id," +
				"tbl_contact_property.type," +
				"tbl_contact_property.value," +
				"tbl_contact_property.searchable," +
				"tbl_contact_property.key," +
				"tbl_contact_property.priority " +
			"FROM " + TABLE_NAME + " " +
			"LEFT JOIN tbl_contact_property " +
			"ON " + TABLE_NAME + "._id = tbl_contact_property.contact_fk " +
			"WHERE " + TABLE_NAME + "._id = ? AND " + TABLE_NAME + ".user_fk = ? " +
			"ORDER BY tbl_contact_property.type," +
				"tbl_contact_property.key;"
		, new String[] {Long.toString(contactId), Long.toString(BaseApplication.getCurrentUser().getId())});
    	
    	try
    	{
			// Stays null when the cursor is null or empty; otherwise it is created from the first
			// row.
			XwContact contact = null;
			
			if(cursor != null && cursor.moveToFirst())
			{
				do
				{
					if(contact == null)
					{
						contact = new XwContact();
						contact.setContactId(cursor.getLong(0));
						contact.setSourceId(cursor.getLong(1));
						contact.setFlags(cursor.getInt(2));
						contact.setFolderId(cursor.getLong(3));
						contact.setFirstName(cursor.getString(4));
						contact.setLastName(cursor.getString(5));
						contact.setMiddleName(cursor.getString(6));
						contact.setNickName(cursor.getString(7));
						contact.setPrefix(cursor.getString(8));
						contact.setJobTitle(cursor.getString(9));
						contact.setCompany(cursor.getString(10));
						// Indexes 13 to 15 hold note, created and modified; created is stored as
						// the updated-at value and modified as the revision.
						contact.setNote(cursor.getString(13));
						contact.setUpdatedAt(cursor.getLong(14));
						contact.setRevision(cursor.getLong(15));
					}
					
					// Property columns start at index 16: the property _id goes into setContactId,
					// value into data, searchable into note, the key into both key and label, and
					// priority into the sort order.
					XwContactProperty property = new XwContactProperty();
					property.setContactId(cursor.getLong(16));
					property.setType(cursor.getInt(17));
					property.setData(cursor.getString(18));
					property.setNote(cursor.getString(19));
					property.setKey(cursor.getString(20));
					property.setLabel(cursor.getString(20));
					property.setSortOrder(cursor.getInt(21));
					
					// Skips the property when containsProperty reports that the contact already
					// holds it.
					if(!cursor.isNull(16) && !contact.containsProperty(property))
						contact.addProperty(property);
				}
				while(cursor.moveToNext());
			}
			
			return contact;
    	}
    	finally
    	{
	    	if(cursor != null)
	    		cursor.close();    		
    	}
    }
    
    /**
     * Ids from getId() are joined into the IN list of the SQL text. Only the current user's rows
     * move, as the same _id can stand for another user's contact.
     */
    public final void moveToFolder(Context context, SQLiteDatabase db, List contacts, long folderId)
    {
    	List ids = new ArrayList();
    	
    	for(XwContact contact : (List<XwContact>) contacts)
    		ids.add(contact.getId());
    	
    	// joinCollection builds the text placed between the IN parentheses from the ids; they are
    	// not bound as parameters.
    	String _ids = joinCollection(ids);
    	
		ContentValues contentValues = new ContentValues();
		// Only folder_fk changes; sync_timestamp and modified keep their stored values.
		contentValues.put("folder_fk", folderId);
    	
    	db.update(TABLE_NAME, contentValues, "_id IN (" + _ids + ") AND user_fk = ?",
    			new String[] {Long.toString(BaseApplication.getCurrentUser().getId())});
    }
    
    /**
     * Properties are removed before the contacts themselves, in two separate statements. Only the
     * current user's contacts go; properties have no user of their own, so those of a contact
     * another user also holds stay for that user.
     */
    public final void deleteContacts(SQLiteDatabase db, List contacts)
    {
    	List ids = new ArrayList();
    	
    	for(XwContact contact : (List<XwContact>) contacts)
    		ids.add(contact.getId());
    	
    	String _ids = joinCollection(ids);
    	// Bound as a parameter in both statements below, while the ids are part of the SQL text.
    	String userId = Long.toString(BaseApplication.getCurrentUser().getId());
    	
    	// Example: contact 7 exists for users 1 and 2, and user 1 deletes it. The subquery finds
    	// contact 7's properties, but the NOT IN list holds 7 through user 2's row, so the
    	// properties stay and only user 1's contact row goes.
    	db.execSQL(
    		"DELETE FROM tbl_contact_property " +
    		"WHERE tbl_contact_property.contact_fk IN " +
    		"(" +
    			"SELECT tbl_contact_property.contact_fk " +
    			"FROM tbl_contact_property " +
    			"INNER JOIN " + ContactTable.TABLE_NAME + " " +
    			"ON tbl_contact_property.contact_fk = " + ContactTable.TABLE_NAME + "._id " +
    			"WHERE " + ContactTable.TABLE_NAME + "._id IN (" + _ids + ")" +
    		") " +
    		"AND tbl_contact_property.contact_fk NOT IN " +
    		"(SELECT _id FROM " + ContactTable.TABLE_NAME + " WHERE user_fk != ?)"
    		, new Object[] {userId}
    	);

    	db.delete(TABLE_NAME, "_id IN (" + _ids + ") AND user_fk = ?", new String[] {userId});
    }
    
    /**
     * Looks up a contact of userId that has a property of type 17 whose value matches value with
     * LIKE. So % and _ in value act as wildcards, and without them the whole value must match,
     * ignoring ASCII case. The conditions on tbl_contact_property in WHERE drop contacts with no
     * such property, so no row with null property columns comes back. Contact columns come from
     * the first row only, and every row's property is added. Returns null when nothing matches.
     */
    public final XwContact findByUserAndValue(Context context, long userId, String value)
    {
    	SQLiteDatabase db = BaseApplication.getReadableDatabase2();

        Cursor cursor = db.rawQuery(
    		"SELECT " +
    			TABLE_NAME + "._id," +
				TABLE_NAME + ".user_fk," +
				TABLE_NAME + ".type," +
				TABLE_NAME + ".folder_fk," +
				TABLE_NAME + ".first_name," +
				TABLE_NAME + ".last_name," +
				TABLE_NAME + ".middle_name," +
				TABLE_NAME + ".nick_name," +
				TABLE_NAME + ".prefix," +
				TABLE_NAME + ".job_title," +
				TABLE_NAME + ".company," +
				TABLE_NAME + ".kind," +
				TABLE_NAME + ".type," +
				TABLE_NAME + ".note," +
				TABLE_NAME + ".created," +
				TABLE_NAME + ".modified," +
				"tbl_contact_property._id," +
				"tbl_contact_property.type," +
				"tbl_contact_property.value," +
				"tbl_contact_property.searchable," +
				"tbl_contact_property.key," +
				"tbl_contact_property.priority " +
			"FROM " + TABLE_NAME + " " +
			"LEFT JOIN tbl_contact_property " +
			"ON " + TABLE_NAME + "._id = tbl_contact_property.contact_fk " +
			"WHERE " + TABLE_NAME + ".user_fk = ? " +
				"AND tbl_contact_property.type = ? " + 
				"AND tbl_contact_property.value LIKE ? " +
			"ORDER BY tbl_contact_property.type," +
				"tbl_contact_property.key;"
		, new String[] {Long.toString(userId), Integer.toString(17), value});
			
    	try
    	{
			XwContact contact = null;
			
			if(cursor != null && cursor.moveToFirst())
			{
				do
				{
					if(contact == null)
					{
						contact = new XwContact();
						contact.setContactId(cursor.getLong(0));
						contact.setSourceId(cursor.getLong(1));
						contact.setFlags(cursor.getInt(2));
						contact.setFolderId(cursor.getLong(3));
						contact.setFirstName(cursor.getString(4));
						contact.setLastName(cursor.getString(5));
						contact.setMiddleName(cursor.getString(6));
						contact.setNickName(cursor.getString(7));
						contact.setPrefix(cursor.getString(8));
						contact.setJobTitle(cursor.getString(9));
						contact.setCompany(cursor.getString(10));
						// Unlike findById, note is not read here, and each row's property is added
						// with no containsProperty check.
						contact.setUpdatedAt(cursor.getLong(14));
						contact.setRevision(cursor.getLong(15));
					}
					
					XwContactProperty property = new XwContactProperty();
					property.setContactId(cursor.getLong(16));
					property.setType(cursor.getInt(17));
					property.setData(cursor.getString(18));
					property.setNote(cursor.getString(19));
					property.setKey(cursor.getString(20));
					property.setSortOrder(cursor.getInt(21));
					contact.addProperty(property);
				}
				while(cursor.moveToNext());
			}
			
			return contact;
    	}
    	finally
    	{
	    	if(cursor != null)
	    		cursor.close();    		
    	}
    }
    
    /**
     * The WHERE clause uses only _id, so the new modified value goes to every user's row with this
     * contact id.
     */
    public final void updateModified(Context context, SQLiteDatabase db, long contactId, long modified)
    {
    	ContentValues contentValues = new ContentValues();
    	contentValues.put("modified", modified);
    	
    	db.update(TABLE_NAME, contentValues, "_id = ?", new String[] {Long.toString(contactId)});
    }
    
    /**
     * Upserts each JSON object as a contact of userId, then writes its properties. Only keys that
     * are present and not JSON null are put into the values, so an update leaves absent fields as
     * they were, while sync_timestamp is set on every row written. A null array returns at once. A
     * non-object element, or a value of the wrong kind, makes the JSON getters throw JSONException
     * and ends the loop.
     */
    public final void insertContacts(Context context, SQLiteDatabase db, JSONArray contacts, long userId, long timestamp, boolean folder) throws JSONException
    {
    	if(contacts == null)
    		return;
    	
    	ContactPropertyTable propertyTable = new ContactPropertyTable();
    	
    	for(int i = 0; i < contacts.length(); i++)
    	{
			JSONObject obj = contacts.getJSONObject(i);
    	
			// optLong gives 0 for a missing or unparsable id, so such objects are skipped along
			// with negative ids.
			long id = obj.optLong("id", 0);
			
			if(id <= 0)
				continue;
			
			ContentValues contentValues = new ContentValues();
			// This pass's timestamp; deleteStale later removes rows that do not carry it.
			contentValues.put("sync_timestamp", timestamp);
			
			if(!obj.isNull("folderId"))
				contentValues.put("folder_fk", obj.getLong("folderId"));
			
			if(!obj.isNull("contactType"))
				contentValues.put("type", obj.getInt("contactType"));
			
			if(!obj.isNull("kind"))
				contentValues.put("kind", obj.getString("kind"));
			
			if(!obj.isNull("prefix"))
				contentValues.put("prefix", obj.getString("prefix"));
			
			if(!obj.isNull("firstName"))
				contentValues.put("first_name", obj.getString("firstName"));
			
			if(!obj.isNull("lastName"))
				contentValues.put("last_name", obj.getString("lastName"));
			
			if(!obj.isNull("middleName"))
				contentValues.put("middle_name", obj.getString("middleName"));
			
			if(!obj.isNull("nickName"))
				contentValues.put("nick_name", obj.getString("nickName"));
			
			if(!obj.isNull("company"))
				contentValues.put("company", obj.getString("company"));
			
			if(!obj.isNull("jobTitle"))
				contentValues.put("job_title", obj.getString("jobTitle"));
			
			if(!obj.isNull("note"))
				contentValues.put("note", obj.getString("note"));
			
			// Dates arrive as strings and are stored as the result of DateUtils.parseDate.
			if(!obj.isNull("creationDate"))
				contentValues.put("created", DateUtils.parseDate(obj.getString("creationDate")));
			
			if(!obj.isNull("modifiedDate"))
				contentValues.put("modified", DateUtils.parseDate(obj.getString("modifiedDate")));
			
            // The existence check uses BaseApplication's readable database rather than db, is
            // keyed by id and userId, and closes its cursor before the write.
            Cursor cursor = BaseApplication.getReadableDatabase2().query(
            	TABLE_NAME,
            	new String[] { "_id", "user_fk" },
            	"_id = ? AND user_fk = ? ",
            	new String[] { Long.toString(id), Long.toString(userId) },
            	null,
            	null,
            	null);

            boolean exists = (cursor != null && cursor.moveToFirst());

            if(cursor != null)
            	cursor.close();
			
			// A new row also gets user_fk and _id, its primary key; an update matches on them
			// instead and leaves them unchanged.
			if(!exists)
			{
				contentValues.put("user_fk", userId);
				contentValues.put("_id", id);
				
				db.insert(TABLE_NAME, null, contentValues);
			}
			else
			{
				db.update(TABLE_NAME, contentValues, "_id = ? AND user_fk = ? ",
						new String[] { Long.toString(id), Long.toString(userId) });
			}
			
			// Properties are written with the same timestamp for this contact id. For contact
			// syncs (folder false), deleteStaleForContact then runs for this contact with that
			// timestamp; folder syncs skip it.
			propertyTable.insertProperties(db, obj, id, timestamp, folder);
			
			if(!folder)
				propertyTable.deleteStaleForContact(db, id, timestamp);
    	}
    }
    
    /**
     * With folder true, id is a folder id; otherwise it is a user id. Rows whose sync_timestamp
     * differs from timestamp are treated as stale. Their properties are removed first, with both
     * values concatenated into the SQL as numbers. Properties have no user of their own, so those
     * of a contact id that a row outside the stale ones (another user's contact) still holds stay.
     */
    public final int deleteStale(SQLiteDatabase db, long timestamp, long id, boolean folder)
    {
    	// Example: id 5 and timestamp 1000 select the properties of contacts in folder 5 whose
    	// sync_timestamp is not 1000. Excluded are those whose contact id is also held by a row
    	// outside folder 5 or by a row stamped 1000.
    	if(folder)
    	{
    		db.execSQL(
        		"DELETE FROM tbl_contact_property " +
        		"WHERE tbl_contact_property.contact_fk IN (" +
        			"SELECT tbl_contact_property.contact_fk " +
					"FROM tbl_contact_property " +
					"INNER JOIN " + TABLE_NAME + " " +
					"ON tbl_contact_property.contact_fk = " + TABLE_NAME + "._id " +
					"WHERE " + TABLE_NAME + ".folder_fk = " + id + " AND " + TABLE_NAME + ".sync_timestamp != " + timestamp +
        		") " +
        		"AND tbl_contact_property.contact_fk NOT IN " +
        		"(SELECT _id FROM " + TABLE_NAME + " WHERE folder_fk != ? OR sync_timestamp = ?)"
        		, new Object[] {Long.toString(id), Long.toString(timestamp)}
        	);
    		
    		// Returns how many contact rows delete removed; their properties are already gone by
    		// then.
    		return db.delete(TABLE_NAME,
        		"folder_fk = ? AND sync_timestamp != ? ",
        		new String[] { Long.toString(id), Long.toString(timestamp) });
    	}
    	else
    	{
    		// In user mode only another user's row with the same _id keeps a property; this user
    		// cannot hold a second row with that _id, as _id and user_fk form the primary key.
    		db.execSQL(
        		"DELETE FROM tbl_contact_property " +
        		"WHERE tbl_contact_property.contact_fk IN (" +
        			"SELECT tbl_contact_property.contact_fk " +
					"FROM tbl_contact_property " +
					"INNER JOIN " + TABLE_NAME + " " +
					"ON tbl_contact_property.contact_fk = " + TABLE_NAME + "._id " +
					"WHERE " + TABLE_NAME + ".user_fk = " + id + " AND " + TABLE_NAME + ".sync_timestamp != " + timestamp +
        		") " +
        		"AND tbl_contact_property.contact_fk NOT IN " +
        		"(SELECT _id FROM " + TABLE_NAME + " WHERE user_fk != ?)"
        		, new Object[] {Long.toString(id)}
        	);
    		
    		return db.delete(TABLE_NAME,
        		"user_fk = ? AND sync_timestamp != ? ",
        		new String[] { Long.toString(id), Long.toString(timestamp) });
    	}
    }
}
