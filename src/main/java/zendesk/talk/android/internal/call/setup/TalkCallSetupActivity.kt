/*
 * Hosts the setup flow in one container whose fragment follows the shared view model's state. The
 * model's one-time effects become a permission request or a settings dialog. The permission answer
 * comes back through onRequestPermissionsResult, where the permission helper reads it and hands it
 * to the model, which moves the state on. The activity finishes at SetupDone, after passing the
 * consent answer on, or at Cancelled.
 */
package zendesk.talk.android.internal.call.setup

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.CallData
import zendesk.talk.android.CallSetupIntentContract
import zendesk.talk.android.R
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.TalkCallStarter
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupAgentOfflineFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupServerErrorFragment
import zendesk.talk.android.internal.call.setup.loading.TalkCallSetupLoadingFragment
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment
import zendesk.talk.android.internal.utils.serializable

/**
 * The call setup screen: shows the fragment of each setup state (loading, microphone permission,
 * recording consent, agent offline, server error). When setup is done it launches the caller's
 * success intent with the consent answer, or opens the call screen when there is none. A microphone
 * that is refused for good is asked for in the app's settings page.
 */
internal class TalkCallSetupActivity : AppCompatActivity() {

    internal lateinit var viewModelFactory: TalkCallSetupViewModelFactory
    /**
     * Created on first use and scoped to this activity by ViewModelProvider. Fragments that ask
     * with the activity as owner get this same instance, and it survives rotation.
     */
    internal val viewModel: TalkCallSetupViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TalkCallSetupViewModel::class.java]
    }
    internal lateinit var permissionHelper: PermissionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills viewModelFactory and permissionHelper. It must run before anything reads
        // viewModel, or the lateinit throws.
        ZendeskTalk.talkComponent.callSetupComponentFactory().create().inject(this)
        super.onCreate(savedInstanceState)
        // The container id is generated once per process, so fragments restored after rotation
        // find the same container.
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // Every state goes through render, including the current one that the StateFlow replays
        // when collection starts again.
        lifecycleScope.launch { viewModel.state.collect(::render) }
        lifecycleScope.launch {
            // Effects come from a channel, so each one is handled once, by whichever collector
            // takes it.
            viewModel.viewEffects.collect { effect ->
                when (effect) {
                    TalkCallSetupViewEffect.RequestPermissions -> permissionHelper.requestPermission(this@TalkCallSetupActivity)
                    TalkCallSetupViewEffect.EnablePermissionsInSettings -> showSettingsDialog()
                }
            }
        }
        // Runs again on every recreation; the model ignores it once its state has left Loading.
        // The digital line extra is required, and requireNotNull throws without it.
        viewModel.load(requireNotNull(intent.getStringExtra(EXTRA_DIGITAL_LINE)))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper may return null; the model then leaves its state unchanged.
        viewModel.onPermissionResult(permissionHelper.onPermissionsResult(this, requestCode, grantResults))
    }

    private fun showSettingsDialog() {
        // Shown when the model sends EnablePermissionsInSettings after a never-ask-again denial.
        AlertDialog.Builder(this)
            .setMessage(R.string.talk_sdk_permissions_settings_message)
            .setPositiveButton(R.string.talk_sdk_permissions_settings, TalkCallSetupDialogClickListener(this, 0))
            .setNegativeButton(R.string.talk_sdk_permissions_cancel, TalkCallSetupDialogClickListener(this, 1))
            .show()
    }

    private fun render(state: TalkCallSetupState) {
        when (state) {
            TalkCallSetupState.Loading -> show(TalkCallSetupLoadingFragment.newInstance())
            TalkCallSetupState.ServerError -> show(TalkCallSetupServerErrorFragment())
            TalkCallSetupState.Loaded.AgentNotAvailable -> show(TalkCallSetupAgentOfflineFragment())
            is TalkCallSetupState.Loaded.AgentAvailable -> when (val step = state.currentStep) {
                TalkCallSetupState.Loaded.Step.Permissions -> show(TalkCallSetupPermissionsFragment.newInstance())
                is TalkCallSetupState.Loaded.Step.Consent -> show(TalkCallSetupConsentFragment.newInstance(step.recordingConsent))
            }
            TalkCallSetupState.Cancelled -> finish()
            is TalkCallSetupState.SetupDone -> {
                // The consent answer is handed on before the screen closes.
                finishSetup(state.recordingConsentAnswer)
                finish()
            }
        }
    }

    private fun finishSetup(answer: RecordingConsentAnswer?) {
        // A success intent from the caller takes over: it gets the answer under
        // RECORDING_ANSWER_KEY, and the call screen is not opened here.
        val successIntent = intent.getParcelableExtra(EXTRA_SUCCESS_INTENT, Intent::class.java)
        if (successIntent != null) {
            startActivity(successIntent.putExtra(CallSetupIntentContract.RECORDING_ANSWER_KEY, answer))
        } else {
            // Without a success intent, the call is started directly with the line and the answer.
            TalkCallStarter(this).start(CallData(intent.getStringExtra(EXTRA_DIGITAL_LINE)!!, answer))
        }
    }

    private fun show(fragment: Fragment) {
        val current = supportFragmentManager.findFragmentById(CONTAINER_ID)
        // Skips the replace when a fragment of the same class already shows, so a repeated state,
        // as after rotation, keeps that fragment. Consent fragments are always replaced, so a new
        // recording consent reaches the screen.
        if (current != null && current::class == fragment::class && fragment !is TalkCallSetupConsentFragment) return
        // commitNow applies the change before render returns.
        supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commitNow()
    }

    companion object {
        private val CONTAINER_ID = android.view.View.generateViewId()
        private const val EXTRA_DIGITAL_LINE = "zendesk.talk.DIGITAL_LINE"
        private const val EXTRA_SUCCESS_INTENT = "zendesk.talk.SUCCESS_INTENT"

        /**
         * Builds the launch intent. Starting an activity from a context that is not an activity
         * requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case. A null
         * successIntent makes the call screen open at the end of setup.
         */
        fun intent(context: Context, digitalLine: String, successIntent: Intent?): Intent =
            Intent(context, TalkCallSetupActivity::class.java)
                .putExtra(EXTRA_DIGITAL_LINE, digitalLine)
                .putExtra(EXTRA_SUCCESS_INTENT, successIntent)
                .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK)

        /** Opens the app's page in the system settings, where the microphone can be allowed. */
        @JvmStatic
        fun onDialogPositiveClick(activity: TalkCallSetupActivity, dialog: DialogInterface, which: Int) {
            // Only opens settings; the setup state is not changed here.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }

        /** Ends the setup. */
        @JvmStatic
        fun onDialogNegativeClick(activity: TalkCallSetupActivity, dialog: DialogInterface, which: Int) =
            activity.viewModel.cancelSetup()
    }
}
