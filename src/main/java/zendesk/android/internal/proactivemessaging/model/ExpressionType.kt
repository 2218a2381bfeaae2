/*
 * Lists the expression types for proactive messaging models. "call" is the only explicit serial
 * name, with a nested serializer attached.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = ExpressionType.ExpressionTypeSerializer::class)
internal enum class ExpressionType {
    @SerialName("call")
    CALL,

    /**
     * UNKNOWN has no SerialName and is passed separately to the serializer below.
     */
    UNKNOWN,
    ;

    object ExpressionTypeSerializer : EnumIgnoreUnknownSerializer<ExpressionType>(
        entries.toTypedArray(),
        UNKNOWN,
    )
}
