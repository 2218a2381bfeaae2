/*
 * Runs a password-reset screen that puts a captcha check in front of sending the request. Tapping
 * the send button calls the captcha listener's onButtonClick directly; when a network is active,
 * ConfigFetchTask loads the captcha configuration off the main thread and hands it to
 * geetestUtils. When the listener's d receives a captcha result, the three token fields are stored
 * and ValidateTask posts the raw result, while h locks the form behind a blur overlay. O0 and U
 * both undo that lock through resetLoadingState: O0 then closes the screen, and U rebuilds the
 * captcha through initGeetest.
 */
package com.galtedex.ui.auth.password.forgot

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3GeetestUtils
import com.geetest.sdk.GT3Listener
import com.wang.avi.AVLoadingIndicatorView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.rest.RequestLocale
import com.galtedex.models.base.BaseResponse

import app.core.ui.base.BaseActivity
import app.core.ui.auth.password.forgot.ArrowRotationEndAction
import app.core.ui.auth.password.forgot.BlurReadyListener
import app.core.ui.auth.password.forgot.ColumnLinePainter
import app.core.ui.auth.password.forgot.LanguageClickListener
import app.core.ui.auth.password.forgot.PaletteOhlcAdapter
import app.core.common.LocaleManager
import app.core.common.network.NetRequest
import app.core.config.ApiConfig
import app.core.utils.common.android.ext.AppUtils

import kotlinx.android.synthetic.main.activity_forgot_password.*

import org.json.JSONObject

import java.util.Locale

class ForgotPasswordActivity : BaseActivity(), PaletteOhlcAdapter {
	lateinit var presenter: ColumnLinePainter
	private val tag = "ForgotPasswordActivity"
	/**
	 * Created on first use from the application context, not from this activity.
	 */
	private val service: LocaleManager by AppUtils.fastLazy {
		LocaleManager.getInstance(applicationContext)
	}

	lateinit var progressView: AVLoadingIndicatorView
	/**
	 * These three tokens are filled by the listener's d and cleared by every initGeetest call, so
	 * a retry starts without stale values.
	 */
	var challenge : String = ""
	var validate : String = ""
	var seccode : String = ""

	lateinit var geetestUtils: GT3GeetestUtils
	lateinit var geetestConfig: GT3ConfigBean

	private val requestHandler = object : RequestLocale() {
		override fun handleError(error: String) = true
		override fun handleResult(response: BaseResponse<Any>?) = true
	}

	// rotates the arrow to 180 degrees when open, back to 360 when closed
	fun rotateArrow(
		arrow: ImageView,
		label: TextView,
		isOpen: Boolean,
		activeColor: Int = R.color.goldSecondary,
		inactiveColor: Int = R.color.black
	) {
		// After a close the rotation sits at 360. Without resetting it to 0, opening would animate
		// backwards from 360 to 180; with the reset it turns forward from 0 to 180.
		if (arrow.rotation >= 360) {
			arrow.rotation = 0f
		}
		arrow.animate().rotation(if (isOpen) 180f else 360f).setDuration(300)
			.withEndAction(ArrowRotationEndAction(arrow, this, isOpen, activeColor, inactiveColor))
	}

	override fun b1() {
		presenter = ColumnLinePainter(this)
		progressView = AVLoadingIndicatorView(this).apply {
			setIndicatorColor(androidx.core.content.ContextCompat.getColor(this@ForgotPasswordActivity, R.color.colorPrimary))
			setIndicator("BallSpinFadeLoaderIndicator")
		}


		btnClose.setOnClickListener {
			super.onBackPressed()
		}

		// The click skips any captcha widget and goes straight to the listener's onButtonClick, so
		// geetestConfig must already be set by the initGeetest call below before the first tap.
		button_send_request.setOnClickListener {
			geetestConfig.listener.onButtonClick()
		}
		initGeetest()

		btnLang.setOnClickListener(LanguageClickListener(this))
		title_change_language.text = service.findLanguage(service.currentLanguage()).shortName.uppercase()
		// The extra is removed after it fills the field, so a later read of the same intent does
		// not overwrite what the user typed.
		if (intent.hasExtra("email")) {
			password_input_email.setText(intent.getStringExtra("email"))
			intent.removeExtra("email")
		}
	}

