/*
 * Drives the Talk SDK end to end under Robolectric, against a mock HTTP server and the shadowed
 * voice engine. It covers line status lookups, the call setup screens (microphone permission,
 * recording consent, error screens), calls made through the API, audio output and Bluetooth
 * changes, and the call screen. Each setup or call screen is started from a throwaway host
 * activity and then built by hand from the intent it started. UI waits go through awaitMain, and
 * call events are fired by calling the listener captured in ShadowVoice.
 */
package zendesk.talk

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.provider.Settings
import android.widget.Button
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.messaging.awaitMain
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.CallData
import zendesk.talk.android.CallSetupIntentContract
import zendesk.talk.android.CallStatus
import zendesk.talk.android.LineStatusResult
import zendesk.talk.android.RecordingConsent
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.Talk
import zendesk.talk.android.TalkCallResult
import android.telephony.TelephonyManager
import zendesk.talk.android.R
import zendesk.talk.android.internal.call.TalkCallActivity
import zendesk.talk.android.internal.call.TalkCallState
import zendesk.talk.android.internal.call.TalkCallStateProcessor
import zendesk.talk.android.internal.call.TalkCallViewAction
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupAgentOfflineFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupServerErrorFragment
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVoice::class, ShadowCall::class], instrumentedPackages = ["com.twilio.voice"])
class TalkJobsTest {
    private val server = MockWebServer()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var talk: Talk

