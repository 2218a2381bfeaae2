package zendesk.core.android.internal

/**
 * Marks declarations that are public only so that the SDK's own modules can share them.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING, message = "Internal API of the SDK modules.")
@Retention(AnnotationRetention.BINARY)
annotation class InternalZendeskApi
