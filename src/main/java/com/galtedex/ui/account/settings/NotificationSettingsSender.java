/*
 * Request that reports success only when a response arrives with isSuccess true; a null response
 * counts as failure.
 */
package com.galtedex.ui.account.settings;

import com.galtedex.api.rest.RequestSendNotificationsSettings;
import com.galtedex.models.base.BaseResponse;

public final class NotificationSettingsSender extends RequestSendNotificationsSettings {
	@Override
	public boolean handleResult( BaseResponse<Object> response) {
		return response != null ? response.isSuccess() : false;
	}
}
