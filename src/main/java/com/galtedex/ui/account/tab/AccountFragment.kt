/*
 * Builds the account tab: it wires every row of the account screen to its destination screen and
 * shows the signed-in or signed-out state. It also shows the KYC verification status and the app
 * version, and keeps dark mode and the language label in line with the stored settings.
 * AccountPresenter does the loading, calling back through the AccountView methods such as
 * showAccountInfo, showKycStatus, showLoggedInState and showLoggedOutState, which fill in or hide
 * views. onResume and onNetworkConnectionChanged start those loads whenever the tab comes back or
 * the network returns. KYC status passes through App.userStore() as plain text and is turned back
 * into a coloured, localized label by getStatusSpannable.
 */
package com.galtedex.ui.account.tab

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.shared.ui.ColorUtils
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.core.KycLevel
import com.galtedex.core.network.listener.NetworkStateListener
import com.galtedex.models.account.GeneralAccountModel
import com.galtedex.models.kyc.KycStatusResponse
import com.galtedex.ui.account.about.AboutActivity
import com.galtedex.ui.account.aml.AmlCheckActivity
import com.galtedex.ui.account.language.LanguageActivity
import com.galtedex.ui.account.settings.AppModeActivity as AppModeSettingsActivity
import com.galtedex.ui.account.settings.NotificationSettingsActivity as SettingsNotificationActivity
import com.galtedex.ui.account.settings.SettingsActivity
import com.galtedex.ui.base.BaseFragment
import com.galtedex.ui.main.listener.MainFragmentListener
import com.galtedex.ui.whitelist.WhitelistActivity
import com.galtedex.utils.kotlin.extensions.common.AppUtils

import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.PreChatFormFieldStatus
import zendesk.chat.ProfileProvider
import zendesk.chat.VisitorInfo
import zendesk.messaging.MessagingActivity

