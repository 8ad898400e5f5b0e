package unnamed;

/** The user's cached values: named values per user. */
public class UserCacheTable extends UserValueTable {

    public static final String TABLE = "tbl_user_cache";

    public UserCacheTable() {
        super(TABLE);
    }

    public static void deleteForUser(long userId) {
        deleteRows(TABLE, userId);
    }
}
