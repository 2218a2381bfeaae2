/*
 * Carries a deferred callback as a Runnable: a target, one int and an optional payload are stored
 * with a kind tag, and run switches on the tag, casts target and payload to the types that branch
 * expects and forwards the int. Both constructors fill the same four fields, so each kind must be
 * paired with matching target and payload types or run throws ClassCastException. The file-level
 * suppression lets this file call members whose visibility would otherwise block them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.Pair
import android.view.View
import androidx.biometric.BiometricFragment
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CameraCaptureResult
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.modules.toast.ToastModule
import com.mrousavy.camera.frameprocessors.FrameProcessor
import com.mrousavy.camera.frameprocessors.VisionCameraProxy
import app.activity.ColorContent
import expo.modules.kotlin.activityresult.AppContextActivityResultRegistry
import expo.modules.kotlin.views.OnAttachAfterDetachmentListener
import app.core.ButtonClickLambda
import app.core.Subscriber
import app.dispatch5.MultiTypeAdapter
import app.capture.CaptureHolder
import app.checks.Checks
import app.media.ServiceHolder
import app.source.PeriodKey
import app.proxy.ProxyCodes
import app.proxy.ProxyHandler
import app.camera.DeviceHolder
import app.camera.ExposureController
import app.camera.ExposureRequest
import app.notify.ResultNotifier
import app.results.CallbackEntry
import androidx.concurrent.futures.b_2
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.functions.Function1

class DispatchTask : Runnable {
    /**
     * Kinds 0 to 15 each have a branch; any other value falls to the camera-device error branch.
     */
    val kind: Int
    val target: Any
    val number: Int
    val payload: Any?

    constructor(target: Any, number: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.number = number
        this.payload = payload
    }

    /**
     * Stores the same four fields as the first constructor; only the positions of the int and the
     * payload in the argument list differ.
     */
    constructor(target: Any, payload: Any?, type: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.number = type
    }

    override fun run() {
        when (kind) {
            0 -> ToastModule.a(target as ToastModule, payload as String, number)

            1 -> {
                // Iterating a copy-on-write set walks a snapshot, so subscribers added or removed
                // during the loop do not disturb it; released subscribers are skipped.
                val subscribers = target as CopyOnWriteArraySet<Subscriber>

                for (element in subscribers) {
                    val subscriber = element as Subscriber
                    if (!subscriber.released) {
                        // -1 means no flag: the subscriber is still marked dirty and notified, but
                        // nothing is added to its flags.
                        if (number != -1) {
                            subscriber.flags.add(number)
                        }
                        subscriber.dirty = true
                        (payload as ButtonClickLambda).invoke(subscriber.listener)
                    }
                }
            }

            2 -> {
                val pair = payload as Pair<*, *>
                val holder = target as ServiceHolder
                // Both pair elements are cast to nullable types, so a pair holding nulls is passed
                // on as nulls together with number.
                holder.owner.listener.onEvent(pair.first as Int?, pair.second as PeriodKey?, number)
            }

            15 -> {
                val streamCallback = (target as CaptureHolder).callback as CameraCaptureSession.CaptureCallback
                // number is passed as the aborted capture sequence id.
                streamCallback.onCaptureSequenceAborted(payload as CameraCaptureSession, number)
            }

            14 -> {
                val pair = target as ExposureController
                val value = payload as b_2
                val pairParam = pair.camera;
                // Active camera: reset runs first and the two checks require that neither a
                // completer nor a result listener is still stored; then an ExposureRequest for
                // number is recorded with value, added as a capture result listener, and the
                // session is updated.
                if (pair.active) {
                    pair.reset();
                    Checks.checkState("mRunningCompleter should be null when starting set a new exposure compensation value", pair.runningCompleter == null);
                    Checks.checkState("mRunningCaptureResultListener should be null when starting set a new exposure compensation value", pair.runningCaptureResultListener == null);
                    val boolValue = ExposureRequest(number, value);
                    pair.runningCaptureResultListener = boolValue;
                    pair.runningCompleter = value;
                    pairParam.addCaptureResultListener(boolValue);
                    pairParam.updateSession();
                } else {
                    // Inactive camera: the stored compensation goes back to 0 under the state's
                    // lock, and value receives an OperationCanceledException instead of a request
                    // being started.
                    val state = pair.state
                    synchronized(state.lock) {
                        state.compensation = 0
                    }
                    value.d(CameraControl.OperationCanceledException("Camera is not active."))
                }
            }

            3 -> VideoManagerModule.h(
                target as VideoManagerModule,
                number,
                payload as Function1<*, *>
            )


            4 -> {
                val contract = target as ProxyCodes
                val resultCode = payload as ProxyHandler
                resultCode.handle(contract.primary, contract.secondary, number)
            }

            5 -> {
                val proxy = target as VisionCameraProxy
                // The processor may be null; it is assigned on whatever proxy.a returns for
                // number.
                proxy.a(number).frameProcessor = payload as FrameProcessor?
            }

            // number selects a string key in owner.a, and with no key nothing happens. When
            // owner.e has no callback for the key, the key leaves owner.g and data is kept in
            // owner.f under it; otherwise the callback gets data only if removing the key from
            // owner.d succeeds, so a repeat delivery for the same key is not forwarded unless the
            // key is added back.
            6 -> (target as ColorContent).let { owner ->
                val resultCode = number
                val data = (payload as MultiTypeAdapter).value as Serializable?
                val key = owner.a[resultCode] as String?
                key?.run {
                    val outer = owner.e[key] as CallbackEntry?
                    val registeredCallback = outer?.callback
                    if (registeredCallback == null) {
                        owner.g.remove(key)
                        owner.f.put(key, data)
                    } else if (owner.d.remove(key)) {
                        registeredCallback.onActivityResult(data)
                    }
                }
            }


            7 -> {
                val holder = target as ColorContent
                val requestCode = number
                val extra = payload as IntentSender.SendIntentException
                // A failed IntentSender launch is reported as a cancelled result: the Intent
                // carries the contract's intent-sender action and the exception under its extra
                // key.
                holder.a(
                    requestCode,
                    RESULT_CANCELED,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", extra)
                )
            }

            8 -> {
                val resultNotifier = target as ResultNotifier
                resultNotifier.delegate.deliver(number, payload)
            }

            9 -> AppContextActivityResultRegistry.b(
                target as AppContextActivityResultRegistry,
                number,
                payload as IntentSender.SendIntentException
            )

            10 -> OnAttachAfterDetachmentListener.b(
                target as OnAttachAfterDetachmentListener,
                number,
                payload as View
            )

            11 ->
                (target as BiometricFragment).C0(
                    number,
                    payload as CharSequence,
                )

            // Kinds 12 and 13 share the capture callback target, passing number with either a
            // failure or a result.
            12 -> (target as CameraCaptureCallback).onCaptureFailed(
                number,
                payload as CameraCaptureFailure
            )

            13 -> (target as CameraCaptureCallback).onCaptureCompleted(
                number,
                payload as CameraCaptureResult
            )

            else -> {
                // Reports number as the error code to the device's state callback for the given
                // CameraDevice.
                val callback = (target as DeviceHolder).callback as CameraDevice.StateCallback

                callback.onError(
                    payload as CameraDevice,
                    number
                )
            }
        }
    }
}
