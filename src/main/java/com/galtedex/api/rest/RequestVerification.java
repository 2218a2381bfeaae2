/*
 * Sends type and typeId in a map to the service's suspending verification method. It calls that
 * method directly from Java with the caller's Continuation instead of going through RequestBase's
 * execute.
 */
package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.base.BaseResponse;

import retrofit2.Response;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

public class RequestVerification extends RequestBase<Object> {

    public final Object execute(String type, String typeId, Continuation<? super Response<BaseResponse<Object>>> continuation) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("typeId", typeId);
        return ApiServiceInterface.Companion.getInstance().verification(map, continuation);
    }

    @Override // com.galtedex.api.rest.RequestBase
    public boolean handleNotification(String notification) {
        // Answers true for every notification string, whatever it contains.
        return true;
    }
}
