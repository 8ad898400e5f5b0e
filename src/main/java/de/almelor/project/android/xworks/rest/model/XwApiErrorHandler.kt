package de.almelor.project.android.xworks.rest.model

import android.content.Context
import org.json.JSONObject

class XwApiErrorHandler /* construction with a response object */
(
        private val url: String,
        private val statusCode: Int,
        private val responseObject: JSONObject? = null,
        private val errorWhiteList: Set<String>? = null,
        context: Context? = null) {
    private var responseStatus: String? = null
    private var responseMessage: String? = null
    private var error: XwApiError? = null

    init {
        error = parse(context, responseObject)
    }

    // Throws when no error was parsed; check isErrorAvailable first.
    val errorObject: XwApiError
        get() = error!!

    val `object`: JSONObject
        get() = responseObject!!

    val isErrorAvailable: Boolean
        get() = this.error != null

    /**
     *
     * @return True if there was no error
     */
    val isOk: Boolean
        get() = statusCode in 200..299 && error == null

    // Later sources overwrite earlier ones: status, then state, then error.status, then
    // baseStatus.status. For the message: message, then error.message. Empty strings never
    // overwrite.
    private fun parse(context: Context?, json: JSONObject? = null): XwApiError? {
        // Assign response status as first status
        if (json != null) {
            val status = json.optString("status")
            if (status != null && status.isNotEmpty()) {
                this.responseStatus = status
            }
        }

        // Overwrite status if contained again
        if (json != null) {
            val status = json.optString("state")
            if (status != null && status.isNotEmpty()) {
                this.responseStatus = status
            }
        }

        // Assign response message as first message
        if (json != null) {
            val message = json.optString("message")
            if (message != null && message.isNotEmpty()) {
                this.responseMessage = message
            }
        }

        // Check for a nested error object
        if (json != null) {
            val error = json.optJSONObject("error")
            if (error != null) {
                val status = error.optString("status")
                if (status.isNotEmpty()) {
                    this.responseStatus = status
                }
                val message = error.optString("message")
                if (message.isNotEmpty()) {
                    this.responseMessage = message
                }
            }
        }

        // Check for baseStatus
        if (json != null) {
            val status = json.optJSONObject("baseStatus")
            if (status != null) {
                val value = status.optString("status")
                if (value.isNotEmpty()) {
                    this.responseStatus = value
                }
            }
        }

        // Fail if we still found no status indicating "OK"
        return if (responseStatus == "OK"
                || responseStatus == "SUCCESS"
                || (responseStatus == null && this.isOk)) {
            // OK or SUCCESS counts as success even with a non-2xx status. With no status at all
            // the HTTP code decides, since error is still null while init runs.
            null
        } else {
            // Only the nested error object is passed, so its "code" takes precedence over
            // responseStatus for the resulting code.
            val e = XwApiError(url, statusCode, responseStatus, responseMessage, context, null, json?.optJSONObject("error"))

            // If the error is declared in the error white list, ignore the error
            if (errorWhiteList != null && errorWhiteList.contains(e.code)) {
                // The white list matches the final code, which may come from error.code rather
                // than the status.
                return null
            }
            e
        }
    }
}