    /** Lines: "support" (agents, opt-in consent), "closed" (no agents), "broken" (server error). */
    @Before
    fun setUp() {
        // Routes by path suffix. A status request for "nowhere" falls through to 404 (line not
        // found), and one for "broken" gets 500, which the SDK reports as an unknown failure. An
        // access token is handed out only when the request body names the "support" line, so calls
        // to any other line fail as well.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path.endsWith("/lines/support/status") -> json("""{"agent_available":true,"recording_consent":"opt_in"}""")
                    path.endsWith("/lines/closed/status") -> json("""{"agent_available":false}""")
                    path.endsWith("/sdk/access_token") && request.body.readUtf8().contains("\"nickname\":\"support\"") ->
                        json("""{"token":"voice-token"}""")
                    else -> MockResponse().setResponseCode(if (path.contains("broken")) 500 else 404)
                }
            }
        }
        server.start()
        // All SDK traffic goes to the mock server; Talk is created last, from the configured and
        // identified instance.
        Zendesk.INSTANCE.init(app, server.url("/").toString(), "app-id", "client-id")
        Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
        // Only Bluetooth access is granted for all tests. Microphone and phone-state permissions
        // are granted per test, which is what lets the setup test reach the permission step.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        talk = Talk.create(Zendesk.INSTANCE)
    }

    /**
     * JUnit makes a new instance per test, so each test starts and stops its own server.
     */
    @After
    fun tearDown() = server.shutdown()

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /**
     * Robolectric records started activities but does not launch them, so the setup activity is
     * built from the host's recorded intent.
     */
    private fun setupScreen(line: String, success: Intent? = null): TalkCallSetupActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        talk.startCallSetupFlow(host, line, success)
        return Robolectric.buildActivity(TalkCallSetupActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * The last fragment in the manager is taken as the step on screen; this is null before any
     * fragment is added.
     */
    private fun TalkCallSetupActivity.shown() = supportFragmentManager.fragments.lastOrNull()

    @Test
    fun lineStatusOfKnownUnknownAndFailingLines() = runBlocking {
        assertEquals(LineStatusResult.Success(true, RecordingConsent.OPT_IN), talk.lineStatus("support"))
        assertEquals(LineStatusResult.Failure.DigitalLineNotFound, talk.lineStatus("nowhere"))
        assertEquals(LineStatusResult.Failure.Unknown, talk.lineStatus("broken"))
        // Every request names the SDK and its version (the HTTP module's interceptor).
        val request = server.takeRequest()
        assertTrue(request.getHeader("User-Agent")!!.startsWith("Talk/1.4.0 Android/"))
        assertEquals("android/Talk/1.4.0", request.getHeader("X-Client"))
    }

    @Test
    fun setupAsksMicrophoneThenConsentAndHandsTheAnswerOn() {
        val success = Intent(app, android.app.Activity::class.java)
        val screen = setupScreen("support", success)
        awaitMain("permission step") { screen.shown() is TalkCallSetupPermissionsFragment }

        // The permission is granted before the allow tap. The result is then delivered by hand,
        // because Robolectric does not answer permission requests; grant result 0 is
        // PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.shown()!!.requireView().findViewById<MaterialButton>(zendesk.talk.android.R.id.talk_sdk_android_allow_btn)!!.performClick()
        @Suppress("DEPRECATION")
        screen.onRequestPermissionsResult(130, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(0))
        awaitMain("consent step") { screen.shown() is TalkCallSetupConsentFragment }

        // Choosing to record finishes the setup and starts the success intent given above, with
        // the answer attached as OPTED_IN.
        screen.shown()!!.requireView().findViewById<Button>(TalkCallSetupConsentFragment.RECORD_BUTTON_ID)!!.performClick()
        awaitMain("finished") { screen.isFinishing }
        val launched = shadowOf(screen).nextStartedActivity
        assertEquals(RecordingConsentAnswer.OPTED_IN, CallSetupIntentContract.getRecordingAnswer(launched))
    }

    /** The microphone refused for good: the settings dialog, whose answer opens the app's settings page or ends the setup. */
    private fun TalkCallSetupActivity.refuseForGoodAndAnswer(button: Int) {
        // Cleared so the wait below cannot pick up the dialog from an earlier round.
        ShadowDialog.reset()
        shown()!!.requireView().findViewById<MaterialButton>(zendesk.talk.android.R.id.talk_sdk_android_allow_btn)!!.performClick()
        @Suppress("DEPRECATION")
        onRequestPermissionsResult(130, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(-1))
        // Cleared so that nextStartedActivity afterwards shows only what the dialog's answer
        // started.
        shadowOf(this).clearNextStartedActivities()
        awaitMain("settings dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Runs the work the click posts before the caller checks its effect.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aMicrophoneRefusedForGoodIsAskedForInTheAppSettingsOrEndsTheSetup() {
        val screen = setupScreen("support")
        awaitMain("permission step") { screen.shown() is TalkCallSetupPermissionsFragment }
        // The positive answer must start ACTION_APPLICATION_DETAILS_SETTINGS for this package
        // without finishing the screen. The same screen is then refused again, and the negative
        // answer must finish it.
        screen.refuseForGoodAndAnswer(DialogInterface.BUTTON_POSITIVE)
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        assertTrue(!screen.isFinishing)

        screen.refuseForGoodAndAnswer(DialogInterface.BUTTON_NEGATIVE)
        awaitMain("setup ended") { screen.isFinishing }
    }

    @Test
    fun setupShowsAgentOfflineAndServerErrorScreens() {
        // With the microphone already granted, the setup goes straight to the line status.
        // "closed" reports no agents and shows the offline screen, while "broken" gets a 500 and
        // shows the server error screen; each close button finishes its screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val offline = setupScreen("closed")
        awaitMain("offline") { offline.shown() is TalkCallSetupAgentOfflineFragment }
        offline.shown()!!.requireView().findViewById<Button>(zendesk.talk.android.internal.call.setup.errors.TalkCallSetupMessageFragment.CLOSE_BUTTON_ID)!!.performClick()
        awaitMain("offline closed") { offline.isFinishing }
        val failing = setupScreen("broken")
        awaitMain("server error") { failing.shown() is TalkCallSetupServerErrorFragment }
        failing.shown()!!.requireView().findViewById<Button>(zendesk.talk.android.internal.call.setup.errors.TalkCallSetupMessageFragment.CLOSE_BUTTON_ID)!!.performClick()
        awaitMain("closed") { failing.isFinishing }
    }

    @Test
    fun callConnectsMutesSwitchesOutputAndHangsUp() = runBlocking {
        val result = talk.createCall(CallData("support", RecordingConsentAnswer.OPTED_OUT)) as TalkCallResult.Success
        // The token from the access-token endpoint and the consent answer, sent as "opted-out",
        // both reach the connect options.
        assertEquals("voice-token", ShadowVoice.lastOptions!!.accessToken)
        assertEquals("opted-out", ShadowVoice.lastOptions!!.params["recording_consent"])

        // The connect event is fired through the captured listener, so the status flow's first
        // value becomes CALL_CONNECTED.
        ShadowVoice.lastListener!!.onConnected(ShadowVoice.lastCall!!)
        assertEquals(CallStatus.CALL_CONNECTED, result.statusChanges.first())
        result.talkCall.mute(true)
        assertTrue(result.talkCall.isMuted)
        result.talkCall.changeAudioOutput(AudioOutput.SPEAKERS)
        @Suppress("DEPRECATION")
        assertTrue(app.getSystemService(AudioManager::class.java)!!.isSpeakerphoneOn)
        // Disconnect goes to ShadowCall, which reports onDisconnected to the same listener.
        result.talkCall.disconnect()
        assertEquals(CallStatus.CALL_DISCONNECTED, result.statusChanges.first())
    }

    private fun bluetoothBroadcast(action: String, state: Int) {
        // The receivers are registered by coroutines on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A remote device with a fixed address, named so the listed headset can be matched by
        // name.
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Car kit")
        // The broadcast carries the new state and the device, as headset profile broadcasts do.
        app.sendBroadcast(Intent(action).putExtra(BluetoothProfile.EXTRA_STATE, state).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    @Test
    fun aBluetoothHeadsetJoinsTheOutputsCarriesTheCallAndLeaves() {
        val result = runBlocking { talk.createCall(CallData("support", null)) as TalkCallResult.Success }
        @Suppress("UNCHECKED_CAST")
        val devices = result.availableAudioDevices as StateFlow<List<AudioDevice>>
        bluetoothBroadcast(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothProfile.STATE_CONNECTED)
        // A connected headset is listed first, and stays inactive until its audio link is
        // reported.
        awaitMain("headset listed") { devices.value.first() == AudioDevice.BluetoothHeadset("Car kit", isActive = false) }

        // Choosing Bluetooth turns SCO on. The headset becomes active only when the
        // audio-connected broadcast follows.
        result.talkCall.changeAudioOutput(AudioOutput.BLUETOOTH)
        @Suppress("DEPRECATION")
        assertTrue(app.getSystemService(AudioManager::class.java)!!.isBluetoothScoOn)
        bluetoothBroadcast(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, BluetoothHeadset.STATE_AUDIO_CONNECTED)
        awaitMain("headset active") { devices.value.first() == AudioDevice.BluetoothHeadset("Car kit", isActive = true) }

        // The headset goes away: the call goes back to the earpiece.
        bluetoothBroadcast(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothProfile.STATE_DISCONNECTED)
        awaitMain("headset gone") { devices.value.none { it is AudioDevice.BluetoothHeadset } }
        // Exactly one AudioDevice.Headset entry remains, and it is the active one.
        assertTrue(devices.value.single { it is AudioDevice.Headset }.isActive)
        result.talkCall.disconnect()
    }

    @Test
    fun callToAnUnknownLineFails() = runBlocking {
        // The server answers 404 for "nowhere", which createCall reports as DigitalLineNotFound.
        assertEquals(TalkCallResult.Failure.DigitalLineNotFound, talk.createCall(CallData("nowhere", null)))
    }

    /**
     * Same pattern as setupScreen, with recording consent already answered as OPTED_IN.
     */
    private fun callScreen(line: String): TalkCallActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        talk.startCallScreen(host, line, RecordingConsentAnswer.OPTED_IN)
        return Robolectric.buildActivity(TalkCallActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun TalkCallActivity.title() = titleView.text.toString()

    @Test
    fun callScreenConnectsMutesSwitchesToTheSpeakersAndHangsUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Companion fields outlive a single test, so lastCall is cleared to tell when this screen
        // places its call.
        ShadowVoice.lastCall = null
        val screen = callScreen("support")
        assertEquals(app.getString(R.string.call_view_call_starting), screen.title())
        awaitMain("call placed") { ShadowVoice.lastCall != null }
        ShadowVoice.lastListener!!.onConnected(ShadowVoice.lastCall!!)
        awaitMain("in progress") { screen.title() == app.getString(R.string.call_view_progress_title) }
        assertEquals("0:00", screen.timeView.text.toString())
        // The connected call holds the audio focus in communication mode, and gives it back at its end.
        val audio = app.getSystemService(AudioManager::class.java)!!
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)

        // The mute tap reaches the shadowed call and swaps the button label to unmute; the speaker
        // tap then turns the speakerphone on.
        screen.muteButton.performClick()
        awaitMain("muted") { screen.muteButton.text == app.getString(R.string.call_view_unmute) }
        assertTrue(ShadowVoice.lastCall!!.isMuted)
        screen.speakerButton.performClick()
        @Suppress("DEPRECATION")
        assertTrue(app.getSystemService(AudioManager::class.java)!!.isSpeakerphoneOn)

        // Hanging up shows the ended title, returns the audio mode to normal and leaves the button
        // disabled; the screen closes afterwards.
        screen.hangUpButton.performClick()
        awaitMain("ended") { screen.title() == app.getString(R.string.call_view_call_ended) }
        assertEquals(AudioManager.MODE_NORMAL, audio.mode)
        assertTrue(!screen.hangUpButton.isEnabled)
        awaitMain("screen closes") { screen.isFinishing }
    }

    @Test
    fun aSecondCallScreenFailsWhileACallIsOnAndAPhoneCallEndsTheCall() {
        // Phone-state access is granted so that the telephony state change below reaches the call.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        ShadowVoice.lastCall = null
        val first = callScreen("support")
        awaitMain("call placed") { ShadowVoice.lastCall != null }
        ShadowVoice.lastListener!!.onConnected(ShadowVoice.lastCall!!)
        awaitMain("in progress") { first.viewModel.state.value is TalkCallState.InProgress }

        // A second screen opened while the first call is in progress ends with the failed title.
        val second = callScreen("support")
        awaitMain("second fails") { second.title() == app.getString(R.string.call_view_call_failed) }

        // An off-hook phone call ends the first call as Ended.User, the same state a hang-up
        // gives.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        awaitMain("ended by the phone call") { first.viewModel.state.value is TalkCallState.Ended.User }
        // The line is free again.
        val third = callScreen("support")
        // Any state other than Failed shows the third call was accepted; it is hung up so that no
        // call is left on.
        awaitMain("third placed") { third.viewModel.state.value !is TalkCallState.Failed }
        third.hangUpButton.performClick()
        awaitMain("third ended") { third.viewModel.state.value is TalkCallState.Ended }
    }

    @Test
    fun hangingUpBeforeTheCallExistsEndsItAsSoonAsItIsCreated() = runBlocking {
        // A Finish while still Loading moves straight to Ended.User. When the call result arrives
        // later, the processor's first state for it is Ended.User and the call is disconnected,
        // which the status flow reports.
        val processor = TalkCallStateProcessor()
        assertTrue(processor.process(TalkCallState.Loading(), TalkCallViewAction.Finish) is TalkCallState.Ended.User)
        val result = talk.createCall(CallData("support", null)) as TalkCallResult.Success
        assertTrue(processor.process(result).first() is TalkCallState.Ended.User)
        assertEquals(CallStatus.CALL_DISCONNECTED, result.statusChanges.first())
    }
}
