/*
 * Request sent on a language change; both its result handler and its error handler return true
 * without inspecting the response or the error.
 */
package com.galtedex.ui.account.language;

import com.galtedex.api.rest.RequestLocale;
import com.galtedex.models.base.BaseResponse;

public final class LanguageLocaleCallback extends RequestLocale {
	@Override
	public boolean handleResult(BaseResponse<Object> response) {
		return true;
	}

	@Override
	public boolean handleError(String error) {
		return true;
	}
}
