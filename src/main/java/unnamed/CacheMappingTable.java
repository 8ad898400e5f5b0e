/*
 * Defines the schema of the tbl_cache_mapping table and a synchronized clear that deletes every
 * row and then resets the sequence.
 */
package unnamed;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class CacheMappingTable extends BaseTable {


	public CacheMappingTable()
	{
		super("tbl_cache_mapping");
	}

	public static synchronized void clear()
	{
		BaseApplication.getWritableDatabase2().delete("tbl_cache_mapping", null, null);
		resetSequence();
	}

	@Override
	public String getCreateSql()
	{
		// The composite key lets one _id hold several rows that differ in image_ref or scale.
		return "CREATE TABLE tbl_cache_mapping (_id TEXT NOT NULL,image_ref TEXT,timestamp INTEGER DEFAULT 0,size INTEGER DEFAULT 0,scale INTEGER DEFAULT -1,type INTEGER DEFAULT -1,extension TEXT,info TEXT,PRIMARY KEY(_id,image_ref,scale));";
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
