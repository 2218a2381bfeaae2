// Stand-in for the React Native plugin's native module of the identity-verification SDK (npm
// package, built by Gradle only): JavaScript's launch call builds the SDK's session from its
// options with the SDK's own builder (com.ixrevan.sns.core.SNSMobileSDK), starts its activity and
// resolves the promise with the flow's result; the SDK's events go to JavaScript as device events.
package com.ixrevan.msdk.plugins.reactnative

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.SNSResult
import com.ixrevan.sns.core.data.listener.SNSEvent

class SNSMobileSdkModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    /** Options: apiUrl, accessToken, applicantId. The promise gets {success, status, imageIds, errorMsg}. */
    @ReactMethod
    fun launchSNSMobileSDK(options: ReadableMap, promise: Promise) {
        val sdk = try {
            SNSMobileSDK.Builder(context.currentActivity ?: context)
                .withBaseUrl(options.getString("apiUrl").orEmpty())
                .withAccessToken(options.getString("accessToken").orEmpty())
                .withApplicantId(options.getString("applicantId").orEmpty())
                .withEventHandler { sendEvent(it) }
                .withCompleteHandler { promise.resolve(toMap(it)) }
                .build()
        } catch (e: IllegalArgumentException) {
            promise.reject("E_OPTIONS", e.message, e)
            return
        }
        sdk.launch()
    }

    private fun toMap(result: SNSResult) = JavaOnlyMap().apply {
        putBoolean("success", result.status == SNSResult.Status.COMPLETED)
        putString("status", result.status.name)
        putArray("imageIds", JavaOnlyArray.from(result.imageIds))
        result.error?.let { putString("errorMsg", it.message ?: it.toString()) }
    }

    private fun sendEvent(event: SNSEvent) {
        if (!context.hasActiveReactInstance()) return
        val payload = JavaOnlyMap().apply {
            putString("eventType", event.javaClass.simpleName)
            when (event) {
                is SNSEvent.CountrySelected -> putString("countryCode", event.countryCode)
                is SNSEvent.DocumentTypeSelected -> {
                    putString("countryCode", event.countryCode)
                    putString("idDocType", event.idDocType)
                }
                is SNSEvent.DocumentUploaded -> {
                    putString("idDocSetType", event.idDocSetType)
                    putString("idDocType", event.idDocType)
                }
            }
        }
        context.emitDeviceEvent("onEvent", payload)
    }

    companion object {
        const val NAME = "SNSMobileSdkModule"
    }
}