	fun initGeetest() {
		challenge = ""
		validate = ""
		seccode = ""
		// This changes the locale on the configuration object only; the captcha language itself is
		// passed separately below.
		val configuration = resources.configuration
		val locale = Locale(App.getInstance().getLocaleManager().currentLanguage())
		configuration.setLocale(locale)
		geetestUtils = GT3GeetestUtils(this)
		geetestConfig = GT3ConfigBean()
		geetestConfig.g = 1
		geetestConfig.e = false
		geetestConfig.c = App.getInstance().getLocaleManager().currentLanguage() //语言
		geetestConfig.a = 15000
		geetestConfig.b = 15000
		geetestConfig.listener = object :
			GT3Listener {
			override fun onButtonClick() {
				val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
				val networkInfo = connectivityManager.activeNetworkInfo
				// A network that is still connecting counts as available. With no network, only a
				// toast is shown and no task starts.
				if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
					ConfigFetchTask().execute()
				} else {
					Toast.makeText(this@ForgotPasswordActivity, R.string.title_no_connection, Toast.LENGTH_SHORT).show()
				}
			}


			override fun g(result: String) {

			}

			override fun d(result: String) {
				// getString throws if any of the three keys is missing, so a malformed result
				// stops here, before the network check.
				val result_json = JSONObject(result)
				challenge = result_json.getString("geetest_challenge")
				validate = result_json.getString("geetest_validate")
				seccode = result_json.getString("geetest_seccode")

				val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
				val networkInfo = connectivityManager.activeNetworkInfo
				if (networkInfo != null && networkInfo.isConnectedOrConnecting){
					ValidateTask().execute(result)
				} else{
					Toast.makeText(this@ForgotPasswordActivity, R.string.title_no_connection, Toast.LENGTH_SHORT).show()
				}

			}
			override fun c(result: String?) {

			}

			override fun h(result: String) {
				button_send_request.isEnabled = false
				click_blocker.visibility = View.VISIBLE
				// lock the form and build the overlay on password_content
				val composer = jp.wasabeef.blurry.Blurry.with(this@ForgotPasswordActivity)
				// This uses a blur radius of 25 on a copy downsampled by a factor of 2, with no
				// fade animation, drawn onto password_content.
				composer.radius(25)
				composer.sampling(2)
				composer.async()
				composer.animate(0)
				val listener = BlurReadyListener(this@ForgotPasswordActivity)
				composer.async()
				composer.onto(findViewById<View>(R.id.password_content) as ViewGroup)
				listener.run()
			}
			override fun onFailed(errorBean: GT3ErrorBean) {

			}
			override fun f(num: Int) {
			}
			override fun b(num: Int) {
			}

		}

		geetestUtils.init(geetestConfig)
	}


	/**
	 * This restores the form, shows the localized request-sent toast and closes the screen through
	 * the superclass back handling.
	 */
	override fun O0() {
		resetLoadingState()
		val text = AppUtils.localizedString(this, R.string.request_has_been_sent)
		Toast.makeText(this, text, Toast.LENGTH_LONG)
			.show()
		super.onBackPressed()
	}

	/**
	 * Unlike O0, the screen stays open, and a fresh captcha setup replaces the old one, clearing
	 * the stored tokens.
	 */
	override fun U() {
		resetLoadingState()
		initGeetest()
	}


	override fun c1() = R.layout.activity_forgot_password


	/**
	 * This reverses each step h takes: it re-enables the button, hides the blocker and deletes the
	 * blur overlay.
	 */
	private fun resetLoadingState() {
		button_send_request.isEnabled = true
		click_blocker.visibility = View.GONE
		// removes the overlay built on password_content
		jp.wasabeef.blurry.Blurry.delete(password_content)
		password_content.removeView(progressView)
	}

	override fun onStart() {
		AppUtils.onActivityStart(this)
		super.onStart()
	}

	override fun onStop() {
		AppUtils.onActivityStop(this)
		super.onStop()
	}


	/**
	 * As an inner class, the task holds a reference to the activity, which is why the lint check
	 * is suppressed.
	 */
	@SuppressLint("StaticFieldLeak")
	inner class ConfigFetchTask : AsyncTask<Void, Void, JSONObject?>() {
		protected override fun doInBackground(vararg params: Void?): JSONObject? {
			// initialize and start request
			var result: JSONObject? = null
			var response: String = NetRequest.get(ApiConfig.captchaConfigUrl())
			try {
				// If the body is not valid JSON, the exception is printed and null is returned, so
				// api1Json is set to null.
				result = JSONObject(response)
			} catch (e: Exception) {
				e.printStackTrace()
			}

			return result
		}

		/**
		 * This runs on the main thread after doInBackground finishes.
		 */
		protected override fun onPostExecute(result: JSONObject?) {
			Log.i(tag, "RequestAPI1-->onPostExecute: $result")
			geetestConfig.api1Json = result
			geetestUtils.a()
		}
	}

	@SuppressLint("StaticFieldLeak")
	inner class ValidateTask : AsyncTask<String, Void, String?>() {
		override fun doInBackground(vararg params: String): String? {
			var result: String? = null
			// TextUtils.isEmpty is true for both null and "", so in those cases no request is made
			// and null is returned.
			if (!TextUtils.isEmpty(params[0])) {
				// initialize the request
				var response: String = NetRequest.post("https://api.geetest.com/validate.php", params[0])

				result = response
			}
			return result
		}

		/**
		 * The response is only logged, and geetestUtils.c() follows whether or not the post
		 * returned anything.
		 */
		override fun onPostExecute(result: String?) {
			Log.i(tag, "RequestAPI2-->onPostExecute: $result")
			geetestUtils.c()
		}
	}
}
