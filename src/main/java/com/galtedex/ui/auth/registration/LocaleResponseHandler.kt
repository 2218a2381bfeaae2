/*
 * Handles both RequestLocale callbacks by returning true, and does nothing with the error text or
 * the response.
 */
package com.galtedex.ui.auth.registration

import com.galtedex.api.rest.RequestLocale
import com.galtedex.models.base.BaseResponse

class LocaleResponseHandler : RequestLocale() {
    override fun handleError(error: String): Boolean {
        return true
    }

    override fun handleResult(response: BaseResponse<Any>?): Boolean {
        return true
    }
}
