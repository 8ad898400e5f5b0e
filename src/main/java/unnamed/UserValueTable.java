package unnamed;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * A table of named values kept per user (the base of the user data, cache, entry and record
 * tables), one value per user and name.
 */
public abstract class UserValueTable extends BaseTable {

    public UserValueTable(String tableName) {
        super(tableName);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE " + getTableName() + " (user_fk INTEGER NOT NULL,"
                + "name TEXT NOT NULL,"
                + "value TEXT,"
                + "timestamp INTEGER NOT NULL DEFAULT 0,"
                + "PRIMARY KEY(user_fk,name),"
                + "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE"
                + ");";
    }

    protected static void deleteRows(String table, long userId) {
        BaseApplication.getWritableDatabase2().delete(table, "user_fk = ?", new String[]{Long.toString(userId)});
    }

    public void deleteByUser(SQLiteDatabase db, long userId) {
        db.delete(getTableName(), "user_fk = ?", new String[]{Long.toString(userId)});
    }
}
