/*
 * Keeps a local SQLCipher table of cloud folders and answers lookups against it. A sync pass calls
 * insertFolders, which walks a JSON folder tree depth first through insertFolderList,
 * insertFromJson and upsertFolder. Each folder is inserted or updated, stamped with the sync time,
 * and given a running sort_index and a depth level, so rows read back by sort_index come out in
 * tree order. deleteObsolete then drops rows whose timestamp is older than that sync time. The
 * listing methods depend on that order: getFoldersForUser adds section header rows, and
 * listVisibleFolders skips whole subtrees using the level column.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.CloudAttributeCache;
import de.almelor.project.android.xworks.components.cloud.cache.CloudSharedCache;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudAttribute;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudShare;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods are synchronized on the class, while instance methods take no lock. Most queries
 * scope rows by user_fk and module_fk, and the sync path always writes module 6.
 */
public class CloudFolderTable extends BaseTable {

	public CloudFolderTable() {
		super("tbl_cloud_folder");
	}

	@Override
	public String getCreateSql() {
		// parent_fk refers back to this table and defaults to -1, and cloud_parent holds the
		// parent's cloud id as text. Because the unique key uses ON CONFLICT IGNORE, a second
		// insert with the same cloud_id, user and module is dropped silently instead of failing.
		return "CREATE TABLE tbl_cloud_folder (_id INTEGER NOT NULL," + "cloud_id TEXT NOT NULL," + "parent_fk INTEGER NOT NULL DEFAULT -1," + "cloud_parent TEXT," + "content_type_fk INTEGER," + "content_subtype_fk INTEGER," + "type INTEGER NOT NULL DEFAULT 0," + "name TEXT," + "protected INTEGER NOT NULL DEFAULT 0," + "level INTEGER NOT NULL DEFAULT 0," + "sort_index INTEGER NOT NULL DEFAULT 0," + "date_created INTEGER DEFAULT 0," + "date_modified INTEGER DEFAULT 0," + "archive_business_month INTEGER DEFAULT 0," + "archive_retention_period INTEGER DEFAULT 0," + "category INTEGER NOT NULL DEFAULT 0," + "favorite INTEGER DEFAULT 0," + "shared INTEGER DEFAULT 0," + "offline INTEGER DEFAULT 0," + "readonly INTEGER DEFAULT 0," + "status INTEGER," + "file_count INTEGER," + "size INTEGER," + "timestamp INTEGER DEFAULT 0," + "display_type INTEGER DEFAULT -1," + "user_fk INTEGER NOT NULL," + "module_fk INTEGER NOT NULL," + "PRIMARY KEY(_id),FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE," + "FOREIGN KEY(module_fk) REFERENCES tbl_module(_id) ON DELETE CASCADE," + "FOREIGN KEY(parent_fk) REFERENCES tbl_cloud_folder(_id) ON DELETE CASCADE," + "FOREIGN KEY(content_type_fk) REFERENCES tbl_content_type(_id) ON DELETE CASCADE," + "FOREIGN KEY(content_subtype_fk) REFERENCES tbl_content_type(_id) ON DELETE CASCADE," +
				"UNIQUE(cloud_id,user_fk,module_fk) ON CONFLICT IGNORE);";
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There are no table-specific migration steps; all upgrade handling is left to BaseTable.
		super.onUpgrade(db, oldVersion, newVersion);
    }

