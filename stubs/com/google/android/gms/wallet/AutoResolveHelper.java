// Stand-in for Google Pay's com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet
// is not served here): when the task is done it sends its outcome to the activity as the result
// of requestCode (RESULT_OK with the payment, RESULT_ERROR when it failed).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {}

    /** The Status that a RESULT_ERROR result carries, or null. */
    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    public static void putStatusIntoIntent(Intent data, Status status) {
        data.putExtra(EXTRA_STATUS, status);
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode = RESULT_ERROR;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                if (done.getResult() instanceof PaymentData) {
                    ((PaymentData) done.getResult()).putIntoIntent(data);
                }
            } else {
                // A failure goes back at once as RESULT_ERROR with its Status; unlike Google's
                // helper, a ResolvableApiException's resolution is never started, so no payment
                // sheet opens.
                Exception e = done.getException();
                putStatusIntoIntent(data, e instanceof ApiException
                        ? ((ApiException) e).getStatus() : new Status(CommonStatusCodes.INTERNAL_ERROR));
            }
            PendingIntent result = activity.createPendingResult(requestCode, data,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            try {
                if (result != null) {
                    result.send(resultCode);
                }
            } catch (PendingIntent.CanceledException ignored) {
                // the activity is gone; nobody waits for the result
            }
        });
    }
}
