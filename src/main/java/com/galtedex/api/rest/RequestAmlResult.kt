/*
 * Fetches AML check results through RequestBase. Subclasses receive them by overriding
 * handleResult.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface
import com.galtedex.models.account.aml.AMLCheckResultsResponse

open class RequestAmlResult : RequestBase<AMLCheckResultsResponse>() {
    fun execute() {
        execute(ApiServiceInterface.getInstance().getAMLResult())
    }
}
