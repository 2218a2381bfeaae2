/*
 * Runs a six-box code entry screen. initViews, called from onCreate, gives each box a focus
 * listener and a text watcher, and gives the buttons, blocker and back arrow click handlers. While
 * work runs, showProgress blurs the content and shows a blocker, and hideProgress undoes both and
 * clears the busy flag. Once the code is confirmed, the screen returns result 3 if a two-factor
 * extra was passed, or asks for the PIN with request 53 if the app state is locked. A confirmed
 * PIN then opens the wallet or main screen and finishes this one.
 */
package com.galtedex.ui.auth.validation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.wang.avi.AVLoadingIndicatorView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.account.pincode.PinCodeActivity
import com.galtedex.ui.main.MainActivity
import com.galtedex.ui.walletmode.WalletModeActivity
import app.core.AppState
import app.core.ui.auth.validation.CodeTextWatcher
import app.core.ui.auth.validation.ColumnLinePainter
import app.core.ui.auth.validation.PaletteFillAdapter
import app.core.ui.auth.validation.PaletteOhlcAdapter
import app.core.ui.auth.validation.ValidationCallback
import app.core.ui.base.BaseActivity
import app.core.util.android.context.ext.AppUtils
import org.jetbrains.anko.intentFor
import unnamed.InputFocusListener
import unnamed.ValidationClickListener

class ValidationActivity : BaseActivity(), ColumnLinePainter.Callback {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private val preferences = App.component().storage().preferences()
    /**
     * Handler bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in initViews; onDestroy sets its view to null.
     */
    lateinit var presenter: ColumnLinePainter
    lateinit var progressView: AVLoadingIndicatorView
    /**
     * Blocks a second showProgress while one is active; only hideProgress sets it back to false.
     */
    private var isProcessing = false
    private var isPaused = false

    /**
     * Looks the six boxes up on every call and is true only when all of them hold text, so five
     * filled boxes and a blank sixth give false.
     */
    fun isCodeFilled(): Boolean {
        val editTextList = listOf<AppCompatEditText>(
            findViewById(R.id.input_one),
            findViewById(R.id.input_two),
            findViewById(R.id.input_three),
            findViewById(R.id.input_four),
            findViewById(R.id.input_five),
            findViewById(R.id.input_six)
        )
        return editTextList.all { !it.text.isNullOrEmpty() }
    }

    fun showProgress() {
        // A call made while already busy does nothing, so the blur and blocker are not applied
        // twice.
        if (!isProcessing) {
            isProcessing = true
            beforeLoading()
            findViewById<View>(R.id.click_blocker).setVisibility(View.VISIBLE)
            val tag = jp.wasabeef.blurry.Blurry::class.java.simpleName
            // The blur uses radius 25 on a source sampled down by a factor of 2, runs
            // asynchronously with an animate value of 0, and lands on validation_content.
            val composer = jp.wasabeef.blurry.Blurry.with(this)
            composer.radius(25)
            composer.sampling(2)
            composer.async()
            composer.animate(0)
            val listener = PaletteOhlcAdapter(this)
            composer.async()
            composer.onto(findViewById<ViewGroup>(R.id.validation_content))
            listener.run()
        }
    }

    override fun initViews() {
        findViewById<AppCompatTextView>(R.id.button_code_confirm).setOnClickListener(ValidationClickListener(0, this))
        findViewById<AppCompatTextView>(R.id.button_paste).setOnClickListener(ValidationClickListener(1, this))
        findViewById<View>(R.id.click_blocker).setOnClickListener(PaletteFillAdapter.INSTANCE)
        findViewById<AppCompatImageView>(R.id.back_validation).setOnClickListener(ValidationClickListener(2, this))
        // The callback from AppUtils is attached only below API level 29.
        if (Build.VERSION.SDK_INT < 29) {
            AppUtils.attachListener(this, ValidationCallback(this))
        }
        // Focus listeners get indexes 2, 3, 4, 5, 0 and 1 for boxes one to six, while the text
        // watchers below get 1 to 6 in order, so the two numberings are separate.
        findViewById<AppCompatEditText>(R.id.input_one).onFocusChangeListener = InputFocusListener(2, this)
        findViewById<AppCompatEditText>(R.id.input_two).onFocusChangeListener = InputFocusListener(3, this)
        findViewById<AppCompatEditText>(R.id.input_three).onFocusChangeListener = InputFocusListener(4, this)
        findViewById<AppCompatEditText>(R.id.input_four).onFocusChangeListener = InputFocusListener(5, this)
        findViewById<AppCompatEditText>(R.id.input_five).onFocusChangeListener = InputFocusListener(0, this)
        findViewById<AppCompatEditText>(R.id.input_six).onFocusChangeListener = InputFocusListener(1, this)
        findViewById<AppCompatEditText>(R.id.input_one).addTextChangedListener(CodeTextWatcher(this, 1))
        findViewById<AppCompatEditText>(R.id.input_two).addTextChangedListener(CodeTextWatcher(this, 2))
        findViewById<AppCompatEditText>(R.id.input_three).addTextChangedListener(CodeTextWatcher(this, 3))
        findViewById<AppCompatEditText>(R.id.input_four).addTextChangedListener(CodeTextWatcher(this, 4))
        findViewById<AppCompatEditText>(R.id.input_five).addTextChangedListener(CodeTextWatcher(this, 5))
        findViewById<AppCompatEditText>(R.id.input_six).addTextChangedListener(CodeTextWatcher(this, 6))
        presenter = ColumnLinePainter(this)
        // The spinner uses the primary color; hideProgress removes it from validation_content.
        progressView = AVLoadingIndicatorView(this)
        progressView.setIndicatorColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        progressView.setIndicator("BallSpinFadeLoaderIndicator")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_validation
    }

    /**
     * Reverses showProgress: hides the blocker, removes the blur from the content, and clears
     * isProcessing so the next showProgress can run again.
     */
    override fun hideProgress() {
        findViewById<View>(R.id.click_blocker).setVisibility(View.GONE)
        jp.wasabeef.blurry.Blurry.delete(findViewById<RelativeLayout>(R.id.validation_content))
        val validation_content: RelativeLayout = findViewById<RelativeLayout>(R.id.validation_content)
        validation_content.removeView(progressView)
        isProcessing = false
    }

    override fun onCodeConfirmed() {
        // A missing intent or extra falls back to an empty string, which leads to the unlock
        // branch.
        val code_two_fa: String = intent?.getStringExtra("code_two_fa") ?: ""
        if (code_two_fa.isNotEmpty()) {
            // A two-factor code was passed in: return to the caller
            setResult(3)
            overridePendingTransition(-1, -1)
            finish()
        } else if (!(App.state() as AppState).unlocked) {
            val pinCodeIntent = Intent(this, PinCodeActivity::class.java).apply {
                flags = 0
                putExtra("state", 0)
            }
            // Request code 53 is the one matched in onActivityResult.
            startActivityForResult(pinCodeIntent, 53)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK. Any other result or request skips this branch and goes only to
        // super.
        if (resultCode == -1 && requestCode == 53) {
            // PIN confirmed: open the wallet or the main screen
            App.component().storage().setLocked(false)
            startActivity(
                if (intent.getBooleanExtra("from_wallet", false)) {
                    intentFor<WalletModeActivity>()
                } else {
                    intentFor<MainActivity>()
                }
            )
            // Passes -1 as both the enter and exit animation ids before finishing.
            overridePendingTransition(-1, -1)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onDestroy() {
        // Setting the view to null here means the presenter no longer refers to this activity once
        // it is destroyed.
        presenter.view = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
