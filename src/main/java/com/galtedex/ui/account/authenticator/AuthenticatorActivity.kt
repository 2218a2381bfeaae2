/*
 * Shows and toggles the account's two-factor setting. The presenter passes the account model to
 * showSecurityAccount, which stores it and uses it to choose which views appear. Later, the
 * enable/disable button reads that stored model to decide which presenter call to make with the
 * entered code. onResume asks the presenter for the account only when a network is connected or
 * connecting; otherwise it shows a red snackbar. The activity result stays cancelled unless the
 * presenter reports that two-factor was disabled, and the presenter created in setupViews must
 * exist before onResume and onDestroy run.
 */
package com.galtedex.ui.account.authenticator

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.models.account.SecurityAccountModel
import kotlinx.android.synthetic.main.activity_authenticator.*
import shared.app.localization.language.strings.extensions.localize
import shared.app.mvp.account.authenticator.AuthenticatorPresenter
import shared.app.mvp.account.authenticator.AuthenticatorPresenterImpl
import shared.app.mvp.account.authenticator.AuthenticatorView
import shared.app.mvp.base.BaseActivity
import shared.app.view.snackbar.SnackbarBuilder
import shared.util.display.dpToPx

class AuthenticatorActivity : BaseActivity(), AuthenticatorView {

    /**
     * Last model passed to showSecurityAccount. It is null until then, and while it is null both
     * refreshToggle and the enable/disable button do nothing.
     */
    private var securityAccount: SecurityAccountModel? = null
    /**
     * Assigned in setupViews. onResume, onDestroy and the click handlers would throw if any of
     * them ran before that assignment.
     */
    private lateinit var presenter: AuthenticatorPresenter

    /**
     * Clears the code input and re-enables the button. The background is red when two-factor is
     * currently on, since the button will then disable it, and green when it is off. The flag
     * comes from the stored model, not from freshly fetched data.
     */
    override fun refreshToggle() {
        securityAccount?.run {
            et_your_2fa_code.clearAll()
            et_your_2fa_code.clearFocus()
            tv_enable_disable.isEnabled = true
            tv_enable_disable.background = if (twoFactorEnabled) {
                ContextCompat.getDrawable(this@AuthenticatorActivity, R.drawable.background_red)
            } else {
                ContextCompat.getDrawable(this@AuthenticatorActivity, R.drawable.background_green)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showSecurityAccount(securityAccount: SecurityAccountModel) {
        this.securityAccount = securityAccount
        securityAccount.run {
            // Enabled state hides the image, the secret, the code area and the setup description,
            // shows the disable description, and gives the button a red background.
            if (twoFactorEnabled) {
                iv_status.setImageDrawable(ContextCompat.getDrawable(this@AuthenticatorActivity, R.drawable.ic_ellipse_green))
                tv_status.setTextColor(ContextCompat.getColor(this@AuthenticatorActivity, R.color.light_green))
                tv_status.text = localize(R.string.active)

                iv_qr_code.visibility = View.GONE
                tv_description_status.visibility = View.GONE
                cl_main_authenticator.visibility = View.GONE
                tv_description_status.text = localize(R.string.disabling_two_factor)
                tv_description_status_disable.visibility = View.VISIBLE
                cl_code_copy_generate.visibility = View.GONE
                tv_code_copy.text = ""
                tv_enable_disable.background = ContextCompat.getDrawable(this@AuthenticatorActivity, R.drawable.background_red)
                tv_enable_disable.text = localize(R.string.upper_disable)
            } else {
                iv_status.setImageDrawable(ContextCompat.getDrawable(this@AuthenticatorActivity, R.drawable.ic_ellipse_red))
                tv_status.setTextColor(ContextCompat.getColor(this@AuthenticatorActivity, R.color.colorSecondary))
                tv_status.text = localize(R.string.disabled)

                // If building the image from twoFactorQrUrl at dpToPx(165) throws, only the image
                // view is hidden and the other setup views are still shown.
                try {
                    iv_qr_code.setImageBitmap(s2.a.a.a(twoFactorQrUrl, null, "TEXT_TYPE", dpToPx(165)).a())
                    iv_qr_code.visibility = View.VISIBLE
                } catch (exception: Exception) {
                    iv_qr_code.visibility = View.GONE
                }

                tv_description_status.text = localize(R.string.open_up_your_2fa)
                tv_description_status_disable.visibility = View.GONE
                tv_description_status.visibility = View.VISIBLE
                cl_main_authenticator.visibility = View.VISIBLE
                cl_code_copy_generate.visibility = View.VISIBLE
                // This text is what tapping cl_code_copy puts on the clipboard.
                tv_code_copy.text = twoFactorSecret
                tv_enable_disable.background = ContextCompat.getDrawable(this@AuthenticatorActivity, R.drawable.background_green)
                tv_enable_disable.text = localize(R.string.upper_enable)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun setupViews() {
        presenter = AuthenticatorPresenterImpl(this)
        iv_left_title_authenticator.setOnClickListener {
            onBackPressed()
        }
        cl_code_copy.setOnClickListener {
            copyToClipboard(this, tv_code_copy.text.toString())
        }
        tv_generate_new_code.setOnClickListener {
            presenter.generateNewTwoFactorSecret()
        }
        iv_code_paste.setOnClickListener {
            et_your_2fa_code.setPin(getPinFromClipboard(this))
        }
        // The inner listener is built and invoked at once, so each tap runs its body directly. An
        // incomplete code only shows a toast; otherwise the stored two-factor flag picks disable
        // or enable.
        tv_enable_disable.setOnClickListener {
            View.OnClickListener {
                securityAccount?.run {
                    if (et_your_2fa_code.isCompleted()) {
                        if (twoFactorEnabled) {
                            presenter.disableTwoFactorAuth(et_your_2fa_code.getPinString())
                        } else {
                            presenter.enableTwoFactorAuth(et_your_2fa_code.getPinString())
                        }
                    } else {
                        showToast(it.context.localize(R.string.invalid_input_data))
                    }
                }
            }.onClick(it)
        }
        // Sets cancellation as the default result, so leaving by back reports cancelled; only
        // onTwoFactorDisabled changes it to OK.
        setResult(Activity.RESULT_CANCELED)
    }

    fun showSnackbar(layoutId: Int) {
        val snackbarBuilder = SnackbarBuilder(this)
        snackbarBuilder.layoutId = layoutId
        snackbarBuilder.duration = 2
        snackbarBuilder.build(nsv_main_authenticator)
        snackbarBuilder.snackbar.show()
    }

    override fun onResume() {
        super.onResume()
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo may be null when no network is active, and the comparison with true
        // treats that case as offline. The account is fetched again on every resume.
        if (connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true) {
            presenter.getSecurity()
        } else {
            showSnackbar(R.layout.custom_snackbar_red)
        }
    }

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_authenticator
    }

    /**
     * Reports OK to the caller, then clears the app storage before closing the screen.
     */
    override fun onTwoFactorDisabled() {
        setResult(Activity.RESULT_OK)
        App.getStorage().clear()
        finish()
    }

    override fun onDestroy() {
        // The presenter is torn down before the activity's own onDestroy runs.
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
