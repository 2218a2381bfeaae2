/*
 * Lists the statuses for proactive messaging models. "live" is the only explicit serial name, with
 * a nested serializer attached to the enum.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = Status.StatusSerializer::class)
internal enum class Status {
    @SerialName("live")
    LIVE,

    /**
     * UNKNOWN has no SerialName and is given separately to the serializer along with all entries.
     */
    UNKNOWN,
    ;

    object StatusSerializer : EnumIgnoreUnknownSerializer<Status>(
        entries.toTypedArray(),
        UNKNOWN,
    )
}
