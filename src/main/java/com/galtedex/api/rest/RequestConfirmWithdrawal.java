package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.base.BaseResponse;

import retrofit2.Response;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

/**
 * Confirms a withdrawal by sending typeId, type and code in a field map, plus totp and geetest
 * values when given, to the confirmWithdrawal call of the shared API service. That call is
 * suspending: the continuation is passed through and its result returned unchanged.
 * handleNotification returns true for every notification text.
 */
public final class RequestConfirmWithdrawal extends RequestBase<Object> {
    public final Object execute(String typeId, String type, String code, String totp, String geetestChallenge, String geetestValidate, String geetestSeccode, Continuation<? super Response<BaseResponse<Object>>> continuation) {
        ApiServiceInterface instance = ApiServiceInterface.Companion.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("type", type);
        hashMap.put("typeId", typeId);
        hashMap.put("code", code);
        // Optional values are added only when non-null, so absent ones are left out of the map
        // rather than sent as null.
        if (totp != null) {
            hashMap.put("totp", totp);
        }
        if (geetestChallenge != null) {
            hashMap.put("geetest_challenge", geetestChallenge);
        }
        if (geetestValidate != null) {
            hashMap.put(geetestValidate, geetestValidate);
        }
        if (geetestSeccode != null) {
            hashMap.put(geetestSeccode, geetestSeccode);
        }
        return instance.confirmWithdrawal(typeId, hashMap, continuation);
    }

    @Override
    public boolean handleNotification(String notification) {
        return true;
    }
}
