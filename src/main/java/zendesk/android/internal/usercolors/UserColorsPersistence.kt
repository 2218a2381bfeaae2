package zendesk.android.internal.usercolors

import kotlinx.serialization.Serializable

/**
 * One stored colour scheme: each colour of [zendesk.android.messaging.model.UserColors] under its
 * property name (such as "primary" or "onMessage"), as an ARGB int; colours the app did not set are
 * absent.
 */
@Serializable
internal data class UserColorsPersistence(
    val colors: Map<String, Int>
)
