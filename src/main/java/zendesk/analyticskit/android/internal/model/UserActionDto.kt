package zendesk.analyticskit.android.internal.model

import kotlinx.serialization.Serializable
import zendesk.analyticskit.android.model.Value

/**
 * A [zendesk.analyticskit.android.model.UserAction] as it is sent inside an [AnalyticsEventDto].
 */
@Serializable
internal data class UserActionDto(
    val category: String,
    val action: String,
    val label: String,
    val value: Value
)
