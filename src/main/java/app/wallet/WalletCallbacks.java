/*
 * Declares the three wallet callbacks a binder stub dispatches to: status with payment data, raw
 * status code with flag, status with flag.
 */
package app.wallet;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;

public interface WalletCallbacks extends IInterface {
    void onPaymentDataResult(Status status, PaymentData paymentData);

    void onResultCode(int statusCode, boolean result);

    void onStatusResult(Status status, boolean result);
}
