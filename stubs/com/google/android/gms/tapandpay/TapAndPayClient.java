// Stand-in for com.google.android.gms.tapandpay.TapAndPayClient of Google's tap-and-pay issuer SDK
// (not served by any registry). There is no Google Wallet on this device: every query fails with
// API_NOT_CONNECTED, and the wallet screens it would open come back cancelled.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TapAndPayClient {
    TapAndPayClient(Context context) {
    }

    public Task<String> getStableHardwareId() {
        return unavailable();
    }

    public Task<String> getActiveWalletId() {
        return unavailable();
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return unavailable();
    }

    public void createWallet(Activity activity, int requestCode) {
        cancel(activity, requestCode);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        cancel(activity, requestCode);
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Wallet is not available")));
    }

    private static void cancel(Activity activity, int requestCode) {
        // RESULT_CANCELED comes back at once with an empty Intent, so no EXTRA_ISSUER_TOKEN_ID
        // ever arrives; Google's client opens the wallet's screen and returns the token id on
        // success.
        PendingIntent result = activity.createPendingResult(requestCode, new android.content.Intent(),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        try {
            if (result != null) result.send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException ignored) {
            // the activity is gone
        }
    }
}
