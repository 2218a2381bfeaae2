package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.models.base.BaseResponse;

import f3.y;

import java.util.HashMap;

import y2.p.d;

public class RequestVerification extends RequestBase<Object> {

    /**
     * Unlike the other requests, this hands the continuation to the service and returns the result
     * itself instead of using the inherited execute.
     */
    public final Object execute(String type, String typeId, d<? super y<BaseResponse<Object>>> continuation) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("typeId", typeId);
        return ApiServiceInterface.Companion.getInstance().verification(map, continuation);
    }

    /**
     * Returns true for every notification, whatever its text.
     */
    @Override // com.galtedex.api.rest.RequestBase
    public boolean handleNotification(String notification) {
        return true;
    }
}
