package zendesk.core.ui.android.internal

/**
 * Marks UI declarations that are public only so that the SDK's own modules can share them.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING, message = "Internal UI API of the SDK modules.")
@Retention(AnnotationRetention.BINARY)
annotation class InternalZendeskUIApi
