// Stand-in for com.google.android.gms.tapandpay.TapAndPay of Google's tap-and-pay issuer SDK (not
// served by any registry): hands out the client.
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {
    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient(context);
    }
}
