package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

/**
 * The users table: one row per signed-in account and team room, keyed by the customer id. The
 * column order of SELECT_USER is the order XwUser reads; nickname holds the account's access token,
 * which is also its account name, and organization its master token.
 */
public class CustomerDao extends BaseTable {

    public static final String TABLE = "tbl_user";
    public static final String COLUMNS = "tbl_user._id,tbl_user.title,tbl_user.last_name,tbl_user.first_name,tbl_user.email,"
            + "tbl_user.alias,tbl_user.login_name,tbl_user.created_at,tbl_user.avatar_url,tbl_user.description,"
            + "tbl_user.token,tbl_user.locale,tbl_user.role,tbl_user.nickname,tbl_user.last_sync,"
            + "tbl_user.organization,tbl_user.account_id,tbl_user.photo_url,tbl_user.contact_id,tbl_user.parent_id";
    private static final String SELECT_USER = "SELECT " + COLUMNS + " FROM tbl_user";

    public CustomerDao() {
        super(TABLE);
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE tbl_user (_id INTEGER PRIMARY KEY NOT NULL,"
                + "title TEXT,"
                + "last_name TEXT,"
                + "first_name TEXT,"
                + "email TEXT,"
                + "alias TEXT,"
                + "login_name TEXT,"
                + "created_at INTEGER NOT NULL DEFAULT 0,"
                + "avatar_url TEXT,"
                + "description TEXT,"
                + "token TEXT,"
                + "locale TEXT,"
                + "role INTEGER NOT NULL DEFAULT 0,"
                + "nickname TEXT,"
                + "last_sync INTEGER NOT NULL DEFAULT 0,"
                + "organization TEXT,"
                + "account_id INTEGER NOT NULL DEFAULT 0,"
                + "photo_url TEXT,"
                + "contact_id INTEGER NOT NULL DEFAULT 0,"
                + "parent_id INTEGER NOT NULL DEFAULT 0"
                + ");";
    }

    private static List<XwUser> query(SQLiteDatabase db, String where, String[] args) {
        List<XwUser> users = new ArrayList<>();
        if (db == null) {
            return users;
        }
        try (Cursor cursor = db.rawQuery(SELECT_USER + (where != null ? " WHERE " + where : "") + " ORDER BY tbl_user._id;", args)) {
            while (cursor.moveToNext()) {
                users.add(new XwUser(cursor, 0));
            }
        }
        return users;
    }

    private static XwUser first(List<XwUser> users) {
        return users.isEmpty() ? null : users.get(0);
    }

    /** The user whose account name (nickname, the access token) is the given one, or null. */
    public XwUser findUser(SQLiteDatabase db, String accountName) {
        if (accountName == null) {
            return null;
        }
        return first(query(db, "tbl_user.nickname = ?", new String[]{accountName}));
    }

    public XwUser findUser(SQLiteDatabase db, long userId) {
        return findById(db, userId);
    }

    public XwUser findById(SQLiteDatabase db, long userId) {
        return first(query(db, "tbl_user._id = ?", new String[]{Long.toString(userId)}));
    }

    public XwUser findByAccountName(SQLiteDatabase db, String accountName) {
        return findUser(db, accountName);
    }

    /** The signed-in accounts themselves, without their team rooms. */
    public List<XwUser> findAccounts(SQLiteDatabase db) {
        return query(db, "tbl_user.parent_id = 0", null);
    }

    public List<XwUser> findAll(SQLiteDatabase db) {
        return query(db, null, null);
    }

    private static ContentValues toValues(XwUser user) {
        ContentValues values = new ContentValues();
        values.put("_id", user.getId());
        values.put("title", user.title);
        values.put("last_name", user.getLastName());
        values.put("first_name", user.getFirstName());
        values.put("email", user.getEmail());
        values.put("alias", user.alias);
        values.put("login_name", user.loginName);
        values.put("created_at", user.getCreatedAt());
        values.put("avatar_url", user.getAvatarUrl());
        values.put("description", user.getDescription());
        values.put("token", user.getToken());
        values.put("locale", user.getLocale());
        values.put("role", user.getRole());
        values.put("nickname", user.getNickname());
        values.put("last_sync", user.getLastSyncTime());
        values.put("organization", user.getOrganization());
        values.put("account_id", user.getAccountId());
        values.put("photo_url", user.getPhotoUrl());
        values.put("contact_id", user.getContactId());
        values.put("parent_id", user.getParentId());
        return values;
    }

    /** Inserts the user or replaces the row with its id; returns the row id or -1. */
    public long saveUser(SQLiteDatabase db, XwUser user) {
        return db.insertWithOnConflict(TABLE, null, toValues(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores the account's customer details as read from customer/GetCustomerDetails: customer
     * {id, title, firstname, lastname, description, loginName, contactId}, email {address} and
     * product {id, name} (kept as createdAt and avatarUrl, the tariff and its name), with the access
     * token as nickname and the master token as organization. The server URLs and role set on an existing row are kept. Returns the
     * user id, or -1 without a customer id.
     */
    public long saveCustomer(SQLiteDatabase db, String username, String accessToken, long accessTokenExpiry,
                             String refreshToken, long refreshTokenExpiry, String photoUrl,
                             JSONObject customer, JSONObject email, JSONObject product) {
        if (customer == null || customer.optLong("id", -1L) < 0L) {
            return -1L;
        }
        long userId = customer.optLong("id");
        XwUser stored = findById(db, userId);
        ContentValues values = new ContentValues();
        values.put("_id", userId);
        values.put("title", customer.optString("title", ""));
        values.put("first_name", customer.optString("firstname", ""));
        values.put("last_name", customer.optString("lastname", ""));
        values.put("organization", refreshToken);
        values.put("description", customer.optString("description", ""));
        values.put("login_name", customer.optString("loginName", username));
        values.put("contact_id", customer.optLong("contactId", 0L));
        values.put("nickname", accessToken);
        // a later sync without the provider's ID token (the team-room pass) keeps it
        if (photoUrl != null) {
            values.put("photo_url", photoUrl);
        }
        values.put("last_sync", System.currentTimeMillis());
        if (email != null) {
            values.put("email", email.optString("address", ""));
            values.put("alias", email.optString("address", ""));
        }
        values.put("created_at", product != null ? product.optLong("id", -1L) : -1L);
        values.put("avatar_url", product != null ? product.optString("name", "") : "");
        if (stored == null) {
            db.insertOrThrow(TABLE, null, values);
        } else {
            db.update(TABLE, values, "_id = ?", new String[]{Long.toString(userId)});
        }
        return userId;
    }

    /** Writes the names and the e-mail address of the given user over its row. */
    public void updateUserDetails(Context context, SQLiteDatabase db, XwUser user) {
        ContentValues values = new ContentValues();
        values.put("first_name", user.getFirstName());
        values.put("last_name", user.getLastName());
        values.put("email", user.getEmail());
        db.update(TABLE, values, "_id = ?", new String[]{Long.toString(user.getId())});
    }

    /** Deletes the user's row. */
    public void deleteUser(Context context, SQLiteDatabase db, long userId) {
        db.delete(TABLE, "_id = ?", new String[]{Long.toString(userId)});
    }
}
