/*
 * Builds the call SDK by hand from the core Zendesk singleton. create reads the account settings,
 * makes one Retrofit on the core OkHttp client, and wires the audio, Bluetooth and call parts
 * through their generated factories, sharing one audio manager and dispatcher set. It then stores
 * the SDK in talkComponent for the setup screens. A ZendeskTalk instance only delegates: the setup
 * and call screens are started as activities, while calls, line status and permissions go to the
 * providers given to its constructor.
 */
package zendesk.talk.android.internal

import com.google.gson.Gson
import zendesk.core.ApplicationConfiguration
import zendesk.core.RestServiceProvider
import zendesk.talk.android.internal.http.HttpModule
import zendesk.talk.android.internal.http.LoggingCustomNetworkConfig
import zendesk.talk.android.internal.call.TalkCallListener_Factory
import zendesk.talk.android.internal.call.audio.AudioFocusFacade_Factory
import zendesk.talk.android.internal.call.audio.AudioFocusManagerFactory_Factory
import zendesk.talk.android.internal.call.audio.AudioFocusRequestFactory_Factory
import zendesk.talk.android.internal.call.audio.OreoChecker_Factory
import zendesk.talk.android.internal.call.creator.CallCreator
import zendesk.talk.android.internal.call.creator.CallCreator_Factory
import zendesk.talk.android.internal.call.creator.ConnectOptionsFactory_Factory
import zendesk.talk.android.internal.call.creator.TwilioCallFactory_Factory
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import zendesk.core.Zendesk
import zendesk.talk.android.CallData
import zendesk.talk.android.LineStatusResult
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.Talk
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.internal.call.TalkCallStarter
import android.bluetooth.BluetoothManager
import zendesk.talk.android.internal.call.audio.AudioDeviceComparator_Factory
import zendesk.talk.android.internal.call.audio.CallAudioManagerImpl_Factory
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDeviceManager_Factory
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothHeadsetProvider_Factory
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothShutdownEventProvider_Factory
import zendesk.talk.android.internal.call.audio.bluetooth.DeviceStateChangesEventProvider_Factory
import zendesk.talk.android.internal.call.audio.bluetooth.EnableScoJob_Factory
import zendesk.talk.android.internal.call.audio.bluetooth.ExistingDeviceEventProvider_Factory
import zendesk.talk.android.internal.utils.FlowBroadcastReceiver
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity
import zendesk.talk.android.internal.call.setup.TalkComponent
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper
import zendesk.talk.android.internal.config.BuildConfigDataProvider
import zendesk.talk.android.internal.status.LineStatusProvider
import zendesk.talk.android.internal.status.LineStatusRestService
import zendesk.talk.android.internal.token.AccessTokenProvider
import zendesk.talk.android.internal.token.AccessTokenRestService

