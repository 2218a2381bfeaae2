/*
 * Runs an RxJava request on the io scheduler and delivers its outcome on the Android main thread,
 * applying shared handling before subclasses see it. Each execute call takes a new id, and the
 * callbacks act only while that id is still the latest, so replies to superseded calls are
 * dropped. A reply first drives maintenance mode, forced-logout reporting and token storage. Its
 * error, notification and warning texts then go to overridable hooks, with a generic message as
 * fallback. A subclass returns true from a hook to take over display.
 */
package com.galtedex.api.rest

import android.widget.Toast
import app.core.analytics.tracking.Analytics
import app.core.utils.common.extensions.resources.getStringResource
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.models.base.BaseResponse
import d3.b.a.b
import org.json.JSONObject
import io.reactivex.Observable as d
import io.reactivex.functions.Consumer as c
import io.reactivex.internal.functions.Functions as a

open class RequestBase<T> {
    companion object {
        const val STATUS_SUCCESS_CREATED = 201
        const val STATUS_AUTHORIZED_NOW = 205
        const val STATUS_UNAUTHORIZED = 401
        const val STATUS_TOKEN_MISMATCH = 419
        const val STATUS_PASSWORD_WAS_CHANGED = 302
        const val MAINTENANCE_MODE_ON = 503
    }

    private var id: Int = 0
    /**
     * Cleared only by the newest call's reply or failure. Replies to older calls leave it
     * untouched.
     */
    private var inProgress: Boolean = false

    fun isInProgress(): Boolean {
        return inProgress
    }

    private fun execute(idResponse: Int, observable: d<BaseResponse<T>>) {
        inProgress = true

        try {
            observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    object : c<BaseResponse<T>> {
                        override fun accept(response: BaseResponse<T>) {
                            // Example: calls with ids 1 and 2 overlap. When the reply for call 1
                            // arrives, id is already 2, so that reply is ignored.
                            if (id == idResponse) {
                                inProgress = false
                                try {
                                    onComplete(response)
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        }
                    },
                    object : c<Throwable> {
                        override fun accept(throwable: Throwable) {
                            if (id == idResponse) {
                                inProgress = false
                                try {
                                    onException(throwable)
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        }
                    },
                    a.EMPTY_ACTION, a.emptyConsumer()
                )
        } catch (exception: Exception) {
            // Reached when setting up the subscription throws. This path skips the id check and
            // reports straight to onException.
            inProgress = false
            exception.printStackTrace()
            try {
                onException(exception)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onComplete(response: BaseResponse<T>) {
        // At most one message is shown per response; maintenance mode shows none
        var messageShown = false

        // A 503 reply sets maintenance mode and marks a message as shown. That suppresses every
        // toast below and skips the token save.
        if (response.status == MAINTENANCE_MODE_ON) {
            messageShown = true
            App.instance.setMaintenanceMode(true)
        } else {
            if (response.status == STATUS_UNAUTHORIZED && App.session.isLoggedIn) {
                org.greenrobot.eventbus.EventBus.getDefault().post(UnauthorizedEvent())
                // The analytics message is cut to its first 100 characters.
                var errorMessage = response.toString()

                if (errorMessage.length > 100) {
                    errorMessage = errorMessage.substring(0, 100)
                }
                Analytics.getInstance(App.instance.applicationContext).logEvent(
                    "forced_logout",
                    mapOf(
                        Pair("message", errorMessage)
                    )
                )
            }
            // Any other status, including 401, clears maintenance mode.
            App.instance.setMaintenanceMode(false)
        }

        val token = response.token
        if (token != null && token.isNotEmpty() && response.status != MAINTENANCE_MODE_ON) {
            App.session.saveToken(token)
        }

        val error = response.firstError
        // An unclaimed error takes precedence over a notification, which takes precedence over a
        // warning.
        if (error != null && !handleError(error) && !messageShown) {
            showToast(error)
            messageShown = true
        }

        val notification = response.getNotificationText()
        if (notification != null && !handleNotification(notification) && !messageShown) {
            showToast(notification)
            messageShown = true
        }

        val warning = response.getWarningText()
        if (warning != null && !handleWarning(warning) && !messageShown) {
            showToast(warning)
            messageShown = true
        }

        // The generic message appears only when handleResult declines, the response is not
        // successful and nothing has been shown yet.
        if (!handleResult(response) && !response.isSuccess && !messageShown) {
            showDefaultError()
        }
    }

    private fun onException(throwable: Throwable) {
        val handled = handleThrowable(throwable)
        // No response exists here, so handleResult gets null. Both it and handleThrowable must
        // decline before the generic message is shown.
        if (!handleResult() && !handled) {
            showDefaultError()
        }
    }

    open fun handleError(error: String): Boolean {
        return false
    }

    open fun handleNotification(notification: String): Boolean {
        return false
    }

    open fun handleWarning(warning: String): Boolean {
        return false
    }

    open fun handleResult(response: BaseResponse<T>? = null): Boolean {
        return false
    }

    open fun handleThrowable(throwable: Throwable): Boolean {
        return false
    }

    private fun showDefaultError() {
        showToast(getStringResource(R.string.something_went_wrong, App.instance))
    }

    private fun showToast(text: String) {
        // JSONObject.NULL prints as "null", so a literal "null" text is never shown. Empty texts
        // and texts containing "frontendServerSide" are also dropped below.
        if (text == JSONObject.NULL.toString()) {
            return
        }

        App.instance.b {
            if (text.contains("frontendServerSide") || text.isEmpty()) {
                return@b
            }

            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        }
    }

    fun execute(observable: d<BaseResponse<T>>) {
        execute(++id, observable)
    }

    class UnauthorizedEvent
}
