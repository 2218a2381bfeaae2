package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.account.NotificationSettingsResponse;

import java.util.List;

import v2.a.d;

public class RequestNotificationsSettings extends RequestBase<List<? extends NotificationSettingsResponse>> {

    /**
     * Takes no arguments, and the result is a list of settings entries.
     */
    public final void execute() {
        execute((d) ApiServiceInterface.Companion.getInstance().getNotificationsSettings());
    }
}