class AccountFragment : BaseFragment(),
    AccountView,
    NetworkStateListener {

    /**
     * Created in onCreate and detached in onDestroyView, so it must not be used before onCreate or
     * after the view is gone.
     */
    private lateinit var presenter: AccountPresenter
    /**
     * Holds the last model passed to showAccountInfo, including null when the presenter reports no
     * account.
     */
    private var accountModel: GeneralAccountModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountPresenterImpl(this)
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_account_main

    /**
     * Also applies the current language label and the saved dark-mode flag to the switch. So it
     * must run after the view exists, since every lookup goes through requireView().
     */
    override fun setupClickListeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.viewSwipeRefresh)!!.setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary, requireContext()))
        requireView().findViewById<SwipeRefreshLayout>(R.id.viewSwipeRefresh)!!.setProgressBackgroundColorSchemeColor(ColorUtils.getColor(R.color.background_1, requireContext()))
        requireView().findViewById<ConstraintLayout>(R.id.ll_email_or_login)!!
            .setOnClickListener {
                // Guest users are sent to authentication instead of account details; the
                // verification and AML rows below follow the same login gate.
                if (App.userStore().isLoggedIn()) {
                    startActivity(Intent(context, AccountDetailActivity::class.java))
                } else {
                    AccountActivity.auth(this)
                }
            }
        requireView().findViewById<ConstraintLayout>(R.id.cl_refferal)!!.setOnClickListener {
            startActivity(Intent(activity, ReferralActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_whitelist)!!.setOnClickListener { view ->
            val intent = Intent(view.context, WhitelistActivity::class.java)
            view.context.startActivity(intent)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_verification)!!
            .setOnClickListener {
                if (App.userStore().isLoggedIn()) {
                    AccountActivity.kyc(this)
                } else {
                    AccountActivity.auth(this)
                }
            }
        requireView().findViewById<ConstraintLayout>(R.id.cl_aml_check)!!
            .setOnClickListener {
                if (App.userStore().isLoggedIn()) {
                    val intent = Intent(context, AmlCheckActivity::class.java)
                    startActivity(intent)
                } else {
                    AccountActivity.auth(this)
                }
            }
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings)!!.setOnClickListener {
            if (activity != null) {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivityFromFragment(intent)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_support_account)!!
            .setOnClickListener {
                openLiveChat(context)
            }
        requireView().findViewById<ConstraintLayout>(R.id.cl_about_account)!!
            .setOnClickListener {
                startActivityFromFragment(Intent(context, AboutActivity::class.java))
            }
        requireView().findViewById<ConstraintLayout>(R.id.cl_feedback_telegram_account)!!
            .setOnClickListener {
                activity?.let { context ->
                    presenter.getTokenForTelegram(context)
                }
            }
        requireView().findViewById<AppCompatTextView>(R.id.tv_logout)!!
            .setOnClickListener {
                if (App.userStore().isLoggedIn()) {
                    // The presenter logout is called before the LOGOUT event is sent, and both
                    // happen only for a logged-in user, so tapping while logged out does nothing.
                    presenter.logout(requireContext(), this)
                    AccountEvent.LOGOUT.send(requireContext())
                }
            }
        // The whole row toggles the switch, then saves the new value. Changing isChecked also
        // fires the switch's own checked listener below, so the night mode is applied by both
        // paths with the same result.
        requireView().findViewById<ConstraintLayout>(R.id.cl_darkmode)!!.setOnClickListener {
            val switchCompat = requireView().findViewById<SwitchCompat>(R.id.sw_darkmode)!!
            switchCompat.isChecked = !switchCompat.isChecked
            App.stores().settings().setDarkMode(switchCompat.isChecked)
            // On API 28 and above, off means always light. Below 28, off falls back to
            // MODE_NIGHT_AUTO_BATTERY, so battery saver may still turn the theme dark.
            if (Build.VERSION.SDK_INT >= 28) {
                AppCompatDelegate.setDefaultNightMode(
                    when (switchCompat.isChecked) {
                        true -> AppCompatDelegate.MODE_NIGHT_YES
                        else -> AppCompatDelegate.MODE_NIGHT_NO
                    }
                )

            } else {
                AppCompatDelegate.setDefaultNightMode(
                    when (switchCompat.isChecked) {
                        true -> AppCompatDelegate.MODE_NIGHT_YES
                        else -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                    }
                )

            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_notification)!!.setOnClickListener {
            val intent = Intent(activity, SettingsNotificationActivity::class.java)
            startActivityFromFragment(intent)
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_language)!!.setOnClickListener {
            startActivityFromFragment(Intent(activity, LanguageActivity::class.java))
        }
        // Handles direct taps on the switch itself. It only changes the night mode and does not
        // save the setting; saving happens only in the row click handler above.
        requireView().findViewById<SwitchCompat>(R.id.sw_darkmode)!!.setOnCheckedChangeListener { _, isChecked ->
            if (Build.VERSION.SDK_INT >= 28) {
                AppCompatDelegate.setDefaultNightMode(
                    when (isChecked) {
                        true -> AppCompatDelegate.MODE_NIGHT_YES
                        else -> AppCompatDelegate.MODE_NIGHT_NO
                    }
                )

            } else {
                AppCompatDelegate.setDefaultNightMode(
                    when (isChecked) {
                        true -> AppCompatDelegate.MODE_NIGHT_YES
                        else -> AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                    }
                )

            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_app_mode)!!.setOnClickListener {
            startActivity(Intent(activity, AppModeSettingsActivity::class.java))
        }
        // Known language codes get their own label and any other code, including an unknown one,
        // is shown as English. For example, "uk" shows R.string.ukrainian.
        requireView().findViewById<AppCompatTextView>(R.id.tv_language_status)!!.text = AppUtils.getText(
            this, when(App.stores().language().languageCode()) {
                "ru" -> R.string.russian
                "zh" -> R.string.chinese
                "tai" -> R.string.chinese_traditional
                "uk" -> R.string.ukrainian
                else -> R.string.english
            }
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.viewSwipeRefresh)!!
            .setOnRefreshListener {
                // Shows the spinner explicitly before asking the presenter for a fresh account
                // load; hideRefreshing turns it off again.
                view?.findViewById<SwipeRefreshLayout>(R.id.viewSwipeRefresh)?.isRefreshing = true
                presenter.loadAccount(false)
            }
        // Set after the checked listener is attached. If the stored flag differs from the switch's
        // current state, that listener fires here and applies the night mode at setup.
        requireView().findViewById<SwitchCompat>(R.id.sw_darkmode)!!.isChecked =
            App.stores().settings().isDarkMode()


    }

    /**
     * Picks the first matching case in order: approved, then both documents and passport
     * submitted, then any rejection reason, otherwise not verified. For example, an unapproved
     * customer with documents submitted but the passport not submitted and no reasons ends up
     * NOT_VERIFIED.
     */
    override fun showKycStatus(kycStatusInfo: KycStatusResponse) {
        val spannableStringBuilder = SpannableStringBuilder()
        val color: Int
        val start: Int
        val text: String
        if (kycStatusInfo.customer.approved) {
            color = AppUtils.getColor(this, R.color.colorGreen)
            start = spannableStringBuilder.length
            text = "VERIFIED"
        } else if (kycStatusInfo.documents.submitted && kycStatusInfo.passport.submitted) {
            color = AppUtils.getColor(this, R.color.colorPrimary)
            start = spannableStringBuilder.length
            text = "SUBMITTED"
        } else if (kycStatusInfo.documents.reason != null || kycStatusInfo.passport.reason != null) {
            color = AppUtils.getColor(this, R.color.colorRed)
            text = "REJECTED"
            start = spannableStringBuilder.length
        } else {
            color = AppUtils.getColor(this, R.color.colorRed)
            text = "NOT_VERIFIED"
            start = spannableStringBuilder.length
        }
        // The colour span is built here, but only the plain text goes on below. getStatusSpannable
        // re-derives colour and localized wording from that text, and the same text is saved to
        // the user store.
        spannableStringBuilder.append(text)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            start,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<AppCompatTextView>(R.id.verification_status)!!.text =
            getStatusSpannable(spannableStringBuilder.toString())
        App.userStore().saveKycStatus(spannableStringBuilder.toString())
        // Merges the rejection reasons into one message for the settings store. The documents
        // reason goes first, and the passport reason follows on a new line unless it equals the
        // text gathered so far. For example, "Blurry" plus "Blurry" gives "Blurry", while "Blurry"
        // plus "Expired" gives "Blurry", a line break, then "Expired".
        val messageString = StringBuilder()
        if (kycStatusInfo.documents.reason != null) {
            messageString.append(kycStatusInfo.documents.reason)
        }
        if (kycStatusInfo.passport.reason != null && messageString.toString() != kycStatusInfo.passport.reason) {
            messageString.append(System.lineSeparator()).append(kycStatusInfo.passport.reason)
        }
        // A blank merged message clears the stored reason and hides it. Otherwise the reason is
        // stored and marked visible.
        if (messageString.toString().isNotBlank()) {
            App.stores().settings().setKycReason(messageString.toString())
            App.stores().settings().setKycReasonVisible(true)
        } else {
            App.stores().settings().setKycReason(null)
            App.stores().settings().setKycReasonVisible(false)
        }
    }

    /**
     * Turns a stored status text into the localized, uppercased and coloured label. An empty
     * status gives an empty result; so does a level other than the four handled below.
     */
    fun getStatusSpannable(status: String): Spannable {
        val spannableStringBuilder = SpannableStringBuilder()
        if (status.isEmpty()) return spannableStringBuilder

        // Matches the status against any of the level's names, falling back to NOT_VERIFIED
        val kycLevel: KycLevel = KycLevel.values().let {
            var result: KycLevel = KycLevel.NOT_VERIFIED

            // Only the entries at indices 0 through 3 of KycLevel.values() are compared, each
            // case-insensitively against all of its names and its enum name. The first hit wins.
            for (index in 0..3) {
                val level = it[index]
                if (status.equals(level.primaryName, true) ||
                    status.equals(level.secondaryName, true) ||
                    status.equals(level.tertiaryName, true) ||
                    status.equals(level.quaternaryName, true) ||
                    status.equals(level.fifthName, true) ||
                    status.equals(level.name, true)
                ) {
                    result = level
                    break
                }

            }

            result
        }

        val statusText: String
        val color: Int
        val start: Int

        // VERIFIED is green, SUBMITTED uses colorPrimary, and NOT_VERIFIED and REJECTED are red.
        // For example, the stored text "submitted" becomes the uppercased R.string.submitted text
        // in colorPrimary.
        when (kycLevel) {
            KycLevel.VERIFIED -> {
                color = AppUtils.getColor(this, R.color.colorGreen)
                start = spannableStringBuilder.length
                statusText = getString(R.string.verified)
            }
            KycLevel.NOT_VERIFIED -> {
                color = AppUtils.getColor(this, R.color.colorRed)
                start = spannableStringBuilder.length
                statusText = getString(R.string.not_verified)
            }
            KycLevel.SUBMITTED -> {
                color = AppUtils.getColor(this, R.color.colorPrimary)
                start = spannableStringBuilder.length
                statusText = getString(R.string.submitted)
            }
            KycLevel.REJECTED -> {
                color = AppUtils.getColor(this, R.color.colorRed)
                start = spannableStringBuilder.length
                statusText = getString(R.string.rejected)
            }
            else -> return spannableStringBuilder
        }

        // Uppercasing uses the device default locale, so the casing rules follow the phone's
        // locale rather than the app language.
        statusText.uppercase(java.util.Locale.getDefault()).let {
            spannableStringBuilder.append(it)
            spannableStringBuilder.setSpan(ForegroundColorSpan(color), start, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return spannableStringBuilder
    }

    /**
     * A null model switches the screen to the logged-out layout. Otherwise the masked email is
     * shown and the logout time is saved to preferences with an asynchronous apply().
     */
    override fun showAccountInfo(info: GeneralAccountModel?) {
        accountModel = info
        if (info != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_email_or_login)!!.text =
                info.starred_email

            App.stores().settings().preferences.edit()
                .putString("preference_logout_time", info.logoutTime).apply()

        } else {
            showLoggedOutState()
        }
    }

    /**
     * Replaces the login text with the login-or-register prompt and hides every account-only row,
     * so the rows gated by login are not reachable from here.
     */
    @SuppressLint("SetTextI18n")
    override fun showLoggedOutState() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_email_or_login)!!.text =
            AppUtils.getText(this, R.string.login_or_register)

        requireView().findViewById<LinearLayout>(R.id.container)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_refferal)!!.visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(R.id.notify_iv)!!.visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.cl_verification)!!.visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.cl_aml_check)!!.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_logout)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_notification)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings)!!.visibility = View.GONE
    }

    /**
     * Restores the account-only rows and redraws the verification label from the last saved status
     * text. The referral row and notify icon stay hidden in both states.
     */
    override fun showLoggedInState() {
        requireView().findViewById<LinearLayout>(R.id.container)!!.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_email_or_login)!!.text = App.userStore().displayLogin()
        requireView().findViewById<AppCompatTextView>(R.id.verification_status)!!.text =
            getStatusSpannable(App.userStore().kycStatus)

        requireView().findViewById<ConstraintLayout>(R.id.cl_refferal)!!.visibility = View.GONE

        requireView().findViewById<AppCompatImageView>(R.id.notify_iv)!!.visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cl_verification)!!.visibility = View.VISIBLE

        requireView().findViewById<ConstraintLayout>(R.id.cl_aml_check)!!.visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_logout)!!.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_notification)!!.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_settings)!!.visibility = View.VISIBLE
    }

    override fun hideRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.viewSwipeRefresh)!!.isRefreshing = false
    }

    /**
     * Chooses the Russian chat when the presenter passes "ru" and the English one for any other
     * value, then opens it through AppUtils.
     */
    override fun openTelegramChat(item: String) {
        val chatString = "https://t.me/ExampleApp${if (item == "ru") "RU" else "EN"}"
        AppUtils.openUrl(chatString, context!!)
    }

    /**
     * The presenter is detached before the view hierarchy is torn down, since the view callbacks
     * it would call all go through requireView().
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * With a null context no chat opens. For a logged-in user, the stored name and email are set
     * as visitor info before the chat opens. The pre-chat form then requires email and name and
     * hides phone and department.
     */
    fun openLiveChat(context: Context?) {
        if (context != null) {
            val profileProvider: ProfileProvider? = Chat.INSTANCE.providers()?.profileProvider()

            if (App.userStore().isLoggedIn()) {
                val visitorInfo = VisitorInfo.builder()
                    .withName(App.userStore().userName())
                    .withEmail(App.userStore().userEmail())
                    .build()

                profileProvider?.setVisitorInfo(visitorInfo, null)
            }

            MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(
                    context, ChatConfiguration
                        .builder()
                        .withEmailFieldStatus(PreChatFormFieldStatus.REQUIRED)
                        .withNameFieldStatus(PreChatFormFieldStatus.REQUIRED)
                        .withPhoneFieldStatus(PreChatFormFieldStatus.HIDDEN)
                        .withDepartmentFieldStatus(PreChatFormFieldStatus.HIDDEN)
                        .build()
                )
        }

        FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).instanceId.addOnSuccessListener { }
    }

    /**
     * Re-reads every label from resources on each resume, so a language change made in another
     * screen shows up when the tab returns.
     */
    override fun onResume() {
        super.onResume()
        (context as? MainFragmentListener)?.onFragmentResumed()
        requireView().findViewById<AppCompatTextView>(R.id.tv_title_account)!!.text =
            AppUtils.getText(this, R.string.tab_title_account)
        requireView().findViewById<AppCompatTextView>(R.id.tv_refferal)!!.text =
            AppUtils.getText(this, R.string.refferal_id)
        requireView().findViewById<AppCompatTextView>(R.id.tv_verification)!!.text =
            AppUtils.getText(this, R.string.verification)
        requireView().findViewById<AppCompatTextView>(R.id.tv_aml_check)!!.text =
            AppUtils.getText(this, R.string.aml_check)
        requireView().findViewById<AppCompatTextView>(R.id.tv_settings)!!.text =
            AppUtils.getText(this, R.string.settings)
        requireView().findViewById<AppCompatTextView>(R.id.tv_support_account)!!.text =
            AppUtils.getText(this, R.string.support)
        requireView().findViewById<AppCompatTextView>(R.id.tv_about_account)!!.text =
            AppUtils.getText(this, R.string.about)
        val currentContext = requireContext()
        // If the package lookup throws, the version is treated as unknown instead of failing the
        // resume.
        val versionName: String? = try {
            currentContext.packageManager.getPackageInfo(currentContext.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Shows at most the first three parts of the version name
        requireView().findViewById<AppCompatTextView>(R.id.tv_about_version_account)!!.text =
            StringBuilder(AppUtils.getText(this, R.string.ver)).append(' ')
                .append(versionName
                    ?.split(".")
                    ?.let {
                        val version = StringBuilder()

                        for ((index, substring) in it.withIndex()) {
                            if (index == 3) {
                                break
                            }

                            if (index > 0) {
                                version.append(".")
                            }

                            version.append(substring)
                        }

                        version.toString()
                    }
                    ?: AppUtils.getText(this, R.string.unknown)).toString()
        requireView().findViewById<AppCompatTextView>(R.id.tv_feedback_telegram_account)!!.text =
            AppUtils.getText(this, R.string.leave_feedback_in_telegram)
        requireView().findViewById<AppCompatTextView>(R.id.tv_logout)!!.text =
            AppUtils.getText(this, R.string.logout)

        // Only when a network is connected or connecting does the presenter load the account.
        // Otherwise it is marked offline and the red snackbar is requested.
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            presenter.setNetworkAvailable(true)
            presenter.loadAccount(false)
        } else {
            presenter.setNetworkAvailable(false)
            showSnackbar(R.layout.custom_snackbar_red)
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity, instead of throwing.
     */
    private fun startActivityFromFragment(intent: Intent) {
        activity?.startActivity(intent)
    }

    /**
     * On reconnect the presenter reloads, then loads the account, and the green snackbar is shown.
     * On disconnect only the red snackbar is shown.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        var layoutID : Int = R.layout.custom_snackbar_red
        if (isConnected) {
            presenter.reload(requireContext())
            presenter.loadAccount(false)
            layoutID = R.layout.custom_snackbar_green
        }
        showSnackbar(layoutID)
    }

    /**
     * The snackbar is shown only for a logged-in user whose host context implements
     * MainFragmentListener; guests never see connectivity snackbars.
     */
    fun showSnackbar(layoutID: Int) {
        if (App.userStore().isLoggedIn() && context is MainFragmentListener)
            (context as MainFragmentListener).showSnackbar(layoutID)
    }
}
