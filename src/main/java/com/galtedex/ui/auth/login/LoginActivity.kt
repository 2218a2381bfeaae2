/*
 * Runs the sign-in screen. It wires the email and password fields and the login, sign-up,
 * forgot-password and language buttons to a LoginPresenter, and runs a Geetest captcha whose three
 * result strings go into each login call. The captcha flow goes through GT3GeetestUtils, whose
 * listener starts FetchCaptchaTask and ValidateCaptchaTask off the main thread. Meanwhile a click
 * blocker and a blur lock the form until resetCaptchaState undoes both. A language change restarts
 * the activity through restartWithState, which carries the typed email, password and visibility
 * flag in intent extras that initViews reads back and onResume then consumes.
 */
package com.galtedex.ui.auth.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.app.PinLockState
import com.app.common.LocaleManager
import com.app.common.LocaleManager.LanguageSwitchEvent
import com.app.common.LocaleManager.LocaleChangedEvent
import com.app.common.network.HttpUtils
import com.app.common.security.VerificationStateHolder
import com.app.common.widget.SnackbarBuilder
import com.app.config.ApiConfig
import com.app.ui.auth.login.ArrowAnimationListener
import com.app.ui.auth.login.CaptchaErrorListener
import com.app.ui.auth.login.EmailTextListener
import com.app.ui.auth.login.InputValidityListener
import com.app.ui.auth.login.LanguageClickListener
import com.app.ui.auth.login.LoginPresenter
import com.app.ui.auth.login.PasswordFocusListener
import com.app.ui.auth.login.PasswordTextWatcher
import com.app.ui.base.BaseActivity
import com.app.utils.common.android.ext.AppUtils
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.helpers.resources.ColorUtils
import com.skydoves.balloon.Balloon
import com.support.animation.view.AnimatorSupport
import com.view.metrics.DimensionUtils
import com.wang.avi.AVLoadingIndicatorView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.rest.RequestLocale
import com.galtedex.models.base.BaseResponse
import com.galtedex.ui.account.pincode.PinCodeActivity
import com.galtedex.ui.auth.password.forgot.ForgotPasswordActivity
import com.galtedex.ui.auth.registration.RegistrationActivity as SignUpActivity
import com.galtedex.uikit.BaseInputField

import jp.wasabeef.blurry.Blurry

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

import z1.f.b.s1

import java.util.Locale

import org.json.JSONObject

class LoginActivity : BaseActivity() {
    private val logTag = "LoginActivity"
    /**
     * The LocaleManager is fetched on the first getLocaleManager call and is given the application
     * context rather than the activity.
     */
    private val localeManagerLazy = lazy { LocaleManager.getInstance(this@LoginActivity.applicationContext) }
    private lateinit var presenter: LoginPresenter

    /**
     * Built in initViews and nullable, so the question-icon click shows it only through a null
     * check.
     */
    private var attentionBalloon: Balloon? = null

    private lateinit var geetestUtils: GT3GeetestUtils
    private lateinit var geetestConfig: GT3ConfigBean
    /**
     * The three captcha strings are cleared by initGeetest and filled by the listener's d
     * callback. presenter.login receives them as they stand, so a login before any captcha result
     * sends empty strings.
     */
    private var geetestChallenge = ""
    private var geetestValidate = ""
    private var geetestSeccode = ""

    private lateinit var progressView: AVLoadingIndicatorView
    /**
     * True when the password is shown as plain text (HideReturnsTransformationMethod) and false
     * when it is masked. onResume and restartWithState reapply it.
     */
    private var passwordHidden = false
    private val localeRequest = LocaleRequestHandler()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by onResume with a 2-second delay and removed in onPause, so the initial request is
     * repeated only if the screen stays resumed that long.
     */
    private val refreshRunnable = Runnable {
        presenter.initialRequest.execute()
    }

    override fun getLayoutId() = R.layout.activity_login

