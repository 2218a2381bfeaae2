package zendesk.guidekit.android.internal.rest

import retrofit2.http.GET
import retrofit2.http.Query
import zendesk.guidekit.android.internal.rest.model.BrandsDto

/**
 * Interface for retrieving brands using an API call.
 */
internal interface BrandsApi {

    /**
     * Retrieves the brands as a [BrandsDto].
     *
     * @param channelId The channel to retrieve brands for.
     * @return [BrandsDto] returned by a successful API call.
     */
    @GET("/embeddable/brands.json")
    suspend fun getBrands(
        @Query("channel_id") channelId: String
    ): BrandsDto
}
