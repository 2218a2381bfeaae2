/*
 * Builds the brands REST client from an injected Retrofit instance so dependency injection can
 * supply it.
 */
package zendesk.guidekit.android.internal.di.module

import retrofit2.Retrofit
import zendesk.guidekit.android.internal.di.GuideKitScope
import zendesk.guidekit.android.internal.rest.BrandsApi

internal class BrandsModule {

    @GuideKitScope
    fun providesBrandsApi(retrofit: Retrofit): BrandsApi {
        // Retrofit generates the implementation from the annotations on BrandsApi.
        return retrofit.create(BrandsApi::class.java)
    }
}
