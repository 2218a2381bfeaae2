/*
 * Each case is a throwable whose message names the field; for example, FieldTooLong("Name", 50)
 * reads "Name is longer than 50".
 */
package zendesk.messaging.android.internal.validation

/** A form field value that the rules refuse. */
sealed class ValidationError(message: String) : Throwable(message) {
    class FieldRequired(val fieldName: String) : ValidationError("$fieldName is required")
    class FieldTooLong(val fieldName: String, val maxLength: Int) : ValidationError("$fieldName is longer than $maxLength")
}
