/*
 * read builds a fresh snapshot from the private preferences file on every call, so a changed
 * preference counts from the next request. applyResponseKeys copies the four field names into the
 * process-wide ResponseKeys, where the last snapshot applied wins.
 */
package app.device

import android.content.Context

/**
 * Where the identification server is and how its answer names its fields, read from the app's
 * preferences (file PREFERENCES). Nothing is built in: with no endpoint set, no request is sent.
 */
internal class IdentificationSettings(
    val endpoint: String?,
    val requestIdKey: String?,
    val errorKey: String?,
    val errorCodeKey: String?,
    val errorMessageKey: String?,
) {
    /** Hands the field names to the response reader. */
    fun applyResponseKeys() {
        ResponseKeys.REQUEST_ID = requestIdKey
        ResponseKeys.ERROR = errorKey
        ResponseKeys.ERROR_CODE = errorCodeKey
        ResponseKeys.ERROR_MESSAGE = errorMessageKey
    }

    companion object {
        const val PREFERENCES = "device_identification"
        const val ENDPOINT = "endpoint"
        const val REQUEST_ID_KEY = "response_request_id_key"
        const val ERROR_KEY = "response_error_key"
        const val ERROR_CODE_KEY = "response_error_code_key"
        const val ERROR_MESSAGE_KEY = "response_error_message_key"

        @JvmStatic
        fun read(context: Context): IdentificationSettings {
            val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            // A blank endpoint such as "  " becomes null, like a missing one. The four names are
            // taken as stored, so an empty name stays empty rather than becoming null.
            return IdentificationSettings(
                prefs.getString(ENDPOINT, null)?.takeIf { it.isNotBlank() },
                prefs.getString(REQUEST_ID_KEY, null),
                prefs.getString(ERROR_KEY, null),
                prefs.getString(ERROR_CODE_KEY, null),
                prefs.getString(ERROR_MESSAGE_KEY, null),
            )
        }
    }
}
