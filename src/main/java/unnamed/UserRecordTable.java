package unnamed;

/** The user's records: named values per user. */
public class UserRecordTable extends UserValueTable {

    public static final String TABLE = "tbl_user_record";

    public UserRecordTable() {
        super(TABLE);
    }

    public static void deleteForUser(long userId) {
        deleteRows(TABLE, userId);
    }
}