    override fun initViews() {
        // onCreate reads presenter right after super.onCreate, so this assignment must already
        // have run by then or the lateinit access throws.
        presenter = LoginPresenter(this, getPresenterScope())

        initGeetest()

        findViewById<AppCompatImageView>(R.id.btnClose).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.btnLang).setOnClickListener(LanguageClickListener(this))
        findViewById<AppCompatTextView>(R.id.button_login).setOnClickListener {
            // The enabled flag is set by the input listeners, the validity check below and the
            // captcha callbacks, so disabled clicks are ignored.
            if (findViewById<AppCompatTextView>(R.id.button_login).isEnabled) {
                presenter.login(
                    findViewById<BaseInputField>(R.id.login_input_email).text.toString(),
                    findViewById<EditText>(R.id.et_password).text.toString(),
                    geetestChallenge,
                    geetestValidate,
                    geetestSeccode
                )
            }
        }
        findViewById<LinearLayout>(R.id.button_sign_up).setOnClickListener {
            // startActivity returns at once, so the blocker covers only this handler's own steps
            // before it is hidden again and login is re-enabled.
            findViewById<View>(R.id.click_blocker).visibility = View.VISIBLE
            startActivity(Intent(baseContext, SignUpActivity::class.java))

            findViewById<AppCompatTextView>(R.id.button_login).isEnabled = true
            findViewById<View>(R.id.click_blocker).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.button_forgot_password).setOnClickListener {
            findViewById<View>(R.id.click_blocker).visibility = View.VISIBLE
            startActivity(Intent(baseContext, ForgotPasswordActivity::class.java))

            findViewById<AppCompatTextView>(R.id.button_login).isEnabled = true
            findViewById<View>(R.id.click_blocker).visibility = View.GONE
        }
        // An empty listener makes the blocker clickable, so it swallows taps meant for the views
        // under it while it is visible.
        findViewById<View>(R.id.click_blocker).setOnClickListener {  }
        findViewById<AppCompatImageView>(R.id.show_password).setOnClickListener {
            val icon = it as AppCompatImageView
            // The current transformation is compared against the shared singleton. Example: a
            // masked field switches to plain text, gets the show icon and sets passwordHidden to
            // true; a second tap reverses all three.
            if (findViewById<EditText>(R.id.et_password).transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                icon.setImageResource(R.drawable.icon_hide_password)
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
                passwordHidden = false
            } else {
                icon.setImageResource(R.drawable.icon_show_password)
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                passwordHidden = true
            }
        }
        // Tooltip for the attention icon: 70% of the screen width, no arrow (size 0), 16dp padding
        // on every side, tied to this activity as lifecycle owner.
        val builder = Balloon.Builder(this)
        builder.textSize = 10.0f
        builder.cornerRadius = DimensionUtils.dpToPxFloat(this, 8.0f)
        builder.isVisibleArrow = false
        builder.text = getString(R.string.mono_reg_wrong_countries)
        builder.textColor = ColorUtils.getColor(R.color.mono_reg_top_error_color, this)
        builder.backgroundColor = ColorUtils.getColor(R.color.mono_reg_tooltip_bg_color, this)
        builder.textGravity = Gravity.START
        builder.paddingLeft = DimensionUtils.dpToPx(this, 16)
        builder.paddingTop = DimensionUtils.dpToPx(this, 16)
        builder.paddingRight = DimensionUtils.dpToPx(this, 16)
        builder.paddingBottom = DimensionUtils.dpToPx(this, 16)
        builder.arrowSize = DimensionUtils.dpToPx(this, 0)
        builder.widthRatio = 0.7f
        builder.lifecycleOwner = this
        attentionBalloon = builder.build()
        // Shows the current language code in upper case. onResume compares this text, lower-cased,
        // against the manager's code to detect a language change.
        title_change_language.text = getLocaleManager().getLanguage(getLocaleManager().getLanguageCode()).code.uppercase()


