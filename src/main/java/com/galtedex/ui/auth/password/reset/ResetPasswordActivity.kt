/*
 * Runs a password reset or change screen in which the user must pass a Geetest captcha before the
 * form can be submitted. initViews wires the click handlers, builds the presenter and starts its
 * task, reads the "action" extra to pick labels, and calls initGeetest to set up the captcha
 * helper. The captcha runs through two AsyncTasks: FirstRequestTask fetches a JSON config when the
 * captcha button is pressed, and SecondRequestTask posts the result after the listener's d
 * callback has stored the three tokens. The presenter reports back through onPasswordChanged,
 * onPasswordChangeSuccess, showError and restartGeetest, and hideProgress undoes the blur and
 * click blocker that h shows.
 */
package com.galtedex.ui.auth.password.reset

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.wang.avi.AVLoadingIndicatorView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.login.LoginActivity

import app.shared.config.ApiConfig
import app.shared.data.http.HttpUtils
import app.shared.ui.auth.password.reset.ActivityCallback
import app.shared.ui.auth.password.reset.GeetestDialogListener
import app.shared.ui.auth.password.reset.InputLengthFilter
import app.shared.ui.auth.password.reset.ResetPasswordPresenter
import app.shared.ui.auth.password.reset.ResetPasswordPresenterImpl
import app.shared.ui.auth.password.reset.ResetPasswordView
import app.shared.ui.base.BaseActivity
import app.shared.utils.android.extensions.context.attachCallback
import app.shared.utils.android.extensions.context.localizedString
import app.shared.utils.android.extensions.context.prepareActivity

import kotlinx.android.synthetic.main.activity_reset_password.*

import org.json.JSONObject

