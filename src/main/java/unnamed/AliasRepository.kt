/*
 * Declares the signature table and a per-user delete; _id lacks autoincrement, so _id with user_fk
 * forms the key and two users may share an _id.
 */
package unnamed

/**
 * The stored mail signatures of a user (tbl_message_signature), read by MessageSignatureLoader.
 */
class AliasRepository : BaseTable(TABLE) {

    override fun getCreateSql(): String =
        "CREATE TABLE tbl_message_signature (_id INTEGER NOT NULL," +
            "uuid TEXT," +
            "folder_fk INTEGER NOT NULL DEFAULT 0," +
            "user_fk INTEGER NOT NULL," +
            "title TEXT," +
            "text TEXT," +
            "modified INTEGER NOT NULL DEFAULT 0," +
            "checksum TEXT," +
            "PRIMARY KEY(_id,user_fk)," +
            "FOREIGN KEY(user_fk) REFERENCES tbl_user(_id) ON DELETE CASCADE" +
            ");"

    companion object {
        const val TABLE = "tbl_message_signature"

        /**
         * A user's rows also go by cascade when their tbl_user row is deleted, if SQLite enforces
         * foreign keys.
         */
        fun deleteForUser(userId: Long) {
            BaseApplication.getWritableDatabase2().delete(TABLE, "user_fk = ?", arrayOf(userId.toString()))
        }
    }
}
