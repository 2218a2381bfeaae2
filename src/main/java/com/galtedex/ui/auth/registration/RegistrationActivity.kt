/*
 * Runs the registration screen. setupViews builds the tooltip, the loading indicator, the
 * presenter, the captcha helper, the policy links and the field listeners, and onResume applies
 * the password visibility again. Whether the three text fields are valid and the two checkboxes
 * are ticked is held in five shared Ref.BooleanRef flags, which are handed to the text watchers
 * and checkbox listeners. updateSignUpButton enables sign-up only when all five are true. Field
 * contents can arrive as intent extras, which setupViews reads and onResume removes, and the two
 * AsyncTask inner classes run the captcha network requests off the main thread.
 */
package com.galtedex.ui.auth.registration

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3GeetestUtils
import com.skydoves.balloon.Balloon
import com.view.metrics.DimensionUtils
import com.wang.avi.AVLoadingIndicatorView
import com.galtedex.App
import com.galtedex.android.R
import common.anim.view.helpers.AnimatorHelper
import common.app.api.ApiConfig
import common.app.data.LocaleManager
import common.app.data.http.HttpRequests
import common.app.ui.auth.signup.ArrowEndAction
import common.app.ui.auth.signup.GeetestListener
import common.app.ui.auth.signup.LanguageClickListener
import common.app.ui.auth.signup.PasswordInputFilter
import common.app.ui.auth.signup.PolicyClickListener
import common.app.ui.auth.signup.RegistrationPresenter
import common.app.ui.base.BaseActivity
import common.app.utils.android.ext.MarketActivityDao
import common.res.colors.ColorUtils
import g.l.a.a.a
import g.l.a.a.d
import g.l.a.a.e
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_registration.*
import org.json.JSONObject
import unnamed.FieldChangeListener
import unnamed.FieldTextWatcher
import unnamed.PolicyCheckedListener
import unnamed.ViewClickListener
import java.util.Locale
import java.util.regex.Pattern

class RegistrationActivity : BaseActivity(), RegistrationPresenter.View {

    val tag = "RegistrationActivity"

    /**
     * It is created on first access instead of at construction, because applicationContext is not
     * available until the activity is attached.
     */
    val localeStore by lazy {
        LocaleManager.getInstance(applicationContext)
    }

    var email = ""
    var password = ""
    var confirmPassword = ""
    val localeResponseHandler = LocaleResponseHandler()
    /**
     * It is bound to the main looper, so the delayed finish in onSignUpSuccess runs on the UI
     * thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    lateinit var presenter: RegistrationPresenter
    /**
     * These two are assigned in setupViews; reading them earlier, including from the AsyncTask
     * callbacks below, throws.
     */
    lateinit var gt3GeetestUtils: GT3GeetestUtils
    lateinit var gt3ConfigBean: GT3ConfigBean
    private lateinit var progressView: AVLoadingIndicatorView
    /**
     * Whether the password is shown as plain text; it is restored from the isShown extra and
     * applied in onResume.
     */
    var isShown = false
    /**
     * The same for the confirmation field, restored from confirmPasswordIsShown.
     */
    var confirmPasswordIsShown = false
    /**
     * It is built in setupViews and is nullable, so the click handler skips showing it when it was
     * never built.
     */
    var tooltip: Balloon? = null

    override fun getLayoutResId() = R.layout.activity_registration

