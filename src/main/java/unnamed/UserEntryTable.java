package unnamed;

/** The user's entries: named values per user. */
public class UserEntryTable extends UserValueTable {

    public static final String TABLE = "tbl_user_entry";

    public UserEntryTable() {
        super(TABLE);
    }

    public static void deleteForUser(long userId) {
        deleteRows(TABLE, userId);
    }
}