        // Created here but not placed in the layout by this code. getProgressView exposes it, and
        // resetCaptchaState removes it from login_content.
        progressView = AVLoadingIndicatorView(this)
        progressView.setIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary))
        progressView.setIndicator("BallSpinFadeLoaderIndicator")

        // These extras exist only after restartWithState, which puts back the fields the user had
        // typed.
        if (intent.hasExtra("email")) {
            findViewById<BaseInputField>(R.id.login_input_email)
                .setText(intent.getStringExtra("email"))
            findViewById<EditText>(R.id.et_password).setText(intent.getStringExtra("password"))
            passwordHidden = intent.getBooleanExtra("isHidden", passwordHidden)
        }

        // shared with the input listeners, which update them as the user types
        val isEmailValid = Ref.BooleanRef()
        val isPasswordValid = Ref.BooleanRef()


        // Initial flags before any typing: email counts as valid if non-empty, password if at
        // least 8 characters. For example, a restored 7-character password gives false.
        isEmailValid.element = (findViewById<BaseInputField>(R.id.login_input_email).text?.length ?: 0) > 0
        isPasswordValid.element = (findViewById<EditText>(R.id.et_password).text?.length ?: 0) >= 8

        findViewById<BaseInputField>(R.id.login_input_email)
            .setTextListener(EmailTextListener(this))
        findViewById<EditText>(R.id.et_password)
            .onFocusChangeListener = PasswordFocusListener(this)
        // Both listeners share the same two flags, passed in swapped order, so each can weigh its
        // own field against the other.
        findViewById<BaseInputField>(R.id.login_input_email).setValidityListener(InputValidityListener(this, isEmailValid, isPasswordValid))
        findViewById<EditText>(R.id.et_password).addTextChangedListener(PasswordTextWatcher(this, isPasswordValid, isEmailValid))

        // This check is stricter than the email flag, since the trimmed text must pass
        // AppUtils.isValidEmail. It only ever enables the button; otherwise the enabled state is
        // left unchanged.
        if (AppUtils.isValidEmail(findViewById<BaseInputField>(R.id.login_input_email).text?.trim().toString())
            && (findViewById<EditText>(R.id.et_password).text?.length
                ?: 0) >= 8
        ) findViewById<AppCompatTextView>(R.id.button_login).isEnabled =
            true

        findViewById<ImageView>(R.id.img_attention_question).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Drops the tooltip below the icon, shifted horizontally by the icon's left
                // coordinate.
                attentionBalloon?.let { balloon ->
                    balloon.showAsDropDown(
                        findViewById<ImageView>(R.id.img_attention_question),
                        findViewById<ImageView>(R.id.img_attention_question).left,
                        0
                    )
                }
            }
        })
    }

    /**
     * Launches PinCodeActivity with request code 53 and a "state" extra of 0 only when no PIN has
     * been created; otherwise nothing is started.
     */
    fun openPinCodeIfNeeded() {
        val intent = if (!(App.getLockState() as PinLockState).isPinCreated) {
            with(Intent(this@LoginActivity, PinCodeActivity::class.java)) {
                flags = 0
                putExtra("state", 0)
                this
            }
        } else {
            null
        }

        intent?.let {
            startActivityForResult(it, 53)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A PIN result with RESULT_OK marks the session verified, lifts the lock requirement and
        // passes RESULT_OK back to this screen's caller before finishing. Other results reach only
        // the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 53) {
            VerificationStateHolder.isVerified = true
            (App.getLockState() as PinLockState).isLockRequired = false
            setResult(Activity.RESULT_OK)
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.prepareActivity(this)
        super.onCreate(savedInstanceState)
        // Sends the saved language to the server through localeRequest, whose handlers ignore the
        // outcome.
        localeRequest.execute(App.getInstance().getSettings().getLanguage())
        presenter.initialRequest.execute()
        // RESULT_CANCELED is the default, so the caller sees a cancel unless the PIN flow in
        // onActivityResult replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Cancels a refresh still waiting from onResume, so no request starts while the screen is
        // paused.
        mainHandler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<AppCompatTextView>(R.id.title_change_language).text
                .toString().lowercase() != (getLocaleManager().getLanguage(getLocaleManager().getLanguageCode()).code)
        ) {
            // A mismatch means the language changed while this screen was away, so it restarts
            // with the current input kept. The rest of onResume still runs on the finishing
            // instance.
            restartWithState()
        }
        // Restart extras are removed after one use. Without them the password is cleared on every
        // resume; for example, returning from the sign-up screen empties it.
        if (intent.hasExtra("email")) {
            intent.removeExtra("email")
            intent.removeExtra("password")
            intent.removeExtra("isHidden")
        } else findViewById<EditText>(R.id.et_password).text?.clear()

        // Restores the visibility state, which may have come from the restart extras.
        if (passwordHidden) {
            findViewById<AppCompatImageView>(R.id.show_password).setImageResource(R.drawable.icon_show_password)
            findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            findViewById<AppCompatImageView>(R.id.show_password).setImageResource(R.drawable.icon_hide_password)
            findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Passes an empty message, so the error label under the password is cleared.
        setPasswordState(3)
        findViewById<BaseInputField>(R.id.login_input_email).resetState()

        with(mainHandler) {
            // Removing before posting keeps at most one refresh pending, even if resume runs twice
            // with no pause in between.
            removeCallbacks(refreshRunnable)
            postDelayed(refreshRunnable, 2_000L)
        }
    }

    override fun onStart() {
        AppUtils.onActivityStart(this)
        super.onStart()
    }

    override fun onStop() {
        AppUtils.onActivityStop(this)
        super.onStop()
    }

    fun showMessage(@StringRes message: Int) {
        // Snackbar with a transparent background, attached to the window's content root.
        val builder = SnackbarBuilder(this)
        builder.textRes = message
        builder.backgroundColorRes = R.color.transparent
        builder.style = 2
        builder.attach(findViewById(android.R.id.content))
        builder.popup.show()
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            // Reconnecting rebuilds the captcha and so discards any captcha result gathered
            // earlier.
            initGeetest()
        }
    }

    /**
     * Resets the stored captcha strings, applies the manager's language to the resource
     * configuration object, and builds a fresh GT3GeetestUtils and config. The config carries the
     * saved language, and init is called last with the listener below. Each call replaces the
     * previous helper instance.
     */
    fun initGeetest() {
        geetestChallenge = ""
        geetestValidate = ""
        geetestSeccode = ""

        val resources: Resources = resources
        val configuration: Configuration = resources.configuration
        configuration.setLocale(Locale(getLocaleManager().getLanguageCode()))

        geetestUtils = GT3GeetestUtils(this)
        geetestConfig = GT3ConfigBean().apply {
            g = 1
            e = false
            c = App.getInstance().getSettings().getLanguage()
            a = 15000
            b = 15000
            listener = object : GT3Listener {
                // Locks the form: login is disabled, the blocker is shown, and login_content is
                // blurred (radius 25, sampling 2, no fade) before CaptchaErrorListener runs.
                // resetCaptchaState reverses these steps.
                override fun h(result: String) {
                    findViewById<AppCompatTextView>(R.id.button_login).isEnabled = false
                    findViewById<View>(R.id.click_blocker).visibility = View.VISIBLE

                    // blur the login form behind the captcha dialog
                    Blurry.with(this@LoginActivity)
                        .radius(25)
                        .sampling(2)
                        .async()
                        .animate(0)
                        .onto(findViewById<ViewGroup>(R.id.login_content))
                    CaptchaErrorListener(this@LoginActivity).run()

                }

                override fun b(statusCode: Int) {
                }

                override fun c(result: String?) {
                }

                override fun d(result: String?) {
                    // getString throws JSONException if any of the three keys is missing, and then
                    // nothing is stored or sent.
                    val jsonObject = JSONObject(result)
                    geetestChallenge = jsonObject.getString("geetest_challenge")
                    geetestValidate = jsonObject.getString("geetest_validate")
                    geetestSeccode = jsonObject.getString("geetest_seccode")
                    val manager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = manager.activeNetworkInfo
                    if (null != networkInfo && (networkInfo.isConnectedOrConnecting)) {
                        // The whole raw result string, not the parsed values, is posted for
                        // validation, and only when a network is connected or connecting.
                        ValidateCaptchaTask().execute(result)
                    } else {
                        Toast.makeText(
                            this@LoginActivity,
                            R.string.title_no_connection,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailed(errorBean: GT3ErrorBean) {

                }

                override fun f(status: Int) {

                }

                override fun g(result: String) {
                }

                override fun onButtonClick() {
                    val manager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = manager.activeNetworkInfo
                    if (null != networkInfo && (networkInfo.isConnectedOrConnecting)) {
                        // The captcha setup data is fetched only when a network is available;
                        // otherwise a short no-connection toast appears.
                        FetchCaptchaTask().execute()
                    } else {
                        Toast.makeText(
                            this@LoginActivity,
                            R.string.title_no_connection,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        }

        geetestUtils.init(geetestConfig)
    }

    /**
     * Runs a GET on the captcha register URL off the main thread. A failed parse prints the stack
     * trace and yields null, and null is still stored in api1Json before geetestUtils.a() runs on
     * the main thread. As an inner class it holds the activity.
     */
    @SuppressLint("StaticFieldLeak")
    inner class FetchCaptchaTask : AsyncTask<Void, Void, JSONObject?>() {
        override fun doInBackground(vararg params: Void?): JSONObject? {
            val request =
                HttpUtils.requestGet(ApiConfig.getCaptchaRegisterUrl())
            var result : JSONObject? = null
            try {
                result = JSONObject(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        override fun onPostExecute(result: JSONObject?) {
            Log.i(logTag, "RequestAPI1-->onPostExecute: $result")
            geetestConfig.api1Json = result
            geetestUtils.a()
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class ValidateCaptchaTask : AsyncTask<String?, Void, String?>() {
        override fun doInBackground(vararg params: String?): String? {
            val param = params[0]
            var result : String? = null
            if (!TextUtils.isEmpty(param)) {
                val url = "https://api.geetest.com/validate.php"
                result = HttpUtils.requestPost(url, param!!)
            }
            return result
        }

        override fun onPostExecute(result: String?) {
            Log.i(logTag, "RequestAPI2-->onPostExecute: $result")
            geetestUtils.c()
        }
    }

    /**
     * Both handlers return true without using the response or the error, so locale requests are
     * fire-and-forget.
     */
    class LocaleRequestHandler : RequestLocale() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            return true
        }

        override fun handleError(error: String): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Rotates the arrow to 180° when enabled and to 360° otherwise. A rotation of 360° or more
         * is first reset to 0, so a later turn is not measured from a wound-up angle. Example:
         * after disabling, the arrow sits at 360; enabling resets it to 0 and then turns to 180.
         * ArrowAnimationListener gets both colour resources when the animation ends.
         */
        fun animateArrow(activity: LoginActivity, arrow: ImageView, textView: TextView, enabled: Boolean, before: Int = R.color.goldSecondary, after: Int = R.color.black) {
            if (arrow.rotation >= 360f) {
                arrow.rotation = 0f
            }
            AnimatorSupport.applyDefaults(arrow.animate()
                .rotation(if (enabled) 180f else 360f))
                .withEndAction(ArrowAnimationListener(arrow, activity, enabled, before, after))
        }

        /**
         * The language is stored before the restart, so the new instance shows the new code and
         * onResume finds its label matching. The label and server locale are also updated, and
         * listeners are told through LanguageSwitchEvent.
         */
        fun applyLanguage(activity: LoginActivity, event: LocaleChangedEvent) {
            activity.getLocaleManager().setLanguage(event.language)
            activity.title_change_language.text = event.code.uppercase()
            activity.localeRequest.execute(event.code)
            EventBus.getDefault().post(LanguageSwitchEvent())
            activity.restartWithState()
            activity.overridePendingTransition(-1, -1)
        }

        fun getProgressView(activity: LoginActivity) = activity.progressView
    }

    /**
     * Undoes the captcha lock: login is re-enabled, the blocker hidden, the blur removed and the
     * progress indicator taken out of login_content.
     */
    fun resetCaptchaState() {
        findViewById<AppCompatTextView>(R.id.button_login).isEnabled = true
        findViewById<View>(R.id.click_blocker).visibility = View.GONE

        Blurry.delete(findViewById<RelativeLayout>(R.id.login_content))
        findViewById<RelativeLayout>(R.id.login_content).removeView(progressView)
    }

    fun getLocaleManager(): LocaleManager {
        return localeManagerLazy.value
    }
    fun setPasswordState(state: Int, error_message: String = "") {
        // The state is mapped through s1.j. Results 0, 1 and 2 pick the focused, error and normal
        // backgrounds; any other result leaves the background as it is. The label always gets the
        // message, so the empty default clears it.
        when (s1.j(state)) {
            0 -> layout_password.background = ColorUtils.getDrawable(R.drawable.login_password_focused_bg, this)
            1 -> layout_password.background = ColorUtils.getDrawable(R.drawable.login_password_error_bg, this)
            2 -> layout_password.background = ColorUtils.getDrawable(R.drawable.login_password_bg, this)
        }
        tv_error_label.text = error_message
    }

    // recreates the screen while keeping the typed credentials
    private fun restartWithState() {
        // The activity finishes first, and then its own intent is relaunched with the current
        // fields and visibility flag as extras for initViews to restore.
        finish()
        intent.putExtra("email", findViewById<BaseInputField>(R.id.login_input_email).text.toString())
        intent.putExtra("password", findViewById<EditText>(R.id.et_password).text.toString())
        intent.putExtra("isHidden", passwordHidden)
        startActivity(intent)
    }
}
