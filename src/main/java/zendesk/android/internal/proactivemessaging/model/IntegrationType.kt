/*
 * Names the platforms by their serial names. It uses the default enum serializer, so decoding a
 * name not listed here fails.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class IntegrationType {
    @SerialName("android")
    ANDROID,

    @SerialName("ios")
    IOS,

    @SerialName("web")
    WEB,
}
