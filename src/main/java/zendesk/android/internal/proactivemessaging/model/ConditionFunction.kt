/*
 * Lists the condition functions for proactive messaging models. "and" is the only explicit serial
 * name, and a custom serializer is attached to the enum.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = ConditionFunction.ConditionFunctionSerializer::class)
internal enum class ConditionFunction {
    @SerialName("and")
    AND,

    /**
     * UNKNOWN has no SerialName and is also handed separately to the serializer below.
     */
    UNKNOWN,
    ;

    object ConditionFunctionSerializer : EnumIgnoreUnknownSerializer<ConditionFunction>(
        entries.toTypedArray(),
        UNKNOWN,
    )
}
