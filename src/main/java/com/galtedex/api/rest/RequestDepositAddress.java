package com.galtedex.api.rest;

import com.galtedex.api.ApiServiceInterface;
import com.galtedex.api.dto.DtoDepositAddress;

/**
 * Requests the deposit address for a currency, using the with-memo endpoint when withMemo is true
 * and the plain one otherwise, then runs it through the inherited execute.
 */
public class RequestDepositAddress extends RequestBase<DtoDepositAddress> {
    public final void execute(String currency, boolean withMemo) {
        execute(withMemo ? ApiServiceInterface.Companion.getInstance().getDepositAddressWithMemo(currency) : ApiServiceInterface.Companion.getInstance().getDepositAddress(currency));
    }
}
