/*
 * Fetches the public markets through the injected or shared service and wraps the reply in a
 * ResultObject.
 */
package com.galtedex.ui.widget.api

import com.galtedex.ui.widget.models.WidgetMarketDto

class GetWidgetMarketsRequest(
    private val apiService: ApiServiceInterface = ApiServiceInterface.getInstance(),
) : BaseCoroutineRequest<Map<String, WidgetMarketDto>>() {

    suspend fun execute(): ResultObject<Map<String, WidgetMarketDto>> {
        val request = apiService.getPublicWidgetMarkets()
        return when {
            // A successful reply with an empty body becomes an empty map, not an error. Failures
            // carry the HTTP reason phrase and status code.
            request.isSuccessful -> ResultObject.Success(request.body() ?: emptyMap(), request.code())
            else -> ResultObject.Error(cause = request.message(), status = request.code())
        }
    }
}