/** The call SDK, talking to the account's server ([Zendesk.zendeskUrl]). */
internal class ZendeskTalk(
    internal val context: Context,
    private val lineStatusProvider: LineStatusProvider,
    private val permissionHelper: PermissionHelper,
    private val callCreator: CallCreator,
) : Talk {

    /**
     * Started from the caller's context, not the stored one; successIntent is passed along and may
     * be null.
     */
    override fun startCallSetupFlow(context: Context, digitalLine: String, successIntent: Intent?) {
        context.startActivity(TalkCallSetupActivity.intent(context, digitalLine, successIntent))
    }

    /** Opens the call screen, which starts the call at once. */
    override fun startCallScreen(context: Context, digitalLine: String, recordingConsentAnswer: RecordingConsentAnswer?) {
        TalkCallStarter(context).start(CallData(digitalLine, recordingConsentAnswer))
    }

    /**
     * Suspends until the call creator returns a result.
     */
    override suspend fun createCall(callData: CallData): TalkCallResult = callCreator.createCall(callData)

    /**
     * Suspends on the line status request.
     */
    override suspend fun lineStatus(digitalLine: String): LineStatusResult = lineStatusProvider.lineStatus(digitalLine)

    /**
     * Answers at once from the permission helper, with no prompt.
     */
    override fun arePermissionsGranted(): Boolean = permissionHelper.arePermissionGranted()

    companion object {
        /** What the setup screens are built from; set by [create]. */
        @Volatile
        internal lateinit var talkComponent: TalkComponent

        /** The core client, with the talk SDK's network config; talk's own client derives from it. */
        private val restServiceProvider by lazy { RestServiceProvider(LoggingCustomNetworkConfig()) }

        /** Builds the SDK for the account that [Zendesk.INSTANCE] was initialized with. */
        fun create(): ZendeskTalk {
            val zendesk = Zendesk.INSTANCE
            // Fails with this message when the core SDK has no context. The url, app id and client
            // id below are asserted with !!, so a missing one throws a NullPointerException.
            val context = requireNotNull(zendesk.context) { "Zendesk is not initialized" }
            // The HTTP module: the core client with the user-agent headers, and
            // Retrofit on the account's address.
            val configuration = ApplicationConfiguration(
                zendesk.zendeskUrl!!.let { if (it.endsWith("/")) it else "$it/" }, zendesk.appId!!, zendesk.oauthClientId!!,
            )
            // The interceptor is added to the client derived from the shared provider.
            val okHttpClient = HttpModule.provideOkHttp(restServiceProvider, HttpModule.provideUserAgentInterceptor())
            // Retrofit needs a base URL that ends in a slash, which is why the address gets one
            // added when it lacks it.
            val retrofit = HttpModule.provideRetrofit(Gson(), configuration, okHttpClient)
            // Throws when the system gives no audio service.
            val audioManager = context.getSystemService(AudioManager::class.java)!!
            // One dispatcher set, shared by every part below.
            val dispatchers = CoroutineDispatchersImpl()
            // Bluetooth headsets, through the generated factories.
            val broadcasts = FlowBroadcastReceiver(context)
            // The lambdas return objects that already exist, so every part shares one broadcast
            // receiver, audio manager and dispatcher set. The result is a provider, not a manager;
            // the call audio manager's factory asks it for one.
            val bluetoothDeviceManager = BluetoothDeviceManager_Factory.create(
                DeviceStateChangesEventProvider_Factory.create { broadcasts },
                BluetoothHeadsetProvider_Factory.create { context },
                ExistingDeviceEventProvider_Factory.create { context },
                BluetoothShutdownEventProvider_Factory.create { broadcasts },
                EnableScoJob_Factory.create({ dispatchers }, { audioManager }),
                { audioManager }, { dispatchers }, { context.getSystemService(BluetoothManager::class.java) }, { context },
            )
            // get builds the call audio manager now, once, and the call factory below reuses it
            // through its lambda.
            val callAudioManager = CallAudioManagerImpl_Factory.create({ audioManager }, bluetoothDeviceManager, AudioDeviceComparator_Factory.create()).get()
            // The call's audio focus, and the call parts, come from the generated factories.
            val audioFocusManager = AudioFocusManagerFactory_Factory.create(
                OreoChecker_Factory.create(), { audioManager }, AudioFocusRequestFactory_Factory.create(),
            ).get().create()
            // A provider: each call listener built below takes its facade from it, all on the same
            // focus manager.
            val audioFocus = AudioFocusFacade_Factory.create({ audioManager }, { audioFocusManager })
            // The lambdas act as providers. The token lambda makes a new AccessTokenProvider on
            // the shared Retrofit each time it is asked, and the listener lambda builds a fresh
            // listener on every request.
            val callCreator = CallCreator_Factory.create(
                { AccessTokenProvider(retrofit.create(AccessTokenRestService::class.java)) },
                ConnectOptionsFactory_Factory.create { BuildConfigDataProvider() },
                TwilioCallFactory_Factory.create({ context }, { callAudioManager }),
                { dispatchers },
                { TalkCallListener_Factory.create(audioFocus).get() },
            ).get()!!
            // The application context is kept, so the SDK does not hold on to a shorter-lived
            // context.
            val talk = ZendeskTalk(
                context.applicationContext,
                LineStatusProvider(retrofit.create(LineStatusRestService::class.java)),
                PermissionHelper(context),
                callCreator,
            )
            // Each create replaces it, so the setup screens use the latest SDK. create must run
            // before a setup screen reads it, or lateinit throws.
            talkComponent = TalkComponent(talk)
            return talk
        }
    }
}