	/**
	 * <p>This method deletes all folders for <code>userId</code>, or all folders if <code>userId</code> is not positive</p>
	 * 
	 * @param userId;
	 */
	public static synchronized void deleteForUser(long userId){
		// A positive id deletes only that user's rows. Zero or a negative id takes the other
		// branch and empties the whole table.
		if(userId > 0){
			BaseApplication.getWritableDatabase2().delete("tbl_cloud_folder", "user_fk = ?", new String[]{Long.toString(userId)});
		}
		else{
			BaseApplication.getWritableDatabase2().delete("tbl_cloud_folder", null, null);
            // Resetting the sequence runs only after a full wipe, not after a per-user delete.
            BaseTable.resetSequence();
		}
	}

	
	/**
	 * <p>This method deletes all those containers on <code>curLevel</code> which are older than refresh</p>
	 * 
	 * @param db;
	 * @param lastRefresh;
	 * @param userId;
	 * @param curLevel;
	 * @param parentId;
	 */
	public void deleteObsolete(SQLiteDatabase db, long lastRefresh, long userId, int curLevel, long parentId){
		int numDeleted;
		// A negative curLevel removes every stale module-6 row of the user. Otherwise only rows
		// deeper than curLevel whose parent_fk equals parentId are removed, which means direct
		// children of that parent. Rows count as stale when their timestamp is lower than
		// lastRefresh, because upsertFolder stamps each row it touches with the current sync time.
		if(curLevel < 0){
			numDeleted = db.delete("tbl_cloud_folder", "user_fk = ? AND module_fk = ? AND timestamp < ? ", new String[]{Long.toString(userId),Long.toString(6L),Long.toString(lastRefresh)});
		}
		else{
			// Descendants of a deleted child go with it only through the ON DELETE CASCADE on
			// parent_fk, and that works only when SQLite foreign key enforcement is on for this
			// connection.
			numDeleted = db.delete("tbl_cloud_folder", "user_fk = ? AND module_fk = ? AND timestamp < ? AND level > ? AND parent_fk = ?", new String[]{Long.toString(userId),Long.toString(6L),Long.toString(lastRefresh),Integer.toString(curLevel),Long.toString(parentId)});
		}
		AppLog.log(CloudFolderTable.class, String.format(Locale.getDefault(), "Deleted %d obsolete cloud folders", numDeleted));
	}
	

		
	/**
	 * <p>This method checks whether no folder has <code>cloudId</code> as its parent</p>
	 * 
	 * @param db;
	 * @param userId;
	 * @param moduleId;
	 * @param cloudId;
	 * 
	 * @return boolean <code>true</code> if there are no children<br> <code>false</code> otherwise
	 */
	public static synchronized boolean hasNoChildren(SQLiteDatabase db, long userId, long moduleId, String cloudId){
		boolean  hasChildren = false;
		// Children are matched by the text column cloud_parent, not by parent_fk, so a child still
		// counts even when its parent_fk could not be resolved.
		String sql = "SELECT COUNT(tbl_cloud_folder._id) as count FROM tbl_cloud_folder WHERE tbl_cloud_folder.cloud_parent = ? AND tbl_cloud_folder.user_fk = ? AND tbl_cloud_folder.module_fk = ?;";
   
		Cursor cur = db.rawQuery(sql, new String[]{cloudId,Long.toString(userId),Long.toString(moduleId)});
		if(cur != null && cur.moveToFirst()){
			int numFolders = cur.getInt(0);
			// A count of zero sets the returned flag to true. The method also returns false when
			// the cursor is null or has no row.
			if(numFolders < 1){
				hasChildren = true;
			}			
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		return hasChildren;
	}
	
	/**
	 * <p>This method retrieves the category of a folder by its <code>cloudId</code></p>
	 * 
	 * @param db;
	 * @param userId;
	 * @param moduleId;
	 * @param cloudId;
	 * 
	 * @return the category found, or -1
	 */
	public static synchronized int getCategory(SQLiteDatabase db, long userId, long moduleId, String cloudId){
		int category = -1;
		// The query runs on the application's readable database rather than on the db argument.
		Cursor cur = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_cloud_folder.category FROM tbl_cloud_folder WHERE tbl_cloud_folder.cloud_id = ? AND tbl_cloud_folder.user_fk = ?  AND tbl_cloud_folder.module_fk = ? ", new String[]{cloudId, Long.toString(userId), Long.toString(moduleId)});
		if(cur != null && cur.moveToFirst()){
			category = cur.getInt(0);
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		return category;
	}
	
	/**
	 * <p>This method retrieves the id of a folder by its <code>cloudId</code></p>
	 * 
	 * @param cloudId;
	 * @param userId;
	 * @param moduleId;
	 * 
	 * @return the id of the folder, or -1
	 */
	public static synchronized long getIdByCloudId(String cloudId, long userId, long moduleId){
		long fileId = -1;
		// Returns -1 when no row matches, whereas findFolderId returns 0 for the same miss.
		Cursor cur = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_cloud_folder._id FROM tbl_cloud_folder WHERE tbl_cloud_folder.cloud_id = ? AND tbl_cloud_folder.user_fk = ?  AND tbl_cloud_folder.module_fk = ? ", new String[]{cloudId, Long.toString(userId), Long.toString(moduleId)});
		if(cur != null && cur.moveToFirst()){
			fileId = cur.getLong(0);
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		return fileId;
	}
	
	/**
	 * <p>This method retrieves the cloudId of a folder by its <code>id</code></p>
	 * 
	 * @param id;
	 * @param userId;
	 * @param moduleId;
	 * 
	 * @return the cloud id of the folder
	 */
	public static synchronized String getCloudIdById(long id, long userId, long moduleId){
		String  cloudId = null;
		// Returns null when the id does not exist for this user and module.
		Cursor cur = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_cloud_folder.cloud_id FROM tbl_cloud_folder WHERE tbl_cloud_folder._id = ? AND tbl_cloud_folder.user_fk = ?  AND tbl_cloud_folder.module_fk = ? ", new String[]{Long.toString(id), Long.toString(userId), Long.toString(moduleId)});
		if(cur != null && cur.moveToFirst()){
			cloudId = cur.getString(0);
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		return cloudId;
	}
	
	/**
	 * <p>This method retrieves the name of a folder by its cloud id</p>
	 * 
	 * @param db;
	 * @param userId;
	 * @param moduleId;
	 * @param cloudId;
	 * 
	 * @return the name of the folder
	 */
	public static synchronized String getNameByCloudId(SQLiteDatabase db, long userId, long moduleId, String cloudId){
		String fileName = null;
		Cursor cur = db.rawQuery("SELECT tbl_cloud_folder._id, tbl_cloud_folder.name FROM tbl_cloud_folder WHERE tbl_cloud_folder.cloud_id = ?  AND tbl_cloud_folder.user_fk = ?  AND tbl_cloud_folder.module_fk = ? ", new String[]{cloudId, Long.toString(userId), Long.toString(moduleId)});
		if(cur != null && cur.moveToFirst()){
			// Column 1 is the name; the _id in column 0 is selected but not read.
			fileName = cur.getString(1);
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		return fileName;
	}
	
	/**
	 * <p>This method checks whether the folder with cloudId <code>cloudId</code> is of the cloud root type (10)</p>
	 * 
	 * @param cloudId;
	 * 
	 * @return boolean <code>true</code> if the folder is a root<br> <code>false</code> otherwise
	 */
	public static synchronized boolean isRootType(String cloudId){
		boolean  root = false;
		// This lookup is not limited by user or module, so it checks the first row with this cloud
		// id from any account.
		Cursor cur = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_cloud_folder.type FROM tbl_cloud_folder WHERE tbl_cloud_folder.cloud_id = ?;", new String[]{cloudId});
		if(cur != null){
			if(cur.moveToFirst()){
				int type = cur.getInt(0);
				if(type == 10){
					root = true;
				} 
			}
			cur.close();
		}  
		cur = null;
		return root;
	}
	
	public int insertFromJson(Context context, SQLiteDatabase db, long lastRefresh, JSONObject objContainer, long userId, int level, int index) throws JSONException {
		if(objContainer != null){
			// Each object reads its own parentId, so a nested folder is linked by the id in its
			// JSON, not by the folder it is nested under.
			String parentId = objContainer.optString("parentId", null);
			// A parentId with no stored match resolves to 0 through findFolderId. When parentId is
			// absent, -1 is passed, but upsertFolder then writes no parent columns, so an insert
			// falls back to the column default of -1.
			return upsertFolder(context, db, lastRefresh, objContainer, parentId, parentId != null ? findFolderId(BaseApplication.getReadableDatabase2(), parentId, userId, 6L) : -1L, userId, level, index);
		}
		return index;
	}
	
	/**
	 * Returns the last sort_index it assigned, including those of all nested children, so the
	 * caller can continue numbering from there. Folders without an id are skipped and leave index
	 * unchanged.
	 */
	public final int upsertFolder(Context context, SQLiteDatabase db, long lastRefresh, JSONObject objContainer, String parentId, long parentFk, long userId, int level, int index) throws JSONException {
		ContentValues values;
		long folderId = 0;
		boolean exists = false;
		Cursor masterCur;
		JSONArray children;
		String cloudId = objContainer.optString("id",null);
		if(cloudId == null){
			return index;
		}
		ContentTypeResolver typeResolver = new ContentTypeResolver();
		CloudSharedCache visCache = new CloudSharedCache();
		CloudAttributeCache attrCache = new CloudAttributeCache();
		values = new ContentValues();
		// Pre-increment numbering runs depth first: starting from 0, the first top folder gets 1,
		// its first child 2, that child's subfolders next, and only then the second top folder.
		index++;
		values.put("sort_index", index);
		
		// Parent columns are written only when a parentId was given, so an update never clears a
		// parent that is already stored.
		if(parentId != null){
			values.put("parent_fk", parentFk);
			values.put("cloud_parent", parentId);
		}						
		
		if(!objContainer.isNull("contentType")){
			// Content type strings are turned into row ids by ContentTypeResolver, which is given
			// both the readable database and the target db.
			values.put("content_type_fk", typeResolver.resolve(BaseApplication.getReadableDatabase2(), db, objContainer.getString("contentType"),false));
		}
		if(!objContainer.isNull("contentSubtype")){
			values.put("content_subtype_fk", typeResolver.resolve(BaseApplication.getReadableDatabase2(), db, objContainer.getString("contentSubtype"),false));
		}
		if(!objContainer.isNull("typeId")){
			values.put("type", objContainer.getInt("typeId"));
		}			
		if(!objContainer.isNull("name")){
			values.put("name", objContainer.getString("name"));
		}
		if(!objContainer.isNull("isProtected")){
			// only folders of type 0 or 10 keep their protection flag
			if( (objContainer.optInt("typeId",0) == 0) || (objContainer.optInt("typeId",0) == 10)){
				// If typeId is missing, optInt yields 0, so the flag is kept. For example, a
				// typeId of 5 with isProtected true still stores 0.
				values.put("protected", objContainer.getBoolean("isProtected") ? 1 : 0);
			} else {
				values.put("protected", 0);
			}	
		}
		if(!objContainer.isNull("isOffline")){
			values.put("offline", objContainer.getBoolean("isOffline") ? 1 : 0);
		}
		if(!objContainer.isNull("isReadOnly")){
			values.put("readonly", objContainer.getBoolean("isReadOnly") ? 1 : 0);
		}
		if(!objContainer.isNull("created")){
			values.put("date_created", DateUtils.parseDate(objContainer.getString("created")));
		}
		if(!objContainer.isNull("modified")){
			values.put("date_modified", DateUtils.parseDate(objContainer.getString("modified")));
		}
		if(!objContainer.isNull("category")){
			values.put("category", objContainer.getInt("category"));
		}	
		if(!objContainer.isNull("isFavorite")){
			values.put("favorite", objContainer.getBoolean("isFavorite") ? 1 : 0);
		}
		if(!objContainer.isNull("isShared")){
			values.put("shared", objContainer.getBoolean("isShared") ? 1 : 0);
		}			
		if(!objContainer.isNull("status")){
			values.put("status", objContainer.getInt("status"));
		}
		if(!objContainer.isNull("firstMonthFinancialYear")){
			values.put("archive_business_month", objContainer.getInt("firstMonthFinancialYear"));
		}
		if(!objContainer.isNull("retentionPeriod")){
			// Only the part before the first colon is used. For example, "7.9:x" gives 7 because
			// of the float parse and int cast. A value that cannot be parsed is logged and the
			// column is left out.
			String[] rp = objContainer.getString("retentionPeriod").split(":");
			if(rp.length > 0){
				try{
					values.put("archive_retention_period",  (int)Float.parseFloat(rp[0]));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}				
		}
		// Each row is stamped with lastRefresh on every sync, and deleteObsolete uses this to tell
		// stale rows from fresh ones.
		values.put("timestamp", lastRefresh);
		values.put("level", level);
		
		// The existence check always runs against the readable database, and always for module 6,
		// whatever db is used for the write.
		masterCur = BaseApplication.getReadableDatabase2().query("tbl_cloud_folder", new String[]{"_id"}, 
				"cloud_id = ? AND user_fk = ? AND module_fk = ?", 
				new String[]{cloudId,Long.toString(userId),Long.toString(6L)}, null, null, null);
		
		if(masterCur != null && masterCur.moveToFirst()){
			folderId = masterCur.getLong(0);
			exists = true;
		}
		if(masterCur != null){
			masterCur.close();
		}
		masterCur = null;
		
		// inserting/updating folder
		try{
			// The transaction covers only this one insert or update. Any exception is printed and
			// swallowed, and because setTransactionSuccessful is then never reached,
			// endTransaction rolls the write back.
			db.beginTransaction();
			if(!exists){
				values.put("user_fk", userId);
				values.put("cloud_id", cloudId);
				values.put("module_fk", 6);
				// The key columns are added only on insert, so an update never rewrites cloud_id,
				// user_fk or module_fk.
				db.insert("tbl_cloud_folder", null, values);					
			}
			else if(folderId > 0){
				// The update is limited to a positive _id; a row found with id 0 or less is
				// neither inserted nor updated.
				db.update("tbl_cloud_folder", values, "_id = ? AND user_fk = ? AND module_fk = ? ", new String[]{String.valueOf(folderId),Long.toString(userId),Long.toString(6L)});
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			db.endTransaction();
		}
        values = null;
        
        // inserting attributes
        if(!objContainer.isNull("attributeList")){
        	// Attributes and shares are saved outside the folder transaction, through the writable
        	// database, and are keyed by cloud id rather than row id.
        	attrCache.saveAttributes(context, BaseApplication.getWritableDatabase2(), objContainer.getJSONArray("attributeList"), cloudId, XwCloudAttribute.ItemType.FOLDER);
        }
        attrCache = null;
        
        // inserting shares
        if(!objContainer.isNull("shareList")){
        	visCache.saveShares(context, BaseApplication.getWritableDatabase2(), objContainer.getJSONArray("shareList"), cloudId, XwCloudShare.ShareType.FOLDER);
        }
        visCache = null;
		
		// Children are stored one level deeper. The recursion carries index forward, so the
		// subtree's numbers come before those of the next sibling.
		level++;
		children = objContainer.optJSONArray("folder");
		if(children != null){
			index = insertFolderList(context, db, lastRefresh, children, userId, level, index);
		}			
		children = null;
		return index;
	}
	
	public int insertFolders(Context context, SQLiteDatabase db, long lastRefresh, JSONArray cloudFolders, long userId) throws JSONException{		
		 // A sync starts at level 0 with index 0, so the first folder stored gets sort_index 1.
		 return insertFolderList(context, db, lastRefresh, cloudFolders, userId, 0, 0);
	}
	

	public int insertFolderList(Context context, SQLiteDatabase db, long lastRefresh, JSONArray cloudFolders, long userId, int level, int index) throws JSONException {
		// saving folders
		for(int i = 0;i < cloudFolders.length();i++){
			// The index returned by each call feeds the next one, which keeps numbering continuous
			// across siblings and their subtrees.
			index = insertFromJson(context, db, lastRefresh, cloudFolders.getJSONObject(i), userId, level, index);
		}	
		return index;
	}
	
	
	public final void updateFolder(SQLiteDatabase db, XwCloudFolder cloudFolder){
		ContentValues values = new ContentValues();
		values.put("shared", cloudFolder.isShared() ? 1 : 0);
		values.put("favorite", cloudFolder.isFavorite() ? 1 : 0);
		values.put("offline", cloudFolder.isOffline() ? 1 : 0);
		
		values.put("category", cloudFolder.getCategory());
		values.put("name", cloudFolder.getName());
		
		// The row is matched by cloud_id only, so every user's or module's row with that cloud id
		// is updated.
		db.update("tbl_cloud_folder", values, "cloud_id = ?", new String[]{cloudFolder.getCloudId()});
		values = null;
	}
	
	public final void updateDisplayType(SQLiteDatabase db, String cloudId, DisplayType displayType){
		ContentValues values = new ContentValues();
		values.put("display_type", displayType.getValue());
		try{
        	db.beginTransaction();
			// A failed update is printed and rolled back by endTransaction, and the caller is not
			// told about it.
			db.update("tbl_cloud_folder", values, "cloud_id = ?", new String[]{cloudId});
			db.setTransactionSuccessful();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			db.endTransaction();
		}
		values = null;
	}
	
	public final void updateShared(SQLiteDatabase db, String cloudId, boolean isShared){
		ContentValues values = new ContentValues();
		values.put("shared", isShared ? 1 : 0);		
		// Like updateFolder, this touches every row with the cloud id, across users and modules.
		db.update("tbl_cloud_folder", values, "cloud_id = ?", new String[]{cloudId});
		values = null;
	}
	
	public void deleteFolders(Context context, SQLiteDatabase db, List folders){
		if(folders != null){
			XwCloudFolder cf;
			for(int i = 0;i < folders.size();i++){
				// Every element must be an XwCloudFolder, or the cast throws ClassCastException.
				// Null entries are skipped.
				cf = (XwCloudFolder)folders.get(i);
				if(cf != null){
					// Deletion is by cloud_id alone and applies to all users.
					db.delete("tbl_cloud_folder", "cloud_id = ? ", new String[]{cf.getCloudId()});
				}
				cf = null;
			}
		}
	}
	
	/**
	 * <p>This method builds the slash separated path of the folder <code>cloudIdFolder</code></p>
	 * 
	 * @param context;
	 * @param db;
	 * @param userId;
	 * @param cloudIdFolder;
	 * @param isMaster if <code>true</code> the folder's own name is left out
	 * 
	 * @return the path
	 */
	public String getFolderPath(Context context, SQLiteDatabase db, long userId, String cloudIdFolder, boolean isMaster) {
		if(cloudIdFolder == null){
			return "/";
		}
		String path = "", name = null, parent = null;
		// A null result, or a folder that is not stored, leaves path empty and parent null, so the
		// method returns "".
		Cursor cur = db.rawQuery("SELECT name,cloud_parent FROM tbl_cloud_folder WHERE cloud_id = ? AND user_fk = ? LIMIT 1", new String[]{cloudIdFolder, Long.toString(userId)});
		if (cur != null && cur.moveToFirst()) {
			name = cur.getString(0);
			parent = cur.getString(1);
			if(!isMaster){
				// A slash is put in front of a name only when a further parent will be prepended.
				// Take C under B under A, where A's parent is the constant id: with isMaster false
				// the path grows from "/C" to "/B/C" to "A/B/C". With isMaster true the result is
				// "A/B".
				path = (parent != null && !parent.equals("00000000-0000-0000-0000-000000000000") ?  "/" : "") + name;
			}
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		// walking up the parents and prepending their names
		while(parent != null && !parent.equals("00000000-0000-0000-0000-000000000000")){
			cur = db.rawQuery("SELECT name,cloud_parent FROM tbl_cloud_folder WHERE cloud_id = ? AND user_fk = ? LIMIT 1", new String[]{parent, Long.toString(userId)});
			if (cur != null && cur.moveToFirst()) {
				name = cur.getString(0);
				parent = cur.getString(1);
				path = (parent != null && !parent.equals("00000000-0000-0000-0000-000000000000") ?  "/" : "") + name + path;
			}
			else{
				// parent is not stored locally, stop walking up
				parent = null;
			}
			if(cur != null){
				cur.close();
			}
			cur = null;
		}
		name = null;
		parent = null;
		return path;
	}
	
	/**
	 * <p>This method retrieves all folders of <code>cloudIds</code></p>
	 * 
	 * @param db;
	 * @param cloudIds;
	 * 
	 * @return the folders, ordered by name
	 */
	public List getFoldersByCloudIds(SQLiteDatabase db, String... cloudIds){
		List files = new ArrayList();	
		// The IN list is built by joinCollection and joined into the SQL text, so no bind
		// arguments are passed. Matching ignores user and module.
		Cursor cur = db.rawQuery("SELECT tbl_cloud_folder._id,tbl_cloud_folder.cloud_id,tbl_cloud_folder.name,tbl_cloud_folder.level,tbl_cloud_folder.parent_fk,tbl_cloud_folder.cloud_parent,tbl_cloud_folder.type,tbl_cloud_folder.category,tbl_cloud_folder.favorite,tbl_cloud_folder.sort_index,tbl_cloud_folder.display_type,tbl_cloud_folder.readonly FROM tbl_cloud_folder WHERE tbl_cloud_folder.cloud_id IN ( " + joinCollection(Arrays.asList(cloudIds)) + ") ORDER BY tbl_cloud_folder.name ASC", null);
		if(cur != null && cur.moveToFirst()){
			XwCloudFolder f;
			do{
				f = new XwCloudFolder();
				f.readFromCursor(cur, 0);
				files.add(f);
			}
			while(cur.moveToNext());
			f = null;
		}
		if(cur != null){
			cur.close();
		}
		cur = null;		
		return files;
	}
	
	/**
	 * <p>This method retrieves all folders of <code>userId</code>, with section headers and the favorite folders in front of the first unprotected folder</p>
	 * 
	 * @param context;
	 * @param db;
	 * @param userId;
	 * 
	 * @return the folders
	 */
	public List getFoldersForUser(Context context, SQLiteDatabase db, long userId){		
		List folders = new ArrayList();
		boolean firstPrivate = true;
		
		String[] whereArgs = new String[]{Long.toString(userId),Long.toString(6L)};
		// Protected rows come first (protected DESC), then the rest in sort_index order. The
		// header logic below relies on this ordering.
		Cursor cur = db.rawQuery("SELECT tbl_cloud_folder._id,tbl_cloud_folder.type,tbl_cloud_folder.parent_fk,tbl_cloud_folder.name,tbl_cloud_folder.protected,tbl_cloud_folder.readonly,tbl_cloud_folder.level,tbl_cloud_folder.sort_index,tbl_cloud_folder.cloud_id,tbl_cloud_folder.cloud_parent,tbl_cloud_folder.category FROM tbl_cloud_folder WHERE tbl_cloud_folder.user_fk = ? AND tbl_cloud_folder.module_fk = ? ORDER BY tbl_cloud_folder.protected DESC, tbl_cloud_folder.sort_index ASC;", whereArgs);
		
		if(cur != null && cur.moveToFirst()){
			XwCloudFolder folder;
			Cursor favCur;
			do{
				// The headers are inserted once, just before the first row whose protected value
				// is not 1. If every row is protected, no favorites block or section header is
				// added.
				if(cur.getInt(4) != 1 && firstPrivate){
					
					// get favorite folders
					favCur = db.rawQuery("SELECT tbl_cloud_folder._id,tbl_cloud_folder.type,tbl_cloud_folder.parent_fk,tbl_cloud_folder.name,tbl_cloud_folder.protected,tbl_cloud_folder.readonly,tbl_cloud_folder.level,tbl_cloud_folder.sort_index,tbl_cloud_folder.cloud_id,tbl_cloud_folder.cloud_parent,tbl_cloud_folder.category FROM tbl_cloud_folder WHERE tbl_cloud_folder.user_fk = ? AND tbl_cloud_folder.module_fk = ? AND tbl_cloud_folder.favorite = 1 ORDER BY tbl_cloud_folder.protected DESC, tbl_cloud_folder.sort_index ASC;", whereArgs);
					// Favorites are listed again later at their normal position, so each favorite
					// appears twice.
					if(favCur != null && favCur.moveToFirst() && favCur.getCount() > 0){
						// insert fav folder header with id "-1"
						folder = new XwCloudFolder();
						// Header rows can be recognized by id -1, type 20, sort index -1 and a
						// null cloud id.
						folder.setId(-1L);
						folder.setType(20);
						folder.setParentId(-1L);
						folder.setName(context.getString(R.string.STR_SectionFolderFavorites));
						folder.setProtected(true);
						folder.setReadOnly(false);
						folder.setLevel(0);
						folder.setSortIndex(-1);
						folder.setCloudId(null);
						folder.setCloudParent(null);
						folder.setCategory(-1);
						folders.add(folder);
						do{
							folder = new XwCloudFolder();
							folder.setId(favCur.getLong(0));
							folder.setType(favCur.getInt(1));
							folder.setParentId(favCur.getLong(2));
							folder.setName(favCur.getString(3));
							folder.setProtected(favCur.getInt(4) == 1);
							folder.setReadOnly(favCur.getInt(5) == 1);
							// Favorites are shown flat at level 0, whatever their real depth.
							folder.setLevel(0);
							folder.setSortIndex(favCur.getInt(7));
							folder.setCloudId(favCur.getString(8));
							folder.setCloudParent(favCur.getString(9));
							folder.setCategory(favCur.getInt(10));
							folders.add(folder);			
						}
						while(favCur.moveToNext());
						folder = null;
					}
					if(favCur != null){
						favCur.close();
					}
					// finished getting favorite folders
					
					// insert header
					folder = new XwCloudFolder();
					folder.setId(-1L);
					folder.setType(20);
					folder.setParentId(-1L);
					folder.setName(context.getString(R.string.STR_SectionFolder));
					folder.setProtected(true);
					folder.setReadOnly(false);
					folder.setLevel(0);
					folder.setSortIndex(-1);
					folder.setCloudId(null);
					folder.setCloudParent(null);
					folder.setCategory(-1);
					folders.add(folder);	
					folder = null;
					firstPrivate = false;				
				}
				folder = new XwCloudFolder();
				folder.setId(cur.getLong(0));
				folder.setType(cur.getInt(1));
				folder.setParentId(cur.getLong(2));
				folder.setName(cur.getString(3));
				folder.setProtected(cur.getInt(4) == 1);
				folder.setReadOnly(cur.getInt(5) == 1);
				folder.setLevel(cur.getInt(6));
				folder.setSortIndex(cur.getInt(7));
				folder.setCloudId(cur.getString(8));
				folder.setCloudParent(cur.getString(9));
				folder.setCategory(cur.getInt(10));
				folders.add(folder);			
			}
			while(cur.moveToNext());
			folder = null;
		}
		if(cur != null){
			cur.close();
		}
		return folders;
	}
	
	/**
	 * <p>This method retrieves the <code>XwCloudFolder</code> with cloudId <code>cloudId</code></p>
	 * 
	 * @param db;
	 * @param userId;
	 * @param cloudId;
	 * 
	 * @return the folder, or <code>null</code>
	 */
	public XwCloudFolder getFolderByCloudId(SQLiteDatabase db, long userId, String cloudId){
		if(cloudId == null){
			return null;
		}
		Cursor cur = db.rawQuery("SELECT tbl_cloud_folder._id,tbl_cloud_folder.cloud_id,tbl_cloud_folder.name,tbl_cloud_folder.level,tbl_cloud_folder.parent_fk,tbl_cloud_folder.cloud_parent,tbl_cloud_folder.type,tbl_cloud_folder.category,tbl_cloud_folder.favorite,tbl_cloud_folder.sort_index,tbl_cloud_folder.display_type,tbl_cloud_folder.readonly FROM tbl_cloud_folder WHERE tbl_cloud_folder.user_fk = ? AND tbl_cloud_folder.cloud_id = ?;", new String[]{Long.toString(userId), cloudId});
		XwCloudFolder folder = null;
		if(cur != null && cur.moveToFirst()){
			folder = new XwCloudFolder();
			folder.readFromCursor(cur, 0);
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		return folder;
	}
	
	public final long findFolderId(SQLiteDatabase db, String cloudId, long userId, long moduleId){
		// Returns 0 when the cloud id is not stored, and insertFromJson then writes that 0 into
		// parent_fk.
		long folderId = 0;
		String sql = "SELECT tbl_cloud_folder._id FROM tbl_cloud_folder WHERE tbl_cloud_folder.cloud_id = ? AND tbl_cloud_folder.user_fk = ?  AND tbl_cloud_folder.module_fk = ?";
		Cursor cur = db.rawQuery(sql, new String[]{cloudId, Long.toString(userId), Long.toString(moduleId) });
		if (cur != null && cur.moveToFirst()) {
			folderId = cur.getLong(0);
		}
		if (cur != null) {
			cur.close();
		}
		cur = null;
		sql = null;
		return folderId;
	}
	
	/**
	 * <p>This method retrieves the writable folders of <code>userId</code>, hiding root folders</p>
	 * 
	 * @param userId;
	 * @param cloudIds;
	 * @param moduleId;
	 * @param context;
	 * 
	 * @return the folders
	 */
	public List getFolderList(long userId, String[] cloudIds, long moduleId, Context context) {
		return listVisibleFolders(userId, cloudIds, moduleId, true, context);	    
	}
	
	
	public List listVisibleFolders(long userId, String[] cloudIds, long moduleId, boolean hideRootFolders, Context context) {
		List products = new ArrayList();
		List selectedIds;
		// A null cloudIds means nothing counts as selected.
		if(cloudIds != null){
			selectedIds = Arrays.asList(cloudIds);
		}
		else{
			selectedIds = new ArrayList();
		}
	    Cursor cur;
	    
	    // This first pass takes folders of type 0 that are not read-only. Each gets the dashboard
	    // label as its name and not its stored name. Its protected flag is reused to mark whether
	    // its cloud id is in the selection.
	    cur = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_cloud_folder._id, tbl_cloud_folder.name, tbl_cloud_folder.level, tbl_cloud_folder.sort_index, tbl_cloud_folder.cloud_id, tbl_cloud_folder.type, tbl_cloud_folder.category, tbl_cloud_folder.readonly FROM tbl_cloud_folder WHERE tbl_cloud_folder.user_fk = ?  AND tbl_cloud_folder.module_fk = ?  AND tbl_cloud_folder.type = 0  AND tbl_cloud_folder.readonly = 0  ORDER BY tbl_cloud_folder.sort_index", new String[]{Long.toString(userId), Long.toString(moduleId)});
	    if(cur != null && cur.moveToFirst()){
	        XwCloudFolder folder;
	        do{
	            folder = new XwCloudFolder();
	            folder.setName(context.getString(R.string.lblDashboardCloud));
	            folder.setId(cur.getLong(0));
				folder.setLevel(cur.getInt(2));
				folder.setCloudId(cur.getString(4));
	            folder.setType(cur.getInt(5));
				folder.setCategory(cur.getInt(6));
				folder.setReadOnly(cur.getInt(7) > 0);
				folder.setProtected(selectedIds.contains(cur.getString(4)));
	            products.add(folder);
	        }while(cur.moveToNext());
	    }
	    if(cur != null){
	        cur.close();
	    }
		cur = null;
	    
	    // The second pass reads unprotected, writable folders in sort_index order. That order is a
	    // depth-first tree walk, which the subtree skipping below relies on.
	    cur = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_cloud_folder._id, tbl_cloud_folder.name, tbl_cloud_folder.level, tbl_cloud_folder.sort_index, tbl_cloud_folder.cloud_id, tbl_cloud_folder.type, tbl_cloud_folder.category, tbl_cloud_folder.readonly FROM tbl_cloud_folder WHERE tbl_cloud_folder.user_fk = ?  AND tbl_cloud_folder.module_fk = ?  AND tbl_cloud_folder.protected = 0  AND tbl_cloud_folder.readonly = 0  ORDER BY tbl_cloud_folder.sort_index", new String[]{Long.toString(userId), Long.toString(moduleId)});
	    if(cur != null && cur.moveToFirst()){
	        XwCloudFolder folder;
	        // true while inside the subtree of a selected folder, which is skipped
	        boolean has = false;
	        int level = -1;
	        
	        do{
	            // A skip ends at the first row that is not deeper than the selected folder. For
	            // example, with B selected at level 1 and rows B(1), B1(2), B2(2), C(1), the rows
	            // B, B1 and B2 are left out and C is kept.
	            if(has && level >= cur.getInt(2)){
	                has = false;
	            }
	            // This check comes after the reset, so a selected folder that ends an earlier skip
	            // starts a new skip for its own subtree. The selected folder itself is left out
	            // too.
	            if(selectedIds.contains(cur.getString(4))){
	                level = cur.getInt(2);
	                has = true;
	            }
	            
	            if(!has){
	                folder = new XwCloudFolder();
    	            folder.setId(cur.getLong(0));
    	            folder.setName(cur.getString(1));
    				folder.setLevel(cur.getInt(2));
    				folder.setCloudId(cur.getString(4));
		            folder.setType(cur.getInt(5));
					folder.setCategory(cur.getInt(6));
    				folder.setReadOnly(cur.getInt(7) > 0);
    	            // When hideRootFolders is true, rows for which isRoot() returns true are
    	            // dropped; getFolderList always passes true.
    	            if(!hideRootFolders || !folder.isRoot()){
    	            	products.add(folder);
    	            }
	            }
	        }
	        while(cur.moveToNext());
	    }
	    
	    if(cur != null){
	        cur.close();
	    }
	    cur = null;
	    return products;
	}
	
	public XwCloudFolder getRootFolder(long userId){
		// This is a shortcut that always uses module 6.
		return getRootFolderForModule(userId, 6L);
	}
	
	public XwCloudFolder getRootFolderForModule(long userId, long moduleId){
		// A parent_fk of exactly 0 is the criterion used here. On sync, a parentId with no stored
		// match gets this value from findFolderId. Only the first matching row is returned.
		Cursor cur = BaseApplication.getReadableDatabase2().rawQuery("SELECT tbl_cloud_folder._id,tbl_cloud_folder.cloud_id,tbl_cloud_folder.name,tbl_cloud_folder.level,tbl_cloud_folder.parent_fk,tbl_cloud_folder.cloud_parent,tbl_cloud_folder.type,tbl_cloud_folder.category,tbl_cloud_folder.sort_index,tbl_cloud_folder.display_type,tbl_cloud_folder.readonly FROM tbl_cloud_folder WHERE tbl_cloud_folder.parent_fk = 0 AND tbl_cloud_folder.user_fk = ? AND tbl_cloud_folder.module_fk = ?", new String[]{Long.toString(userId), Long.toString(moduleId)});
		XwCloudFolder folder = null;
		if(cur != null && cur.moveToFirst()){
			folder = new XwCloudFolder();
			folder.setId(cur.getLong(0));
			folder.setCloudId(cur.getString(1));
			folder.setName(cur.getString(2));

			folder.setLevel(cur.getInt(3));
			folder.setParentId(cur.getLong(4));
			folder.setCloudParent(cur.getString(5));
			
			folder.setType(cur.getInt(6));
			folder.setCategory(cur.getInt(7));
			folder.setSortIndex(cur.getInt(8));
			folder.setDisplayType(cur.getInt(9));
			
			folder.setReadOnly(cur.getInt(10) > 0);
		}
		if(cur != null){
			cur.close();
		}
		cur = null;
		return folder;
	}
	

	/**
	 * <p>This method retrieves the master record of the cloud type (10) for <code>userId</code></p>
	 * 
	 * @param db;
	 * @param userId;
	 * 
	 * @return its cloud id, or <code>null</code>
	 */
	public String getRootCloudId(SQLiteDatabase db, long userId){
		// Takes the first row of type 10 for the user, across all modules.
		Cursor cur = db.rawQuery("SELECT tbl_cloud_folder.cloud_id FROM tbl_cloud_folder WHERE tbl_cloud_folder.type = ? AND tbl_cloud_folder.user_fk = ? LIMIT 1", new String[]{String.valueOf(10),String.valueOf(userId)});
		String cloud_id = null;
		if(cur != null){
			if(cur.moveToFirst()){
				cloud_id = cur.getString(0);
			}
			cur.close();
		}
		cur = null;
		return cloud_id;
	}

}
