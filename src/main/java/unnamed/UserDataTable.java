package unnamed;

/** The user's data: named values per user. */
public class UserDataTable extends UserValueTable {

    public static final String TABLE = "tbl_user_data";

    public UserDataTable() {
        super(TABLE);
    }

    public static void deleteForUser(long userId) {
        deleteRows(TABLE, userId);
    }
}
