package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in account: its name and its two tokens, the access token sent with requests
 * (X-XWORKS-TOKEN) and the master (refresh) token a login returns, each with the time it was
 * issued. Kept in the app's private preferences; one account is active at a time.
 */
class AccountFactory private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Stores a login's tokens for the account and makes it the active one. */
    fun save(username: String?, masterToken: String?, masterTime: Long, token: String?, tokenTime: Long) {
        preferences.edit()
            .putString(KEY_NAME, username)
            .putString(KEY_MASTER_TOKEN, masterToken)
            .putLong(KEY_MASTER_TIME, masterTime)
            .putString(KEY_TOKEN, token)
            .putLong(KEY_TOKEN_TIME, tokenTime)
            .apply()
    }

    fun update(username: String?, masterToken: String?, masterTime: Long, token: String?, tokenTime: Long) =
        save(username, masterToken, masterTime, token, tokenTime)

    /** Signs the account out: its name and tokens are forgotten. */
    fun release() {
        preferences.edit().clear().apply()
    }

    /** An account is active when it has a name and an access token. */
    fun isLoggedIn(): Boolean = !getUsername().isNullOrEmpty() && !getToken().isNullOrEmpty()

    fun getActiveAccount(): AccountFactory = this

    /** The account's name in the users table: its access token, which the user row keeps as nickname. */
    fun getAccountName(): String? = getToken()

    fun getActiveAccountName(): String? = getAccountName()

    fun getUsername(): String? = preferences.getString(KEY_NAME, null)

    fun getToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun getAccessToken(): String? = getToken()

    fun getAccessTokenExpiry(): Long = preferences.getLong(KEY_TOKEN_TIME, 0L)

    fun getPassword(): String? = preferences.getString(KEY_MASTER_TOKEN, null)

    fun getRefreshToken(): String? = getPassword()

    fun getRefreshTokenExpiry(): Long = preferences.getLong(KEY_MASTER_TIME, 0L)

    companion object {
        private const val FILE_NAME = "xworks_account"
        private const val KEY_NAME = "account_name"
        private const val KEY_TOKEN = "token"
        private const val KEY_TOKEN_TIME = "token_time"
        private const val KEY_MASTER_TOKEN = "master_token"
        private const val KEY_MASTER_TIME = "master_token_time"


        @JvmStatic
        fun getInstance(context: Context): AccountFactory =
            AccountFactory(context)

        @JvmStatic
        fun get(context: Context): AccountFactory = getInstance(context)

        @JvmStatic
        fun getAccount(context: Context): AccountFactory = getInstance(context)
    }
}
