/*
 * Turns a Retrofit response into a ResultObject, either Success with the payload or Error with a
 * message. When the server returns errors, checkErrors also applies side effects first: a 503
 * marks the service unavailable, a 401 for a logged-in session posts an unauthorized event and
 * logs a forced logout, a returned token replaces the session token, and one message is toasted.
 * Toasts are posted through a helper that supplies a context.
 */
package com.galtedex.api.rest;

import android.content.Context;
import android.widget.Toast;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.models.base.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.base.common.analytics.Analytics;
import app.base.ui.util.common.extensions.AppUtils;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class BaseRequest<RESULT_TYPE> {
    private final void checkErrors(BaseResponse<RESULT_TYPE> baseResponse) {
        boolean hasToken = false;
        // Set once a message has been shown (or must not be shown) for this response
        boolean handled = baseResponse.getStatus() == 503;
        // A 503 flags the app as unavailable and, through handled, suppresses every toast for this
        // response.
        if (handled) {
            App.getInstance().setServiceUnavailable(true);
        } else {
            // The logged message is the response's string form cut to 100 characters, e.g. a
            // 250-character dump keeps its first 100.
            if (baseResponse.getStatus() == 401 && App.getSession().isAuthorized()) {
                EventBus.getDefault().post(new RequestBase.UnauthorizedEvent());
                String message = baseResponse.toString();
                if (message.length() > 100) {
                    message = message.substring(0, 100);
                }
                Analytics analytics = Analytics.INSTANCE;
                Context applicationContext = App.getInstance().getApplicationContext();
                Analytics.getInstance(applicationContext).logEvent("forced_logout", AppUtils.mapOf(new Pair<>("message", message)));
            }
            // Any status other than 503 clears the unavailable flag.
            App.getInstance().setServiceUnavailable(false);
        }
        if (!(baseResponse.getToken() == null || baseResponse.getToken().length() <= 0)) {
            hasToken = true;
        }
        // A non-empty token from the server replaces the session token, except on a 503.
        if (hasToken) {
            if (!(baseResponse.getStatus() == 503)) {
                App.getSession().setToken(baseResponse.getToken());
            }
        }
        // Only one message is shown, in the order error, notification, warning; with no error,
        // notification "a" and warning "b", only "a" appears.
        String firstError = baseResponse.getFirstError();
        if (firstError != null && !handled) {
            showToast(firstError);
            handled = true;
        }
        String notification = baseResponse.getNotificationText();
        if (notification != null) {
            if (!handled) {
                showToast(notification);
            }
            handled = true;
        }
        String warning = baseResponse.getWarningText();
        if (warning != null && !handled) {
            showToast(warning);
        }
    }

    private final void showDefaultError() {
        showToast(AppUtils.getString(R.string.something_went_wrong, App.getInstance()));
    }

    private final void showToast(String str) {
        // The literal text "null" that JSONObject.NULL produces is never shown.
        if (!Intrinsics.areEqual(str, JSONObject.NULL.toString())) {
            d3.b.a.c.b(App.getInstance(), context -> {
                // Messages containing "frontendServerSide" and empty messages are dropped; others
                // show as long toasts (duration 1).
                if (StringsKt.contains(str, "frontendServerSide", false)) {
                    return Unit.INSTANCE;
                }
                if (str.length() > 0) {
                    Toast toast = Toast.makeText(context, str, 1);
                    toast.show();
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * checkErrors runs only when the body carries errors, so a successful body never updates the
     * session token or the unavailable flag.
     */
    public final ResultObject<RESULT_TYPE> handleResponse(Response<BaseResponse<RESULT_TYPE>> response) {
        if (response.isSuccessful() && response.errorBody() == null) {
            Object body = response.body();
            if (body instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) body;
                if (baseResponse == null) {
                    return new ResultObject.Error("Wrong response body", null, 2, null);
                }
                if (baseResponse.getErrors() == null) {
                    return new ResultObject.Success(baseResponse.getResponse());
                }
                checkErrors(baseResponse);
                return new ResultObject.Error(baseResponse.getFirstError(), null, 2, null);
            }
            return new ResultObject.Error("Wrong response body", null, 2, null);
        }
        // Unsuccessful HTTP responses, or ones with an error body, report the raw error body text
        // as the message.
        return new ResultObject.Error(readErrorBody(response), null, 2, null);
    }

    /**
     * Falls back to the HTTP status message when there is no error body or reading it fails;
     * string() consumes the body, so it can be read only once.
     */
    private static String readErrorBody(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return response.message();
        }
        try {
            return errorBody.string();
        } catch (IOException e) {
            return response.message();
        }
    }
}
