/*
 * Fetches the list of notification settings from the shared API service.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.account.NotificationSettingsResponse;

import java.util.List;

import io.reactivex.Observable;

public class RequestNotificationsSettings extends RequestBase<List<? extends NotificationSettingsResponse>> {

    public final void execute() {
        // The raw Observable cast fits the service stream to the list type without a compile-time
        // check.
        execute((Observable) ApiServiceInterface.Companion.getInstance().getNotificationsSettings());
    }
}
