/*
 * Lists the condition types for proactive messaging models. "call" is the only explicit serial
 * name, and a nested serializer is attached to the enum.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = ConditionType.ConditionTypeSerializer::class)
internal enum class ConditionType {
    @SerialName("call")
    CALL,

    /**
     * UNKNOWN has no SerialName and is given separately to the serializer along with all entries.
     */
    UNKNOWN,
    ;

    object ConditionTypeSerializer : EnumIgnoreUnknownSerializer<ConditionType>(
        entries.toTypedArray(),
        UNKNOWN,
    )
}