class ResetPasswordActivity : BaseActivity(),
    ResetPasswordView {
    private var isReady = false
    private var isVerified = false
    private var isBlocked = false
    private lateinit var progressView: AVLoadingIndicatorView
    private var isPasswordVisible = false
    /**
     * Holds the "action" intent extra, or 0 when the extra is absent. A value equal to MODE_CHANGE
     * sends submit to startResetEmail, and any other value sends it to resetPassword.
     */
    private var action = 0
    /**
     * Holds the text after the last '/' of the intent data, or an empty string when that text has
     * no slash.
     */
    private var dataSegment = ""
    private val tag = "ResetPasswordActivity"
    private lateinit var gt3GeetestUtils: GT3GeetestUtils
    private lateinit var gt3ConfigBean: GT3ConfigBean
    /**
     * The three captcha tokens start empty, are filled by the listener's d callback and are
     * emptied again by every initGeetest call. Submit does nothing until all three are non-empty.
     */
    private var geetestChallenge = ""
    private var geetestValidate = ""
    private var geetestSeccode = ""
    /**
     * Assigned only in initViews, so any access before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ResetPasswordPresenter

    override fun getLayoutResId() = R.layout.activity_reset_password

    override fun initViews() {
        progressView = AVLoadingIndicatorView(this).apply {
            setIndicatorColor(ContextCompat.getColor(this@ResetPasswordActivity, R.color.colorPrimary))
            setIndicator("BallSpinFadeLoaderIndicator")
        }

        back_all_my_order.setOnClickListener { super.onBackPressed() }
        // A tap is ignored with no message while any token is empty, for example before the
        // captcha succeeds or after a reconnect has called initGeetest.
        button_sign_up.setOnClickListener {
            if (!TextUtils.isEmpty(geetestChallenge) && !TextUtils.isEmpty(
                    geetestValidate
                ) && !TextUtils.isEmpty(geetestSeccode)
            ) {
                // The reset branch sends the last path segment of the intent data as its final
                // argument. For the data ".../reset/abc123" that argument is "abc123". With no
                // data, the null Uri becomes the string "null", so "null" is sent.
                when (action) {
                    MODE_CHANGE -> presenter.startResetEmail(
                        geetestChallenge,
                        geetestValidate,
                        geetestSeccode,
                        input_email_or_old_password.text.toString()
                    )
                    else -> presenter.resetPassword(
                        geetestChallenge,
                        geetestValidate,
                        geetestSeccode,
                        input_email_or_old_password.text.toString(),
                        input_confirm_password.text.toString(),
                        intent?.data.toString().split("/").last()
                    )
                }

            }
        }

        // Switches the field between plain text and masked password input, then moves the cursor
        // to the end of the existing text.
        show_old_password_or_mail.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                input_email_or_old_password.setInputType(InputType.TYPE_CLASS_TEXT)
                input_email_or_old_password.input
                    .setSelection(input_email_or_old_password.input.length())
            } else {
                input_email_or_old_password.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                input_email_or_old_password.input
                    .setSelection(input_email_or_old_password.input.length())
            }
        }
        // All three toggles flip the same isPasswordVisible flag. If the old-password toggle has
        // just unmasked its field, pressing this one reads true, flips it to false and masks the
        // new-password field.
        show_new_password.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                input_new_password.setInputType(InputType.TYPE_CLASS_TEXT)
                input_new_password.input
                    .setSelection(input_new_password.input.length())
            } else {
                input_new_password.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                input_new_password.input.setSelection(input_new_password.input.length())
            }
        }

        show_confirm_password.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                input_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT)
                input_confirm_password.input
                    .setSelection(input_confirm_password.input.length())
            } else {
                input_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                input_confirm_password.input
                    .setSelection(input_confirm_password.input.length())
            }
        }


        // The ActivityCallback is attached only on API levels below 29 (Android Q).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            attachCallback(this, ActivityCallback(this))
        }
        initGeetest()
        // The presenter is built with this activity as its view, and its task starts at once,
        // during initViews.
        val resetPresenter = ResetPasswordPresenterImpl(this)
        presenter = resetPresenter
        resetPresenter.task.execute()
        val url = intent?.data.toString()
        dataSegment = url.substringAfterLast('/', "")
        // A non-zero action shows the email label and the reset button text and hides the
        // visibility toggle. Zero shows the old-password labels.
        action = intent.getIntExtra("action", 0)
        if (action != 0) {
            old_pass_hint.text = localizedString(R.string.input_email)
            button_sign_up.text = localizedString(R.string.upper_confirm_reset)
            show_old_password_or_mail.visibility = View.GONE
        } else {
            old_pass_hint.text = localizedString(R.string.old_password)
            button_sign_up.text = localizedString(R.string.upper_confirm_change)
            show_old_password_or_mail.visibility = View.VISIBLE
        }

        // The result defaults to cancelled, so the caller sees RESULT_CANCELED unless
        // onPasswordChangeSuccess later sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        // The new and confirm fields get the same two filters. The InputLengthFilter is bound to
        // the new-password input even on the confirm field, and LengthFilter caps each field at 30
        // characters.
        val filters = ArrayList<InputFilter>()
        filters.add(InputLengthFilter(input_new_password.input))
        filters.add(InputFilter.LengthFilter(30))
        input_new_password.setFilters(filters.toTypedArray())
        input_confirm_password.setFilters(filters.toTypedArray())
    }

    /**
     * Passes the email and password to LoginActivity as extras, then finishes this screen so Back
     * does not return to it.
     */
    override fun onPasswordChanged(email: String, password: String) {
        Toast.makeText(this, localizedString(R.string.password_was_changed), Toast.LENGTH_SHORT).show()
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("email", email)
        intent.putExtra("password", password)
        startActivity(intent)
        overridePendingTransition(-1, -1)
        finish()
    }

    /**
     * Removes the blur and blocker, sets RESULT_OK for the caller and closes the screen.
     */
    override fun onPasswordChangeSuccess() {
        hideProgress()
        Toast.makeText(
            this,
            localizedString(R.string.password_was_changed),
            Toast.LENGTH_SHORT
        ).show()

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Only this exact server message is handled: it shows a toast and sets an error on the
     * old-password field. Any other message is dropped with no feedback.
     */
    override fun showError(message: String) {
        when (message) {
            "Old password is not same as you enter" -> {
                Toast.makeText(
                    this,
                    localizedString(R.string.old_password_not_same),
                    Toast.LENGTH_SHORT
                ).show()
                input_email_or_old_password.setError(
                    localizedString(
                        R.string.old_password_not_same
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it takes effect before any setup that BaseActivity
        // performs there.
        prepareActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if(isConnected) {
            // Rebuilding the captcha on reconnect also clears any tokens already collected, so the
            // user has to pass the captcha again.
            initGeetest()
        }
    }

    override fun restartGeetest() {
        // Clears the blur and blocker first, then starts a fresh captcha with empty tokens.
        hideProgress()
        initGeetest()
    }

    /**
     * Each call replaces both gt3GeetestUtils and gt3ConfigBean. A task that finishes after a
     * re-init therefore works on the new instances, not the ones that were current when it
     * started.
     */
    fun initGeetest() {
        geetestChallenge = ""
        geetestValidate = ""
        geetestSeccode = ""
        gt3GeetestUtils = GT3GeetestUtils(this)
        gt3ConfigBean = GT3ConfigBean()
        gt3ConfigBean.g = 1
        gt3ConfigBean.e = false
        // The captcha takes its language from the app settings.
        gt3ConfigBean.c = App.instance().settings().language()
        gt3ConfigBean.a = 15000
        gt3ConfigBean.b = 15000
        gt3ConfigBean.listener = object : GT3Listener {
            override fun c(result: String) {}
            // Parses the result JSON. getString throws JSONException if any of the three keys is
            // missing. The tokens are stored before the network check, so submit works even when
            // the second request is skipped for lack of a connection.
            override fun d(result: String) {
                val `object` = JSONObject(result)
                val challenge = `object`.getString("geetest_challenge")
                geetestChallenge = challenge
                val validate = `object`.getString("geetest_validate")
                geetestValidate = validate
                val seccode = `object`.getString("geetest_seccode")
                geetestSeccode = seccode
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // activeNetworkInfo is null when no network is active, so that case shows the
                // no-connection toast.
                if (null != networkInfo && networkInfo.isConnectedOrConnecting) {
                    SecondRequestTask().execute(result)
                } else {
                    Toast.makeText(this@ResetPasswordActivity,R.string.title_no_connection,Toast.LENGTH_SHORT).show()
                }
            }

            override fun g(result: String) {}

            override fun b(code: Int) {}

            // Starts the config fetch only when a network is connected or connecting. Otherwise it
            // shows a toast and does not start the fetch.
            override fun onButtonClick() {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (null != networkInfo && networkInfo.isConnectedOrConnecting) {
                    FirstRequestTask().execute()
                } else {
                    Toast.makeText(this@ResetPasswordActivity,R.string.title_no_connection,Toast.LENGTH_SHORT).show()

                }
            }

            override fun f(num: Int) {}

            // Disables submit, shows click_blocker and blurs reset_password_content (radius 25,
            // sampling 2), then runs GeetestDialogListener. hideProgress reverses each of these
            // steps.
            override fun h(result: String) {
                button_sign_up.isEnabled = false
                click_blocker.visibility = View.VISIBLE
                val builder = jp.wasabeef.blurry.Blurry.with(this@ResetPasswordActivity)
                builder.radius(25)
                builder.sampling(2)
                builder.async()
                builder.animate(0)
                val listener = GeetestDialogListener(this@ResetPasswordActivity)
                builder.async()
                builder.onto(findViewById<View>(R.id.reset_password_content) as ViewGroup)
                listener.run()
            }

            override fun onFailed(errorBean: GT3ErrorBean) {}
        }
        gt3GeetestUtils.init(gt3ConfigBean)
    }

    /**
     * Clears all three inputs on every resume, including returns from the background. The captcha
     * tokens are left as they were.
     */
    override fun onResume() {
        super.onResume()
        input_new_password.text?.clear()
        input_email_or_old_password.text?.clear()
        input_confirm_password.text?.clear()
    }


    /**
     * Re-enables submit, hides the blocker and removes the blur from reset_password_content.
     */
    fun hideProgress() {
        button_sign_up.isEnabled = true
        click_blocker.visibility = View.GONE
        jp.wasabeef.blurry.Blurry.delete(reset_password_content)
        reset_password_content.removeView(progressView)
    }

    @SuppressLint("StaticFieldLeak")
    internal inner class FirstRequestTask : AsyncTask<Void, Void, JSONObject>() {

        /**
         * Returns null when the response is not valid JSON, after printing the exception.
         */
        override fun doInBackground(vararg voids: Void): JSONObject? {
            val responseStr =
                HttpUtils.requestGet(ApiConfig.getFirstRequestParam())
            try {
                return JSONObject(responseStr)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(jsonObject: JSONObject?) {
            Log.i(tag, "RequestAPI1-->onPostExecute: $jsonObject")
            // The JSON is stored even when it is null, and gt3GeetestUtils.a() is called in either
            // case.
            gt3ConfigBean.api1Json = jsonObject
            gt3GeetestUtils.a()
        }
    }

    @SuppressLint("StaticFieldLeak")
    internal inner class SecondRequestTask : AsyncTask<String, Void, String>() {
        /**
         * Posts the captcha result string. When the argument is empty, no request is made and the
         * task returns null.
         */
        override fun doInBackground(vararg args: String): String? {
            var responseStr: String? = null
            if (!TextUtils.isEmpty(args[0])) {
                responseStr = HttpUtils.requestPost("https://api.geetest.com/validate.php", args[0])
            }
            return responseStr
        }

        override fun onPostExecute(s: String?) {
            Log.i(tag, "RequestAPI2-->onPostExecute: $s")
            // gt3GeetestUtils.c() is called whatever the response, including null.
            gt3GeetestUtils.c()
        }
    }

    companion object {

        /**
         * Equals the default that getIntExtra uses, so an intent without the "action" extra
         * selects the startResetEmail branch on submit.
         */
        const val MODE_CHANGE = 0
    }

}
