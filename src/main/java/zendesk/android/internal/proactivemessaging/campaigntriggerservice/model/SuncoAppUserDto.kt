/*
 * Holds serializable user name and email fields; a missing field stays null.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SuncoAppUserDto(
    val givenName: String? = null,
    val surname: String? = null,
    val email: String? = null,
)
