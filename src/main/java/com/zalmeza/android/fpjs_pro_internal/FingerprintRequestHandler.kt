/*
 * Runs one signal-collection request. It loads the stored remote config and falls back to
 * DeviceInfoCollector2.DEFAULT_CONFIG when reading, parsing or extracting the settings fails, then
 * queues a background task built from the same config source. From the service bundle it builds a
 * sensor source and a RequestComponentSources, works out the time left until the timeout anchor,
 * and calls the signal collector. The collector gets setter callbacks that all write into the one
 * shared VisitorRecord. A Failure result is logged line by line, and the result is returned
 * unchanged in either case.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.SensorManager
import android.util.Log
import api.RequestError
import config.ConfigConverter
import core.ByteStorage
import app.device.DeviceInfoCollector2
import app.device.EmptyHolder
import app.device.Failure
import app.device.FingerprintStore
import core.RemoteConfigModel
import core.RemoteSettings
import core.RequestComponentSources
import app.device.Result2
import app.device.ServiceBundle
import app.device.StringKey
import app.device.Success
import app.device.VisitorRecord
import io.sentry.n1_2
import timeout.TimeoutHolder
import app.util.SubmitUtil
import util.TaskExecutor
import util.TimeSource

class FingerprintRequestHandler(
    private val requestContext: ServiceBundle,
    private val attributes: Map<String, Any?>,
    private val timeoutHolder: TimeoutHolder,
    private val state: VisitorRecord,
) : (EmptyHolder) -> Result2<*> {
    override fun invoke(request: EmptyHolder): Result2<*> {
        val configSource = requestContext.configSource
        val storage = configSource.b as ByteStorage
        val configKey = (configSource.d as StringKey).decodeString()

        // Falls back to the default settings when the stored config cannot be read or parsed.
        val storedConfig = (storage as FingerprintStore).readFingerprint(configKey)
        // Each when below passes a Failure through untouched, so the first step that fails decides
        // whether the default config is used.
        val parsedConfig = when (storedConfig) {
            is Success -> (configSource.c as ConfigConverter).parseRemoteConfig(storedConfig.value as ByteArray)
            is Failure -> storedConfig
        }
        val settingsResult = when (parsedConfig) {
            is Success -> Success((parsedConfig.value as RemoteConfigModel).settings)
            is Failure -> parsedConfig
        }
        // The cast admits a null settings value, which is why each later use replaces null with
        // the default config again.
        val remoteConfig = when (settingsResult) {
            is Success -> settingsResult.value
            is Failure -> DeviceInfoCollector2.DEFAULT_CONFIG
        } as RemoteSettings?

        TaskExecutor.execute(SubmitUtil.submitTask(Function0Runner(PendingIntentSender(configSource))))

        val componentSources = requestContext.componentSources
        val sensorSource = n1_2(
            15,
            componentSources.sensorServices.service as SensorManager,
            remoteConfig ?: DeviceInfoCollector2.DEFAULT_CONFIG,
            false
        )

        val requestSources = RequestComponentSources(
            componentSources.sentryComponent,
            sensorSource,
            componentSources.sensorManagerHolder,
            componentSources.label,
            componentSources.propertySource,
            componentSources.statusSource,
            remoteConfig ?: DeviceInfoCollector2.DEFAULT_CONFIG,
            componentSources.dataSource,
            componentSources.contentResolverHolder,
            componentSources.keySource,
            componentSources.sentryUtility,
            componentSources.connectivityHolder,
            componentSources.valueSource,
            componentSources.infoProvider,
            componentSources.sentryOptionsSource,
            componentSources.auxiliaryServices,
            componentSources.recordSource,
            componentSources.configConverter,
            componentSources.auxiliaryTargetHolder,
            componentSources.auxiliarySentryComponent,
            componentSources.entrySource,
            componentSources.extraSource,
        )

        // If there is no anchor, or TimeSource gives no current time, timeToAnchor ends up null.
        val anchorTime = timeoutHolder.value as Long?

        // Time between the anchor and now, kept only if it fits into an Int.
        val timeDifference: Long? = if (anchorTime != null) {
            val now = TimeSource.now()
            // Positive while the anchor is still ahead: an anchor of 5000 with now at 3000 gives
            // 2000.
            if (now != null) anchorTime - now.toLong() else null
        } else {
            null
        }
        // A difference outside Int range becomes null instead of wrapping: 3,000,000,000 exceeds
        // Int.MAX_VALUE (2,147,483,647), so it is dropped.
        val timeToAnchor: Int? =
            if (timeDifference != null && timeDifference >= Int.MIN_VALUE.toLong() && timeDifference <= Int.MAX_VALUE.toLong()) {
                timeDifference.toInt()
            } else {
                null
            }

        // All four setters wrap the same VisitorRecord, so the collector's callbacks update the
        // state this handler was built with.
        val result = requestContext.signalCollector.collectSignals(
            requestSources,
            attributes,
            timeToAnchor,
            FieldAssigner(state),
            LastUpdateTimeSetter(state),
            ValueSetterA(state),
            TimestampSetterB(state),
        )

        if (result is Failure) {
            val error = result.error as RequestError
            // The request's class name prefixes the message, and the text is split on newlines so
            // that each line becomes its own Log.e entry under the ZalmeZa tag.
            val message = "Error: " + error.description + " Request ID: " + error.requestId
            (request.javaClass.canonicalName + ": " + message).split('\n').forEach { line ->
                Log.e("ZalmeZa", line)
            }
        }

        return result
    }
}
