package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom

/**
 * Settings kept in the app's private preferences that must survive restarts, such as the key of
 * the encrypted database.
 */
class SecureSettings private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    var databaseKey: String
        get() = preferences.getString(KEY_DATABASE, "") ?: ""
        set(value) {
            preferences.edit().putString(KEY_DATABASE, value).apply()
        }

    companion object {
        private const val FILE_NAME = "xworks_secure_settings"
        private const val KEY_DATABASE = "database_key"


        fun getInstance(context: Context): SecureSettings =
            SecureSettings(context)

        /** A random key of length bytes, Base64 without line breaks. */
        @JvmOverloads
        fun generateKey(length: Int = 32): String {
            val bytes = ByteArray(length)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }
}
