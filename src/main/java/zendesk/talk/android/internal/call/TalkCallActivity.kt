/*
 * Builds the call screen in code as one vertical layout and redraws it from each TalkCallState the
 * view model emits. Injection fills viewModelFactory and timeFormatter, and the view model is
 * built lazily from them. The state collector is launched before the call is started. Button taps
 * reach the view model as TalkCallViewAction values. Once a state is over, the controls are
 * disabled and the screen finishes 1.5 s later.
 */
package zendesk.talk.android.internal.call

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.R
import zendesk.talk.android.internal.ZendeskTalk

/**
 * The call screen: the call's status and time, and buttons to mute, switch to the speakers and
 * hang up. It closes a moment after the call is over.
 */
internal class TalkCallActivity : AppCompatActivity() {

    lateinit var viewModelFactory: TalkCallViewModelFactory
    lateinit var timeFormatter: StopwatchTimeFormatter

    /**
     * Lazy, so viewModelFactory, which is set by injection at the top of onCreate, already exists
     * by the first read.
     */
    @Suppress("UNCHECKED_CAST")
    internal val viewModel: TalkCallViewModel by lazy(TalkCallActivityInvoker(this, 0) as () -> TalkCallViewModel)
    @Suppress("UNCHECKED_CAST")
    private val handler by lazy(TalkCallActivityInvoker(this, 1) as () -> android.os.Handler)

    internal lateinit var titleView: TextView
    internal lateinit var timeView: TextView
    internal lateinit var muteButton: Button
    internal lateinit var speakerButton: Button
    internal lateinit var hangUpButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before anything reads the lateinit fields. Reading
        // viewModelFactory or timeFormatter earlier would throw
        // UninitializedPropertyAccessException.
        ZendeskTalk.talkComponent.callComponent().inject(this)
        super.onCreate(savedInstanceState)
        titleView = TextView(this).apply { textSize = TITLE_TEXT_SIZE; gravity = Gravity.CENTER }
        timeView = TextView(this).apply { gravity = Gravity.CENTER }
        muteButton = Button(this).apply { setOnClickListener(TalkCallClickListener(this@TalkCallActivity, 0)) }
        speakerButton = Button(this).apply { setOnClickListener(TalkCallClickListener(this@TalkCallActivity, 1)) }
        hangUpButton = Button(this).apply {
            setText(R.string.call_view_hang_up)
            setOnClickListener(TalkCallClickListener(this@TalkCallActivity, 2))
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                listOf(titleView, timeView, muteButton, speakerButton, hangUpButton).forEach(::addView)
            },
        )
        // Launched before start so that the states start produces are drawn. As a StateFlow, it
        // first delivers the current value.
        lifecycleScope.launch { viewModel.state.collect(::render) }
        viewModel.start(intent)
    }

    private fun render(state: TalkCallState) {
        titleView.setText(state.toTitle())
        timeView.text = timeFormatter.format(state.timeElapsed)
        // INVISIBLE, rather than GONE, keeps the time's row in the layout, so the buttons below it
        // don't shift when the call begins.
        timeView.visibility = if (state is TalkCallState.InProgress) View.VISIBLE else View.INVISIBLE
        muteButton.setText(if (state.muted) R.string.call_view_unmute else R.string.call_view_mute)
        speakerButton.setText(
            if (state.call?.audioOutput == AudioOutput.SPEAKERS) R.string.call_view_handset else R.string.call_view_speaker,
        )
        // All three controls are disabled together once the call has ended or failed, so no
        // further taps are sent.
        val active = !state.isOver()
        listOf(muteButton, speakerButton, hangUpButton).forEach { it.isEnabled = active }
        // Each over state that is drawn posts another close. runPostedTask checks isFinishing, so
        // only the first one finishes the activity.
        if (!active) handler.postDelayed({ runPostedTask(this) }, CLOSE_DELAY_MILLIS)
    }

    companion object {
        private const val TITLE_TEXT_SIZE = 22f
        private const val CLOSE_DELAY_MILLIS = 1500L

        /**
         * ViewModelProvider keeps one TalkCallViewModel per activity scope, so a recreated
         * activity gets the same model back, and start's guard stops a second start.
         */
        @JvmStatic
        fun provideLazyValue(activity: TalkCallActivity): TalkCallViewModel =
            ViewModelProvider(activity, activity.viewModelFactory)[TalkCallViewModel::class.java]

        /**
         * Delayed closes run on the main looper, the thread that owns the views.
         */
        @JvmStatic
        fun provideSecondLazyValue(activity: TalkCallActivity): android.os.Handler = android.os.Handler(activity.mainLooper)

        /** Mute or unmute. */
        @JvmStatic
        fun onFirstControlClicked(activity: TalkCallActivity, view: View) = activity.viewModel.onViewAction(TalkCallViewAction.ToggleMute)

        /** Speakers or handset. */
        @JvmStatic
        fun onSecondControlClicked(activity: TalkCallActivity, view: View) = activity.viewModel.onViewAction(TalkCallViewAction.ToggleAudio)

        /** Hang up. */
        @JvmStatic
        fun onThirdControlClicked(activity: TalkCallActivity, view: View) = activity.viewModel.onViewAction(TalkCallViewAction.Finish)

        /** Closes the screen once its call is over. */
        @JvmStatic
        fun runPostedTask(activity: TalkCallActivity) {
            // Runs 1500 ms after an over state. A screen that is already finishing, for example
            // one the user left meanwhile, is not finished again.
            if (!activity.isFinishing) activity.finish()
        }
    }
}
