package zendesk.guidekit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * Contains a list of [BrandDto]
 */
@Serializable
internal data class BrandsDto(
    val brands: List<BrandDto>
)
