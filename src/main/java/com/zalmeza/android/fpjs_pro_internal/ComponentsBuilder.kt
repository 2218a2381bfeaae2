/*
 * Assembles a ServiceBundle from the client context and the request data each time it is invoked.
 * The request fields are cast to their expected types, and a DeviceServices is created from the
 * context. Its members then feed a RequestConfig, a ComponentHolder of sources and probes, and an
 * s_2 of extras. The same store instance backs both StoreBridge arguments and the StoreReader, so
 * all of them work on shared state. Nothing is cached, so every call builds new objects.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.adapter.DelegatingAdapter
import agent.PopupMenuHolder
import client.RootChecker
import com.google.firebase.messaging.s_2
import config.VersionGate
import app.device.ComponentHolder
import device.DeviceServices
import device.ProbeOptions
import app.device.ServiceBundle
import device.StoreBridge
import device.StoreReader
import io.sentry.A1_2
import io.sentry.android.core.internal.util.f_2
import io.sentry.o1_2
import io.sentry.s1_2
import registry.SettingsReader
import request.RequestConfig
import sensors.SensorReader
import users.UserReader

/**
 * Builds the request configuration, the data source components and the
 * supporting services from the client context and the request data.
 */
class ComponentsBuilder(
	private val clientContext: RootChecker,
	private val requestData: s_2,
) : () -> ServiceBundle {
	override fun invoke(): ServiceBundle {

		val context = clientContext.context
		// The first target comes from b, the rest from c
		val targets = listOf(requestData.b as String) + (requestData.c as List<String>)
		// Each cast throws when the value is null or of another type; the List casts check only
		// the outer type, so a wrong element type fails later, where an element is read.
		val sourceId = requestData.a as String
		val extraItems = requestData.d as List<*>
		val services = DeviceServices(context)
		val store = services.store
		// The store is passed in both of the first two positions, so both roles of the bridge act
		// on one instance.
		val storeBridge = StoreBridge(store, store, true)
		val sentryUtil = services.sentryUtil
		val sender = f_2(s1_2(14, sentryUtil, storeBridge, false))

		// Building the request configuration
		val requestConfig = RequestConfig(0)
		// The config is filled by assignments after construction, so it holds all request values
		// only once these five assignments have run.
		requestConfig.sender = sender
		requestConfig.targets = targets
		requestConfig.sourceId = sourceId
		val instanceName = services.instanceName
		requestConfig.instanceName = instanceName
		requestConfig.extraItems = extraItems

		val probeOptions = ProbeOptions()
		val contentResolver = services.contentResolver
		val settingsSource = SettingsReader(contentResolver)
		val versionGate = VersionGate(29)
		val contentSource = f_2(contentResolver)
		val packageSource = A1_2(services.packageManager)
		val sensorSource = SensorReader(services.sensorManager)
		val userSource = UserReader(services.userManager)

		// Arguments are passed by position, so reordering them here or in ComponentHolder's
		// parameters silently swaps sources that share a type.
		val container1 = ComponentHolder(
			packageSource,
			sensorSource,
			userSource,
			instanceName,
			services.signalProbe,
			services.componentProbe,
			probeOptions,
			settingsSource,
			versionGate,
			contentSource,
			services.cameraRegistry,
			services.deviceProbe,
			services.hardwareProbe,
			services.sentryReporter,
			services.sensorReader,
			services.locationInfoProvider,
			services.delegatingAdapter,
			services.settingsReader,
			services.packageAdapter,
			services.environmentProbe,
			services.storageProbe,
		)

		// Building Agent
		val agentTransport = s1_2(14, sentryUtil, null, false)
		// This transport is built like the one inside sender, except that it gets null where
		// sender's gets the storeBridge.
		val ji = PopupMenuHolder(services.dataSource, sourceId, services.sampleRate)
		val n5 = o1_2(agentTransport, ji)

		val storeAdapter = DelegatingAdapter(StoreReader(store))
		val extras = s_2()
		extras.a = n5
		extras.b = services.runtimeState
		extras.c = storeAdapter
		extras.d = services.runtimeConfig

		// services.settingsReader goes into both the ComponentHolder and the bundle, and
		// sentryUtil is shared with both transports, so each is one shared instance.
		return ServiceBundle(
			requestConfig,
			container1,
			extras,
			services.sentryUtil,
			services.settingsReader,
		)
	}
}