    override fun setupViews() {
        // The tooltip for img_attention_question is set up once here: 16 dp padding on each side,
        // no arrow, 70% of the screen width, and tied to this activity's lifecycle so it does not
        // outlive it.
        val builder = Balloon.Builder(this)
        builder.textSize = 10F
        builder.cornerRadius = DimensionUtils.dpToPxFloat(this, 8F)
        builder.isVisibleArrow = false
        builder.text = getString(R.string.mono_reg_wrong_countries)
        builder.textColor = ColorUtils.resolveColor(R.color.mono_reg_top_error_color, this)
        builder.backgroundColor = ColorUtils.resolveColor(R.color.mono_reg_tooltip_bg_color, this)
        builder.textGravity = Gravity.START
        builder.paddingLeft = DimensionUtils.dpToPx(this, 16)
        builder.paddingTop = DimensionUtils.dpToPx(this, 16)
        builder.paddingRight = DimensionUtils.dpToPx(this, 16)
        builder.paddingBottom = DimensionUtils.dpToPx(this, 16)
        builder.arrowSize = DimensionUtils.dpToPx(this, 0)
        builder.widthRatio = 0.7F
        builder.lifecycleOwner = this
        tooltip = builder.build()

        // It is created without a parent; hideLoading later removes it from registration_content.
        progressView = AVLoadingIndicatorView(this)
        progressView.setIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary))
        progressView.setIndicator("BallSpinFadeLoaderIndicator")

        presenter = RegistrationPresenter(this, getRepository())

        // Each ViewClickListener gets a different index, 0 to 4, together with this activity, and
        // the index is the only argument that tells the instances apart.
        btnLogin.setOnClickListener(ViewClickListener(0, this))
        show_password.setOnClickListener(ViewClickListener(1, this))
        btnLang.setOnClickListener(LanguageClickListener(this))
        show_confirm_password.setOnClickListener(ViewClickListener(2, this))
        btnClose.setOnClickListener(ViewClickListener(3, this))
        button_sign_up.setOnClickListener(ViewClickListener(4, this))

        email = ""
        password = ""
        confirmPassword = ""

        val configuration = resources.configuration
        val locale = Locale(localeStore.getLanguage())
        configuration.setLocale(locale)

        // ConfigFetchTask and GeetestValidateTask read these lateinit fields, so they must be
        // assigned here before either task runs.
        gt3GeetestUtils = GT3GeetestUtils(this)
        gt3ConfigBean = GT3ConfigBean()
        gt3ConfigBean.g = 1
        gt3ConfigBean.e = false
        // The captcha endpoint comes from the app settings, not from ApiConfig.
        gt3ConfigBean.c = App.getInstance().getSettings().getCaptchaApiUrl()
        gt3ConfigBean.a = 15000
        gt3ConfigBean.b = 15000
        gt3ConfigBean.listener = GeetestListener(this@RegistrationActivity)
        gt3GeetestUtils.init(gt3ConfigBean)

        presenter.localeTask.execute()
        // The language button shows the label of the stored language code, in upper case.
        title_change_language.text =
            localeStore.getLanguageByCode(
                localeStore.getLanguage()
            ).label.uppercase()

        // findTitleItems returns one item per phrase found in title_policy; an empty result leaves
        // the title text as it is.
        val ar = findTitleItems(
            this.title_policy,
            localeStore.getLanguage(),
            R.color.colorPrimary
        )
        val context = title_policy.context
        var text: CharSequence = title_policy.text

        if (ar.size != 0) {
            // TextUtils.replace swaps the phrase everywhere in the text built so far, and text
            // keeps the result, so later items and the span search work on the rewritten string.
            for (item in ar) {
                if (item.e != null) {
                    val newText = "${item.e} ${item.c}"
                    text = TextUtils.replace(text, arrayOf(item.c), arrayOf<CharSequence>(newText))
                    item.a(newText)
                }
                if (item.f != null) {
                    val newText = "${item.c} ${item.c}"
                    text = TextUtils.replace(text, arrayOf(item.c), arrayOf<CharSequence>(newText))
                    item.a(newText)
                }
            }

            // The SpannableString is made from the final text on the first pass only, and every
            // match of every item adds its span to that same instance.
            var string: SpannableString? = null
            for (autoLinkItem in ar) {

                if (string == null) {
                    string = SpannableString.valueOf(text)
                }
                val spannable = string!!

                // The phrase is quoted so its characters match literally and not as regex syntax.
                // Matching runs on text, which holds the same characters as spannable, so the
                // offsets line up.
                val matcher = Pattern.compile(Pattern.quote(autoLinkItem.c)).matcher(text)

                while (matcher.find()) {
                    val start = matcher.start()
                    if (start >= 0) {
                        val linkText = autoLinkItem.c ?: continue
                        // For a phrase of length 14 found at 20, the span covers 20 up to 34, with
                        // 34 excluded.
                        val end = linkText.length + start

                        val spanUnderlineSpans = spannable.getSpans(
                            start,
                            end,
                            e::class.java
                        )

                        // Existing spans are replaced only when they lie fully inside the new one
                        var spKey = true

                        for (underlineSpan in spanUnderlineSpans) {
                            val spanStart = spannable.getSpanStart(underlineSpan)
                            val spanEnd = spannable.getSpanEnd(underlineSpan)

                            // For a new span at 20..34, an old span at 22..30 is removed, while an
                            // old span at 15..25 stops the loop and this match gets no new span.
                            if (start <= spanStart && end >= spanEnd) {
                                spannable.removeSpan(underlineSpan)
                            } else {
                                spKey = false
                                break
                            }
                        }

                        if (!spKey) {
                            continue
                        }

                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
                        // span.
                        spannable.setSpan(
                            e(context, autoLinkItem),
                            start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            // string is not null here, because ar had at least one item and so the loop ran at
            // least once.
            this.title_policy.text = string
            val movementMethod = this.title_policy.movementMethod

            // A movement method is installed only when links are clickable and the current one is
            // not already a d. One d instance is created the first time it is needed, kept in d.a
            // and reused.
            if ((null == movementMethod || movementMethod !is d) && title_policy.linksClickable) {
                if (d.a == null) {
                    d.a = d()
                }
                this.title_policy.movementMethod = d.a!!
            }
        }

        // The extras are read only when email is present, and the two visibility flags keep their
        // current values if their keys are missing; onResume removes these same keys.
        if (intent.hasExtra("email")) {
            login_input_email.setText(intent.getStringExtra("email"))
            login_input_password.setText(intent.getStringExtra("password"))
            login_input_confirm_password.setText(intent.getStringExtra("confirmPassword"))
            button_policy.setChecked(intent.getBooleanExtra("policy", false))
            button_warning.setChecked(intent.getBooleanExtra("warning", false))
            isShown = intent.getBooleanExtra("isShown", isShown)
            confirmPasswordIsShown =
                intent.getBooleanExtra("confirmPasswordIsShown", confirmPasswordIsShown)
        }

        // Each flag is a Ref.BooleanRef, so one mutable box can be handed to several listeners and
        // a change made through one of them is seen by all.
        val isEmailValid = Ref.BooleanRef()
        isEmailValid.element = false
        val isPasswordValid = Ref.BooleanRef()
        isPasswordValid.element = false
        val isConfirmPasswordValid = Ref.BooleanRef()
        isConfirmPasswordValid.element = false
        val isPolicyChecked = Ref.BooleanRef()
        isPolicyChecked.element = false
        val isWarningChecked = Ref.BooleanRef()
        isWarningChecked.element = false

        isPolicyChecked.element = button_policy.isChecked
        isWarningChecked.element = button_warning.isChecked
        // The starting values follow the restored content. The email must pass isValidEmail after
        // trimming, and each password only has to be non-blank with at least 8 characters, which
        // is looser than FieldValidator. Eight spaces, for example, are blank and count as invalid
        // despite their length.
        isEmailValid.element =
            MarketActivityDao.AppUtils.isValidEmail(login_input_email.text?.trim().toString())
        isPasswordValid.element =
            if (login_input_password.text?.isBlank() == true) {
                false
            } else {
                (login_input_password.text?.length ?: 0) >= 8
            }
        isConfirmPasswordValid.element =
            if (login_input_confirm_password.text?.isBlank() == true) {
                false
            } else {
                (login_input_confirm_password.text?.length ?: 0) >= 8
            }

        // Indexes 0, 1 and 2 stand for email, password and confirmation, the same numbering
        // FieldValidator uses.
        login_input_email.setFocusChangeAction(FieldChangeListener(0, this))
        login_input_password.setFocusChangeAction(FieldChangeListener(1, this))
        login_input_confirm_password.setFocusChangeAction(FieldChangeListener(2, this))

        // Each checkbox listener receives its own flag first, followed by the other four.
        button_policy.setOnCheckedChangeListener(
            PolicyCheckedListener(
                0,
                this,
                isPolicyChecked,
                isEmailValid,
                isPasswordValid,
                isConfirmPasswordValid,
                isWarningChecked
            )
        )
        button_warning.setOnCheckedChangeListener(
            PolicyCheckedListener(
                1,
                this,
                isWarningChecked,
                isEmailValid,
                isPasswordValid,
                isConfirmPasswordValid,
                isPolicyChecked
            )
        )

        // Each text watcher likewise receives its own field's flag first and then the other four,
        // the same boxes the checkbox listeners hold.
        login_input_email.addTextChangedCallback(
            FieldTextWatcher
                (
                0,
                this,
                isEmailValid,
                isPasswordValid,
                isConfirmPasswordValid,
                isPolicyChecked,
                isWarningChecked
            )
        )
        login_input_password.addTextChangedCallback(
            FieldTextWatcher
                (
                1,
                this,
                isPasswordValid,
                isEmailValid,
                isConfirmPasswordValid,
                isPolicyChecked,
                isWarningChecked
            )
        )
        login_input_confirm_password.addTextChangedCallback(
            FieldTextWatcher
                (
                2,
                this,
                isConfirmPasswordValid,
                isEmailValid,
                isPasswordValid,
                isPolicyChecked,
                isWarningChecked
            )
        )

        // These are the same checks as above, computed as plain booleans so the sign-up button
        // starts in the state that the restored fields and checkboxes imply.
        val policyChecked = button_policy.isChecked
        val warningChecked = button_warning.isChecked
        val emailValid =
            MarketActivityDao.AppUtils.isValidEmail(login_input_email.text?.trim().toString())
        val passwordValid =
            if (login_input_password.text?.isBlank() == true) {
                false
            } else {
                (login_input_password.text?.length ?: 0) >= 8
            }
        val confirmPasswordValid =
            if (login_input_confirm_password.text?.isBlank() == true) {
                false
            } else {
                (login_input_confirm_password.text?.length ?: 0) >= 8
            }
        updateSignUpButton(
            emailValid,
            passwordValid,
            confirmPasswordValid,
            policyChecked,
            warningChecked
        )

        // Both password fields get the same two filters: a PasswordInputFilter bound to the
        // field's input, then a 30-character cap that matches the upper bound FieldValidator
        // reports.
        val passFilters = ArrayList<InputFilter>()
        val spaceFilter = PasswordInputFilter(login_input_password.input)
        val lengthFilter = InputFilter.LengthFilter(30)
        passFilters.add(spaceFilter)
        passFilters.add(lengthFilter)
        login_input_password.setFilters(passFilters.toTypedArray())

        val confFilters = ArrayList<InputFilter>()
        confFilters.add(PasswordInputFilter(login_input_confirm_password.input))
        confFilters.add(InputFilter.LengthFilter(30))
        login_input_confirm_password.setFilters(confFilters.toTypedArray())

        // These validators run alongside the FieldTextWatcher callbacks; they only set error
        // messages, while the watchers are the ones holding the validity flags.
        login_input_email.addTextChangedAction(FieldValidator(0, this))
        login_input_password.addTextChangedAction(FieldValidator(1, this))
        login_input_confirm_password.addTextChangedAction(FieldValidator(2, this))

        img_attention_question.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The dropdown is shifted sideways by the clicked view's left coordinate and not
                // moved vertically.
                tooltip?.showAsDropDown(
                    img_attention_question,
                    view.left,
                    0
                )
            }
        }
        )
    }

    /**
     * Clears the presenter's reference to this activity once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }

    /**
     * The long toast is shown first, and finish is posted on the main handler to run 500 ms later.
     */
    override fun onSignUpSuccess() {
        Toast.makeText(
            this,
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.sign_up_success),
            Toast.LENGTH_LONG
        ).show()
        mainHandler.postDelayed({ this@RegistrationActivity.finish() }, 500)
    }

    override fun showError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Undoes the loading state: it hides the click blocker, removes the blur from
     * registration_content, detaches progressView and re-enables sign-up without checking the
     * validity flags again.
     */
    override fun hideLoading() {
        click_blocker.visibility = View.GONE
        jp.wasabeef.blurry.Blurry.delete(registration_content)
        registration_content.removeView(progressView)
        button_sign_up.isEnabled = true
    }

    /**
     * Sign-up is enabled only when all five values are true. A single false disables it, so a
     * valid form with the warning box unticked stays disabled.
     */
    fun updateSignUpButton(
        emailValid: Boolean,
        passwordValid: Boolean,
        confirmPasswordValid: Boolean,
        policyChecked: Boolean,
        warningChecked: Boolean
    ) {
        button_sign_up.isEnabled = emailValid &&
                confirmPasswordValid &&
                passwordValid &&
                policyChecked &&
                warningChecked
    }

    override fun onBackPressed() {
        overridePendingTransition(-1, -1)
        super.onBackPressed()
        overridePendingTransition(-1, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The helper runs before super.onCreate, ahead of whatever the base class does during
        // creation.
        MarketActivityDao.AppUtils.prepareActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Extras are used only once. When any of the five keys is present, all seven keys are
        // removed, so a later resume without new extras takes the else branch and clears both
        // password fields.
        if (intent.hasExtra("email") || intent.hasExtra("password") || intent.hasExtra("confirmPassword") || intent.hasExtra(
                "policy"
            ) || intent.hasExtra("warning")
        ) {
            intent.removeExtra("email")
            intent.removeExtra("password")
            intent.removeExtra("confirmPassword")
            intent.removeExtra("policy")
            intent.removeExtra("warning")
            intent.removeExtra("isShown")
            intent.removeExtra("confirmPasswordIsShown")
        } else {
            login_input_password.text?.clear()
            login_input_confirm_password.text?.clear()
        }
        // The text is saved before the transformation method changes and written back afterwards,
        // so the password survives the switch; the confirmation field below gets the same
        // treatment.
        var text: String =
            login_input_password.text.toString()

        if (isShown) {
            show_password.setImageResource(R.drawable.icon_show_password)
            login_input_password.setTransformationMethod(
                HideReturnsTransformationMethod.getInstance()
            )
        } else {
            show_password.setImageResource(R.drawable.icon_hide_password)
            login_input_password.setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            )
        }
        login_input_password.setText(text)
        login_input_password.resetErrorState()
        login_input_email.resetErrorState()
        text = login_input_confirm_password.text.toString()
        if (confirmPasswordIsShown) {
            show_confirm_password.setImageResource(R.drawable.icon_show_password)
            login_input_confirm_password.setTransformationMethod(
                HideReturnsTransformationMethod.getInstance()
            )
        } else {
            show_confirm_password.setImageResource(R.drawable.icon_hide_password)
            login_input_confirm_password.setTransformationMethod(
                PasswordTransformationMethod.getInstance()
            )
        }
        login_input_confirm_password.setText(text)
        login_input_confirm_password.resetErrorState()
        login_input_email.resetErrorState()
    }

    override fun onStart() {
        // The helper is notified before the base class handles the start, and onStop keeps the
        // same order.
        MarketActivityDao.AppUtils.onActivityStarted(this)
        super.onStart()
    }

    override fun onStop() {
        MarketActivityDao.AppUtils.onActivityStopped(this)
        super.onStop()
    }

    /**
     * Builds one pattern item that matches either policy phrase for lang, set up with colorResId
     * and a PolicyClickListener, and expands it into one item per match in the view's text. Any
     * language other than ru gets the English phrases.
     */
    private fun findTitleItems(
        textView: TextView,
        lang: String,
        colorResId: Int
    ): ArrayList<a> {
        val autoLinkItems = ArrayList<a>()
        val text = textView.text

        val str =
            when (lang) {
                "en" -> "Terms of Service|Privacy Policy"
                "ru" -> "Условиями использования|Политикой конфиденциальности"
                else -> "Terms of Service|Privacy Policy"
            }
        val pattern =
            Pattern.compile(str)
        val autoLinkItem = a(pattern)
        autoLinkItem.g =
            ContextCompat.getColor(this, colorResId)
        autoLinkItem.h =
            ContextCompat.getColor(this, colorResId)
        autoLinkItem.i = 0F
        autoLinkItem.j = false
        autoLinkItem.m =
            PolicyClickListener(
                this
            )
        autoLinkItems.add(autoLinkItem)

        // Each pattern link is replaced by one link per match found in the text
        var index = 0
        // size counts only the items not yet visited. After removeAt, the next item moves into
        // index, so index is not advanced, and the items appended at the end are never scanned.
        // Trace: [P] with two matches becomes [P, m1, m2], then [m1, m2] with size 0, and the loop
        // ends.
        var size = autoLinkItems.size

        while (index < size) {
            val item = autoLinkItems[index]
            val targetRegex = item.d
            if (targetRegex != null) {
                val matcher = targetRegex.matcher(text)
                while (matcher.find()) {
                    // A new item is built from the pattern item and given the substring that
                    // matched.
                    val newAutoLinkItem = a(item)
                    newAutoLinkItem.a(
                        text
                            .subSequence(
                                matcher.start(),
                                matcher.end()
                            )
                            .toString()
                    )
                    autoLinkItems.add(newAutoLinkItem)
                }
                autoLinkItems.removeAt(index)
                size--
                continue
            }
            index++
        }

        return autoLinkItems
    }

    /**
     * An inner class, so it reaches this activity's captcha fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ConfigFetchTask : AsyncTask<Void, Void, JSONObject?>() {
        /**
         * Fetches the captcha init JSON on a background thread; if the response fails to parse,
         * the stack trace is printed and null is returned.
         */
        override fun doInBackground(vararg params: Void?): JSONObject? {
            val response = HttpRequests.requestGet(ApiConfig.getCaptchaInitUrl())
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonObject
        }

        /**
         * Runs on the main thread and stores the result in gt3ConfigBean even when it is null,
         * then calls gt3GeetestUtils.a(); both lateinit fields must already be set.
         */
        override fun onPostExecute(jsonObject: JSONObject?) {
            Log.i(tag, "RequestAPI1-->onPostExecute: $jsonObject")
            gt3ConfigBean.api1Json = jsonObject
            gt3GeetestUtils.a()
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class GeetestValidateTask : AsyncTask<String, Void, String?>() {
        override fun doInBackground(vararg params: String?): String? {
            var response: String? = null
            // Nothing is posted when the first parameter is null or empty, and the task then
            // returns null.
            if (!TextUtils.isEmpty(params[0])) {
                response = HttpRequests.requestPost("https://api.geetest.com/validate.php", params[0])
            }
            return response
        }

        /**
         * c() is called whatever the response is, including null.
         */
        override fun onPostExecute(o: String?) {
            Log.i(tag, "RequestAPI2-->onPostExecute: $o")
            gt3GeetestUtils.c()
        }
    }

    companion object {

        /**
         * Rotates the arrow to 180 degrees for up and to 360 for down, and hands the view and both
         * colors to ArrowEndAction to run when the animation ends.
         */
        fun animateArrow(
            activity: RegistrationActivity,
            img: ImageView, title: TextView,
            up: Boolean, colorRes: Int = R.color.goldSecondary, unColorRes: Int =
                R.color.black
        ) {
            // A rotation of 360 or more is reset to 0 first. After a down animation leaves the
            // arrow at 360, the next up call therefore turns it from 0 to 180.
            if (img.rotation >= 360) {
                img.rotation = 0f
            }
            AnimatorHelper.prepare(img.animate().rotation(if (up) 180f else 360f)).withEndAction(
            ArrowEndAction(
            img, activity, up, colorRes, unColorRes)
            )
        }
    }
}
