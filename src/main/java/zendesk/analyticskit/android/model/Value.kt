package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

/**
 * The value part of a [UserAction]: what the action was done on (such as a conversation or an
 * article) and, for counted actions, how many.
 */
@Serializable
data class Value(
    val id: String? = null,
    val count: Int? = null
)
