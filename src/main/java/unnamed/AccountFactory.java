package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The token store of the signed-in account, kept in the app's private preferences: the account name,
 * the master token of the main account (the "password" the login screen hands back) and the access
 * token sent as X-XWORKS-TOKEN, each with the time it was stored.
 */
public final class AccountFactory {
    public static final Companion Companion = new Companion();

    private static final String PREFERENCES = "account_factory";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_MASTER_TOKEN = "master_token";
    private static final String KEY_MASTER_TOKEN_TIME = "master_token_time";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TIME = "token_time";

    private static AccountFactory instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private AccountFactory(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The instance of this application (a new application, as in a new process, gets a new one). */
    public static synchronized AccountFactory getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != appContext) {
            instance = new AccountFactory(appContext);
        }
        return instance;
    }

    /** The stored account, to read its name or release it. */
    public static AccountFactory getAccount(Context context) {
        return getInstance(context);
    }

    /** Stores the account's name and tokens; they replace the previous account's. */
    public synchronized void save(String username, String masterToken, long masterTokenTime, String token, long tokenTime) {
        preferences.edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_MASTER_TOKEN, masterToken)
                .putLong(KEY_MASTER_TOKEN_TIME, masterTokenTime)
                .putString(KEY_TOKEN, token)
                .putLong(KEY_TOKEN_TIME, tokenTime)
                .commit();
    }

    public void update(String username, String masterToken, long masterTokenTime, String token, long tokenTime) {
        save(username, masterToken, masterTokenTime, token, tokenTime);
    }

    /** Forgets the stored account and its tokens. */
    public synchronized void release() {
        preferences.edit().clear().commit();
    }

    public AccountFactory getActiveAccount() {
        return this;
    }

    public String getActiveAccountName() {
        return preferences.getString(KEY_USERNAME, null);
    }

    public String getAccountName() {
        return getActiveAccountName();
    }

    public String getUsername() {
        return getActiveAccountName();
    }

    /** The master token, handed back by the login screen in the password extra. */
    public String getPassword() {
        return preferences.getString(KEY_MASTER_TOKEN, null);
    }

    /** The token sent as X-XWORKS-TOKEN. */
    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public String getAccessToken() {
        return getToken();
    }

    public long getAccessTokenExpiry() {
        return preferences.getLong(KEY_TOKEN_TIME, 0L);
    }

    public String getRefreshToken() {
        return getPassword();
    }

    public long getRefreshTokenExpiry() {
        return preferences.getLong(KEY_MASTER_TOKEN_TIME, 0L);
    }

    public static final class Companion {
        private Companion() {
        }

        public AccountFactory getInstance(Context context) {
            return AccountFactory.getInstance(context);
        }

        public AccountFactory get(Context context) {
            return AccountFactory.getInstance(context);
        }
    }
}
