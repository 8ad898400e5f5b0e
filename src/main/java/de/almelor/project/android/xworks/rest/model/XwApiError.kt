/*
 * Turns a failed REST call into an error value with a code, an optional message and the HTTP
 * status. The constructor runs parse at once: it takes the code and message from an optional JSON
 * error object, falls back to the passed status and message, and lets a throwable replace both
 * with a network error. Companion factories build errors that have no URL or status.
 * sendErrorBroadcast and stringResource both read code to pick localized text, one for a
 * package-limited broadcast and one for an inline hint.
 */
package de.almelor.project.android.xworks.rest.model

import android.content.Context
import android.content.Intent
import de.jalrinex.komfortcloud.R
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import javax.net.ssl.SSLException
import org.json.JSONObject
import unnamed.BaseApplication

/**
 * responseStatus and responseMessage are only fallbacks read by parse; url is used only inside the
 * network hint text.
 */
class XwApiError(
        private val url: String,
        private val statusCode: Int,
        private var responseStatus: String?,
        private var responseMessage: String? = null,
        context: Context? = null,
        throwable: Throwable? = null,
        json: JSONObject? = null) {

    private lateinit var errorCode: String
    /**
     * Declared before the init block on purpose: initializers and init run in source order, so if
     * init moved above this line the null initializer would run after parse and wipe the message.
     */
    private var errorMessage: String? = null

    init {
        parse(context, json, throwable)
    }

    companion object {
        /* Custom error codes */
        const val UNKNOWN = "E_UNKNOWN_ERROR" // just unknown
        const val EMPTY_TOKEN = "E_EMPTY_TOKEN" // the access token is empty
        const val INVALID_TOKEN = "E_INVALID_TOKEN" // the access token is invalid
        const val INSUFFICIENT_TARIFF = "E_INSUFFICIENT_TARIFF" // the tariff is insufficient
        const val INSUFFICIENT_PERMISSIONS = "E_INSUFFICIENT_PERMISSIONS" // the user lacks permissions
        const val LOGIN_CREDENTIALS = "E_LOGIN_DENIED" // if the login credentials are invalid
        const val LOGIN_CREDENTIALS_MFA_EMPTY = "E_EMPTY_CODE" // if the code is empty on a multi-factor-authentication
        const val LOGIN_CREDENTIALS_MFA_INVALID = "E_INVALID_CODE" // if the code is invalid on a multi-factor-authentication
        const val LOGIN_ACCESS_LOCKED = "E_ACCESS_LOCKED" // locked access
        const val LOGIN_ACCESS_LIMIT = "E_ACCESS_LIMIT" // access limit reached
        const val LOGIN_QUARANTINE = "E_ACCOUNT_IN_QUARANTINE" // account is in quarantine
        const val EXPIRY_DATE_NOT_REACHED = "E_EXPIRYDATE_NOT_REACHED"
        const val EXISTING_FILE_EXPIRY_DATE_NOT_REACHED = "E_EXISTING_FILE_EXPIRYDATE_NOT_REACHED"
        const val DISPATCH_LIMIT = "E_MAX_USAGE_COUNT_EXCEEDED"
        const val DISPATCH_LOCK_DEPRECATED = "E_DISPATCH_LOCK"
        const val DISPATCH_LOCK_1 = "E_INVALID_PERMISSION"
        const val DISPATCH_LOCK_2 = "E_NO_PERMISSION"
        const val CLIENT_LOGIN = "E_LOGIN"
        const val CLIENT_LOGIN_TEAM = "E_LOGIN_TEAM"
        const val CLIENT_LOGIN_MINT = "E_LOGIN_MINT"
        const val CLIENT_LOGIN_MINT_ACCOUNT = "E_LOGIN_MINT_ACCOUNT"
        const val CLIENT_LOGIN_MFA = "E_LOGIN_MFA"
        const val CLIENT_LOGIN_USER_DETAILS = "E_USER_DETAILS"
        const val CLIENT_LOGIN_USER_NOT_FOUND = "E_USER_NOT_FOUND"
        /**
         * Has the same value as CLIENT_LOGIN_USER_NOT_FOUND, so comparing code cannot tell the two
         * apart.
         */
        const val CLIENT_LOGOUT_USER_NOT_FOUND = "E_USER_NOT_FOUND"
        const val CLIENT_NETWORK = "E_NETWORK_ERROR"
        const val CLIENT_UNKNOWN = "E_UNKNOWN"
        const val INVALID_CONVERSION_TYPE = "E_INVALID_CONVERSION_TYPE"
        const val CLIENT_OBSOLETE = "E_OBSOLETE_CLIENT"
        const val NOTIFICATION_UPDATE = "E_NOTIFICATION_UPDATE"
        const val FOLDER_IS_PROTECTED = "E_FOLDER_IS_PROTECTED"
        const val MAX_MESSAGE_SIZE = "E_MAX_MESSAGESIZE"
        const val DIRECTORY_EXISTS = "E_DIRECTORY_EXISTS"
        const val DIRECTORY_NOT_EMPTY = "E_DIRECTORY_NOT_EMPTY"
        const val FOLDER_NOT_EMPTY = "E_FOLDER_NOT_EMPTY"
        const val FOLDER_EXISTS = "E_FOLDER_EXISTS"

        /**
         * No JSON and no throwable are passed, so code is pseudoCode and message is title; for
         * example genericError("E_X") gives code "E_X", message null and httpStatus 0.
         */
        @JvmStatic
        fun genericError(pseudoCode: String, title: String? = null) =
                XwApiError("", 0, pseudoCode, title)

        /**
         * "E_UNKNOWN" equals CLIENT_UNKNOWN, not UNKNOWN ("E_UNKNOWN_ERROR").
         */
        @JvmStatic
        fun unknownError() =
                XwApiError("", 0, "E_UNKNOWN")

        /**
         * The status is null, so code falls back to CLIENT_UNKNOWN; the throwable is not
         * forwarded, so the CLIENT_NETWORK override in parse does not apply here.
         */
        @JvmStatic
        fun genericError(e: Throwable?) =
                XwApiError("", 0, null, e?.message)

        @JvmStatic
        fun sendErrorBroadcast(context: Context, error: XwApiError) {
            // ProError broadcast handling
            val resources = context.resources
            val code = error.code
            val title: String
            val message: String

            // Only these four codes are broadcast; the early return for every other code also
            // keeps title and message definitely assigned below.
            when (code) {
                // Token is invalid
                XwApiError.INVALID_TOKEN -> {
                    title = resources.getString(R.string.msgInvalidTokenTitle)
                    message = resources.getString(R.string.msgInvalidToken)
                }
                // User does not have the required tariff
                XwApiError.INSUFFICIENT_TARIFF -> {
                    title = resources.getString(R.string.msgInvalidTokenTitle)
                    message = resources.getString(R.string.msgInsufficientTariff)
                }
                // No token on an authenticated request
                XwApiError.EMPTY_TOKEN -> {
                    title = resources.getString(R.string.msgInvalidTokenTitle)
                    message = resources.getString(R.string.msgInvalidToken)
                }
                // Insufficient permissions
                XwApiError.INSUFFICIENT_PERMISSIONS -> {
                    title = resources.getString(R.string.lblHint)
                    message = resources.getString(R.string.lblHintMissingPermission)
                }
                // Other codes are not broadcast
                else -> return
            }

            val intent = Intent("API_ERROR")
            // Limits delivery to receivers in the app's own package.
            intent.setPackage(BaseApplication.getAppPackageName())
            intent.putExtra("code", code)
            intent.putExtra("title", title)
            intent.putExtra("message", message)
            context.sendBroadcast(intent)
        }
    }

    val code: String
        get() = errorCode

    val httpStatus: Int
        get() = statusCode

    val message: String?
        get() = errorMessage

    private fun parse(
            context: Context?,
            json: JSONObject? = null,
            throwable: Throwable? = null) {
        // optString yields "" for a missing key, so empty values fall back as well
        errorCode = json?.optString("code")?.takeIf { it.isNotEmpty() } ?: responseStatus ?: CLIENT_UNKNOWN
        // Unlike the code, there is no last fallback, so the message can stay null.
        errorMessage = json?.optString("message")?.takeIf { it.isNotEmpty() } ?: responseMessage

        // A throwable always wins over any code or message taken from JSON or from the response.
        if (throwable != null) {
            errorCode = CLIENT_NETWORK
            errorMessage = throwable.message
            // Holds the exception's class name, a line break, then the request URL.
            val hint = String.format(Locale.getDefault(), "%s at\n%s", throwable.javaClass.name, url)
            // Without a context, the message stays the throwable's own message, which may be null.
            if (context != null) {
                // SSLException and SocketTimeoutException are both IOExceptions, so the SSL branch
                // must come before the IOException branch to be reached; every branch other than
                // SSL gives the same templated hint.
                errorMessage = when (throwable) {
                    is SSLException -> {
                        context.resources.getString(R.string.lblNetworkSslHint)
                    }
                    is SocketTimeoutException -> {
                        val tpl = context.resources.getString(R.string.lblNetworkHintF)
                        String.format(Locale.getDefault(), tpl, hint)
                    }
                    is IOException -> {
                        val tpl = context.resources.getString(R.string.lblNetworkHintF)
                        String.format(Locale.getDefault(), tpl, hint)
                    }
                    else -> {
                        val tpl = context.resources.getString(R.string.lblNetworkHintF)
                        String.format(Locale.getDefault(), tpl, hint)
                    }
                }
            }
        }
    }

    /**
     * Gives null for any code with no inline hint, including INVALID_TOKEN, EMPTY_TOKEN and
     * INSUFFICIENT_TARIFF, which are handled only by sendErrorBroadcast.
     */
    fun stringResource(context: Context): String? =
            when (errorCode) {
                EXPIRY_DATE_NOT_REACHED -> context.resources.getString(R.string.lblHintExpiryDateNotReached)
                DISPATCH_LOCK_1 -> context.resources.getString(R.string.lblHintDispatchLock)
                DISPATCH_LOCK_2 -> context.resources.getString(R.string.lblHintDispatchLock)
                DISPATCH_LOCK_DEPRECATED -> context.resources.getString(R.string.lblHintDispatchLock)
                EXISTING_FILE_EXPIRY_DATE_NOT_REACHED -> context.resources.getString(R.string.lblHintExistingFileExpiryDateNotReached)
                INVALID_CONVERSION_TYPE -> context.resources.getString(R.string.lblNotificationSettingsPushChangedError)
                DISPATCH_LIMIT -> context.resources.getString(R.string.lblHintDispatchLimit)
                INSUFFICIENT_PERMISSIONS -> context.resources.getString(R.string.lblHintMissingPermission)
                FOLDER_IS_PROTECTED -> context.resources.getString(R.string.lblHintFolderIsProtected)
                NOTIFICATION_UPDATE -> context.resources.getString(R.string.lblHintCompatibilityProblems)
                MAX_MESSAGE_SIZE -> context.resources.getString(R.string.lblHintSendMessageSizeExceeded)
                DIRECTORY_NOT_EMPTY -> context.resources.getString(R.string.lblHintFolderNotEmpty)
                FOLDER_NOT_EMPTY -> context.resources.getString(R.string.lblHintFolderNotEmpty)
                DIRECTORY_EXISTS -> context.resources.getString(R.string.lblHintFolderExists)
                FOLDER_EXISTS -> context.resources.getString(R.string.lblHintFolderExists)
                else -> null
            }

    override fun toString(): String {
        // For example, unknownError() prints "[0] null (E_UNKNOWN)".
        return "[${this.httpStatus}] ${this.message} (${this.code})"
    }
}
