/*
 * Holds one process-wide copy of each of the four names. @Volatile makes a name written by
 * applyResponseKeys on one thread visible to a reader on another, and @JvmField exposes each name
 * to Java as a plain static field.
 */
package app.device

/**
 * Names of the request-id and error fields in the identification server's answer, read by
 * IdentificationResponse. The SDK keeps these names among its encoded strings (KeyConstants),
 * which are not decoded here; they come with the server settings instead (IdentificationSettings),
 * so the answer of whatever server the settings name can be read. Unset, a name is null: the
 * request id reads as "" and no answer is taken for an error.
 */
internal object ResponseKeys {
    @Volatile @JvmField var REQUEST_ID: String? = null
    @Volatile @JvmField var ERROR: String? = null
    @Volatile @JvmField var ERROR_CODE: String? = null
    @Volatile @JvmField var ERROR_MESSAGE: String? = null
}
