package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

/**
 * The value part of a [UserAction]. Nothing reads its fields, so none is written: unknown keys of
 * the server's JSON are left unread.
 */
@Serializable
class Value
