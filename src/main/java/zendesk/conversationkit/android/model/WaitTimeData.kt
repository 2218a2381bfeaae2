package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * The wait-time payload of a [WaitTimeDataResponse]. Nothing reads its fields, so none is written.
 */
@Serializable
class WaitTimeData
