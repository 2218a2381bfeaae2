// Stand-in for com.google.android.gms.tapandpay.TapAndPay of Google's tap-and-pay issuer SDK (not
// served by any registry): hands out the client, and names the extra of the token id that a push
// tokenize's result carries.
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {
    public static final String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";

    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
