package zendesk.guidekit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * One brand of the account, as listed in [BrandsDto].
 */
@Serializable
internal data class BrandDto(
    val id: Long,
    val name: String
)
