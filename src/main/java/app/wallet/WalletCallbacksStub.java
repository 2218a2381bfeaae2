/*
 * Receives wallet service callbacks over Binder and completes a TaskCompletionSource from them.
 * onTransact checks the interface token, reads each call's arguments from the parcel in order, and
 * forwards codes 3, 9 and 14 to onResultCode, onStatusResult and onPaymentDataResult; every other
 * known code is read and acknowledged without effect. The kind set at construction decides which
 * callbacks act: kind 0 handles status and result-code results, kind 1 handles payment data, and
 * any other kind ignores all three.
 */
package app.wallet;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.wallet.zze;
import com.google.android.gms.internal.wallet.zzg;
import com.google.android.gms.internal.wallet.zzi;
import com.google.android.gms.internal.wallet.zzk;
import com.google.android.gms.internal.wallet.zzm;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.button.zzc;
import com.google.android.gms.wallet.zzau;

import errors.StatusErrors;

import walletconfig.WalletDefaults;

public final class WalletCallbacksStub extends Binder implements WalletCallbacks, IInterface {
    /**
     * Fixed per instance; the three on-callbacks switch on it before touching taskSource, so one
     * stub class serves several request kinds.
     */
    public final int kind;
    /**
     * Supplied by the creator, whose Task completes when a matching callback arrives.
     */
    public final TaskCompletionSource taskSource;

    public WalletCallbacksStub(int kind, TaskCompletionSource taskSource) {
        super();
        this.kind = kind;
        // Registering the descriptor makes queryLocalInterface with that string return this
        // object, and gives getInterfaceDescriptor the value that enforceInterface checks incoming
        // calls against.
        attachInterface(this, "com.google.android.gms.wallet.internal.IWalletServiceCallbacks");
        this.taskSource = taskSource;
    }

    public final void acceptPaymentData(Status status, PaymentData paymentData) {
    }

    public final void acceptResultCode(int statusCode, boolean result) {
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public final void acceptStatusFlag(Status status, boolean result) {
    }

    @Override
    public void onPaymentDataResult(Status status, PaymentData paymentData) {
        switch (this.kind) {
            case 1:
                int defaultValue = WalletDefaults.value;
                // The result of status.b() picks the branch: true completes the task with
                // paymentData, false fails it with the exception StatusErrors.toException builds.
                // setResult and setException throw if the task is already complete, so a second
                // delivery to the same source fails.
                if (status.b()) {
                    this.taskSource.setResult(paymentData);
                    return;
                } else {
                    this.taskSource.setException(StatusErrors.toException(status));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResultCode(int statusCode, boolean result) {
        switch (this.kind) {
            case 0:
                // The raw code is wrapped in a Status whose other three constructor arguments are
                // null, so the same helper as onStatusResult can take it.
                com.bumptech.glide.c_2.a(new Status(statusCode, null, null, null), result, this.taskSource);
                return;
            default:
                return;
        }
    }

    @Override
    public void onStatusResult(Status status, boolean result) {
        switch (this.kind) {
            case 0:
                com.bumptech.glide.c_2.a(status, result, this.taskSource);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 (IBinder.LAST_CALL_TRANSACTION) are system transactions left to
        // Binder; one Binder does not claim reaches the switch and returns false. Lower codes must
        // carry this stub's interface token.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Local to each call and set only by the int-encoded boolean of codes 3 and 9, where any
        // nonzero value means true.
        boolean flag = false;
        // Parcel reads are positional, so each case reads its fields in the exact order the
        // service writes them, discarded ones included; skipping one would misalign every later
        // read.
        switch (code) {
            case 1:
                data.readInt();
                ParcelHelper.readTyped(data, MaskedWallet.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 2:
                data.readInt();
                ParcelHelper.readTyped(data, FullWallet.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 3:
                // For example, a parcel carrying status code 8 followed by 1 ends in
                // onResultCode(8, true).
                int statusCode = data.readInt();
                int marker = ParcelHelper.marker;
                if (data.readInt() != 0) {
                    flag = true;
                }
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                onResultCode(statusCode, flag);
                return true;
            case 4:
                data.readInt();
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 6:
                data.readInt();
                int readMarker = ParcelHelper.marker;
                data.readInt();
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 7:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, zze.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 8:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 9:
                // Only the status and the boolean reach onStatusResult; the trailing Bundle is
                // read just to advance the parcel.
                Status flagStatus = (Status) ParcelHelper.readTyped(data, Status.CREATOR);
                if (data.readInt() != 0) {
                    flag = true;
                }
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                onStatusResult(flagStatus, flag);
                return true;
            case 10:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, zzg.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 11:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 12:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, zzau.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 13:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 14:
                // Codes 3, 9 and 14 still return true when the stub's kind makes the callback do
                // nothing.
                Status status = (Status) ParcelHelper.readTyped(data, Status.CREATOR);
                PaymentData paymentData = (PaymentData) ParcelHelper.readTyped(data, PaymentData.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                onPaymentDataResult(status, paymentData);
                return true;
            case 15:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, zzm.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 16:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, zzi.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 17:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, zzk.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 18:
                data.readInt();
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 19:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, PaymentCardRecognitionIntentResponse.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            case 20:
                ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.readTyped(data, zzc.CREATOR);
                ParcelHelper.readTyped(data, Bundle.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                return true;
            // Unknown codes, including 5 and anything above 20, return false, reporting the
            // transaction as unhandled.
            default:
                return false;
        }
    }
}
