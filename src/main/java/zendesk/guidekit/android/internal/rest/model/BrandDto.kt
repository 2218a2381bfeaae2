package zendesk.guidekit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * One brand of the account, as listed in [BrandsDto]. Nothing reads its fields, so none is written.
 */
@Serializable
internal class BrandDto
