/*
 * Serves as the captcha SDK's listener and drives the registration screen's tasks and presenter.
 * The three answer fields are state shared between callbacks: d fills them and h reads them, so h
 * sends empty strings unless d has run before it. Each step that reaches the network checks
 * connectivity first.
 */
package common.app.ui.auth.signup

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.galtedex.android.R
import com.galtedex.ui.auth.registration.RegistrationActivity
import com.geetest.sdk.GT3ErrorBean
import com.geetest.sdk.GT3Listener
import org.json.JSONObject

/**
 * The registration screen's captcha round: fetches the captcha's registration on the button, keeps
 * the three answers of a passed dialog and has them checked, and signs up once the round succeeds.
 * A failed round shows why and unlocks the form.
 */
class GeetestListener(private val activity: RegistrationActivity) : GT3Listener {
    var challenge = ""
    var validate = ""
    var seccode = ""

    /**
     * A network that is still connecting counts as online; no active network means offline.
     */
    private fun online(): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnectedOrConnecting == true
    }

    override fun onButtonClick() {
        // When offline, the loading state is dropped so that the form can be used again.
        if (online()) {
            activity.ConfigFetchTask().execute()
        } else {
            Toast.makeText(activity, R.string.title_no_connection, Toast.LENGTH_SHORT).show()
            activity.hideLoading()
        }
    }

    override fun d(result: String?) {
        // Each of the three keys must be in the result, since JSONObject.getString throws when one
        // is missing.
        val json = JSONObject(result ?: "{}")
        challenge = json.getString("geetest_challenge")
        validate = json.getString("geetest_validate")
        seccode = json.getString("geetest_seccode")
        // When offline, the answers stay stored but are not checked, and nothing else is shown.
        if (online()) activity.GeetestValidateTask().execute(result)
    }

    override fun h(result: String?) {
        // Sends the answers kept by d, together with the e-mail and password that the screen
        // holds.
        activity.presenter.register(activity.email, activity.password, challenge, seccode, validate)
    }

    override fun onFailed(errorBean: GT3ErrorBean?) {
        activity.showError(activity.getString(R.string.captcha_failed))
        activity.hideLoading()
    }

    /**
     * The remaining callbacks are ignored.
     */
    override fun b(code: Int) {}
    override fun c(result: String?) {}
    override fun f(num: Int) {}
    override fun g(result: String?) {}
}
