/*
 * Shows a four-digit PIN keypad that sets a new PIN (typed twice), checks the stored PIN to unlock
 * or to turn the PIN off, or offers biometric unlock. setupViews reads the mode from the "state"
 * extra, wires each key and the delete, skip and auth views to a PinCodeClickListener, and picks
 * the title. handlePinDigit takes one digit at a time, lights one dot per digit and judges the
 * entry once four digits are in. Failures go to showPinError, which counts attempts in
 * preferences, shakes the dots and clears them when the shake ends. The result stays
 * RESULT_CANCELED unless a success path sets RESULT_OK before finishing.
 */
package com.galtedex.ui.account.pincode

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.galtedex.App
import com.galtedex.android.R

import core.app.AppHost
import core.app.ui.auth.pin.AuthCallback
import core.app.ui.auth.pin.PaletteFillAdapter
import core.app.ui.base.BaseActivity
import core.app.util.extensions.context.strings.localizedFormattedString
import core.app.util.extensions.context.strings.localizedString

import java.lang.ref.WeakReference

import unnamed.PinCodeClickListener

/**
 * The same instance serves every mode; the state field decides how a full four-digit entry is
 * judged and how back navigation behaves.
 */
class PinCodeActivity : BaseActivity() {

    companion object {
        // Values of the "state" extra
        const val SET_PINCODE = 4
        const val ENTER_PINCODE = 2
        const val DISABLE_PINCODE = 3
        const val INITIAL_STATE = 0
        const val SKIP_PINCODE = 53
        const val ON_UNLOCK_APP = 1


        @JvmStatic
        fun handlePinDigit(activity: PinCodeActivity, digit: String) {
            // The dot is chosen from the length before the new digit is appended. For example,
            // with "12" already typed the length is 2, so the third dot lights and pin becomes
            // "12x".
            when (activity.pin.length) {
                0 -> activity.findViewCached<AppCompatImageView>(R.id.pin_icon_one)!!.setImageResource(
                    R.drawable.pin_point_selected
                )
                1 -> activity.findViewCached<AppCompatImageView>(R.id.pin_icon_two)!!.setImageResource(
                    R.drawable.pin_point_selected
                )
                2 -> activity.findViewCached<AppCompatImageView>(R.id.pin_icon_three)!!.setImageResource(
                    R.drawable.pin_point_selected
                )
                3 -> activity.findViewCached<AppCompatImageView>(R.id.pin_icon_four)!!.setImageResource(
                    R.drawable.pin_point_selected
                )
            }
            activity.pin = "${activity.pin}$digit"

            // The entry is judged only at exactly four digits. Shorter entries just accumulate,
            // and pin is emptied again only by clearPinDots.
            if (activity.pin.length == 4) {
                when (activity.state) {
                    DISABLE_PINCODE -> {
                        // A match resets the attempt counter and replaces the stored PIN with an
                        // empty one. An empty stored PIN is what the entry modes below treat as
                        // "no PIN", and what showPinError treats as "don't count attempts".
                        if (App.pinStorage().getPinCode() == activity.pin) {

                            App.appComponent().preferences().setPinAttempts(0)
                            App.pinStorage().savePinCode("")
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        } else {
                            activity.showPinError()
                        }
                    }

                    ENTER_PINCODE, ON_UNLOCK_APP -> {
                        // No stored PIN: nothing to check against
                        if (App.pinStorage().getPinCode().isNullOrBlank()) {
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }

                        // The attempt counter is reset only when unlocking the app. A correct
                        // entry in ENTER_PINCODE finishes without touching it.
                        if (App.pinStorage().getPinCode() == activity.pin) {
                            if (activity.state == ON_UNLOCK_APP)
                                App.appComponent().preferences().setPinAttempts(0)
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        } else {
                            activity.showPinError()
                        }
                    }

                    else -> {
                        // This branch covers SET_PINCODE, INITIAL_STATE and every other state
                        // value. The first full entry is kept in firstPin, and the dots are
                        // cleared so the same PIN can be typed again for confirmation.
                        if (activity.firstPin.isEmpty()) {
                            activity.firstPin = activity.pin
                            activity.findViewCached<TextView>(R.id.title_pin_code)!!.text =
                                activity.localizedString(R.string.repeate_pin_code)
                            activity.clearPinDots()
                        } else if (activity.firstPin != activity.pin) {
                            activity.showPinError()
                            if (activity.state == SET_PINCODE || activity.state == INITIAL_STATE) {
                                activity.findViewCached<TextView>(R.id.title_pin_code)!!.text =
                                    activity.localizedString(R.string.set_pin_code)
                                activity.firstPin = ""
                            }
                        } else {
                            // The PIN is saved and switched on only when both entries are equal.
                            App.pinStorage().savePinCode(activity.firstPin)
                            App.pinStorage().setPinCodeEnabled(true)

                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun showToast(activity: PinCodeActivity, message: String): Any =
            try {
                Toast
                    .makeText(activity, message, Toast.LENGTH_SHORT)
                    .apply {
                        show()
                    }
            } catch (e: IllegalStateException) {
                Log.e(PinCodeActivity::class.java.simpleName, e.localizedMessage)
            }
    }

    /**
     * Created in setupViews and used by startBiometricAuth, so onResume must come after setupViews
     * has run.
     */
    lateinit var biometricPrompt: BiometricPrompt

    /**
     * A new SpringAnimation is built on every showPinError call, so each end listener is attached
     * to the animation of that one error.
     */
    lateinit var errorAnimation: SpringAnimation

    override fun layout() = R.layout.dialog_pin_code

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sees it while it builds the activity.
        isDialog = true
        super.onCreate(savedInstanceState)
    }

    /**
     * Keyed by view id. A null lookup is stored as well, but it is looked up again on the next
     * call because only a non-null cached value is reused.
     */
    val viewCache = HashMap<Int, View?>()

    override fun setupViews() {
        // The default result is cancel, so closing the screen any way other than a success path
        // reports failure to the caller.
        setResult(Activity.RESULT_CANCELED)
        (App.appHost() as AppHost).pinScreenShown = true

        // The biometric callback runs on the main thread, so AuthCallback can touch views
        // directly.
        val executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor, AuthCallback(this))

        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Each key gets its own code for PinCodeClickListener. setTapFeedback then replaces any
        // touch listener on the key with the highlight effect.
        findViewCached<AppCompatTextView>(R.id.pin_tap_one)!!.apply {
            setOnClickListener(PinCodeClickListener(4, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_two)!!.apply {
            setOnClickListener(PinCodeClickListener(5, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_three)!!.apply {
            setOnClickListener(PinCodeClickListener(6, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_four)!!.apply {
            setOnClickListener(PinCodeClickListener(7, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_five)!!.apply {
            setOnClickListener(PinCodeClickListener(8, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_six)!!.apply {
            setOnClickListener(PinCodeClickListener(9, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_seven)!!.apply {
            setOnClickListener(PinCodeClickListener(10, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_eight)!!.apply {
            setOnClickListener(PinCodeClickListener(11, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_nine)!!.apply {
            setOnClickListener(PinCodeClickListener(12, this@PinCodeActivity))
            setTapFeedback(this)
        }
        findViewCached<AppCompatTextView>(R.id.pin_tap_zero)!!.apply {
            setOnClickListener(PinCodeClickListener(0, this@PinCodeActivity))
            setTapFeedback(this)
        }

        // The delete key gets a click code like the digits, but its touch feedback comes from
        // PaletteFillAdapter instead of setTapFeedback.
        findViewCached<AppCompatImageView>(R.id.delete_number)!!.apply {
            setOnClickListener(
                PinCodeClickListener(1, this@PinCodeActivity)
            )
            setOnTouchListener(PaletteFillAdapter(this@PinCodeActivity))
        }

        findViewCached<TextView>(R.id.skip_pin)!!.apply { setOnClickListener(
            PinCodeClickListener(2, this@PinCodeActivity)
        ) }
        findViewCached<TextView>(R.id.auth_button)!!.apply {
            setOnClickListener(
                PinCodeClickListener(3, this@PinCodeActivity)
            )
        }

        // With no extras the state keeps its default of -1 and falls into the entry branch below.
        // With extras but no "state" key, Bundle.getInt returns 0, which is INITIAL_STATE.
        intent?.extras?.let { state = it.getInt("state") }

        (findViewCached<ConstraintLayout>(R.id.container_pin)!!).apply {
            // All children of container_pin start enabled; only the entry branch below turns them
            // off again.
            for (i in 0 until childCount) {
                getChildAt(i).isEnabled = true
            }
        }

        when (state) {
            INITIAL_STATE -> {
                findViewCached<TextView>(R.id.title_pin_code)!!.text = localizedString(R.string.set_pin_code)
                findViewCached<TextView>(R.id.skip_pin)!!.text = localizedString(R.string.skip)
                findViewCached<TextView>(R.id.skip_pin)!!.visibility = View.VISIBLE
            }

            DISABLE_PINCODE -> {
                findViewCached<TextView>(R.id.title_pin_code)!!.text =
                    localizedString(R.string.enter_pin_code_for_disable)
                findViewCached<TextView>(R.id.skip_pin)!!.visibility = View.GONE
            }

            SET_PINCODE -> {
                findViewCached<TextView>(R.id.title_pin_code)!!.text = localizedString(R.string.set_pin_code)
                findViewCached<TextView>(R.id.skip_pin)!!.visibility = View.GONE
            }

            else -> {
                // The title depends on biometric readiness. It uses the combined prompt only when
                // biometrics report BIOMETRIC_SUCCESS and the device maker is not in
                // blockedManufacturers. It uses the alternative biometric title when they are
                // ready on a listed maker, and plain PIN text otherwise.
                if (App.pinStorage().isBiometricEnabled()) {
                    val canAuthenticate = BiometricManager.from(this).canAuthenticate()
                    if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS && !blockedManufacturers.contains(
                            Build.MANUFACTURER
                        )
                    ) {
                        findViewCached<TextView>(R.id.title_pin_code)!!.text =
                            localizedString(R.string.enter_your_pin_code_and_biometric)
                    } else if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
                        findViewCached<TextView>(R.id.title_pin_code)!!.text =
                            localizedString(R.string.enter_your_pin_code_and_touch_id)
                    } else {
                        findViewCached<TextView>(R.id.title_pin_code)!!.text =
                            localizedString(R.string.enter_your_pin_code)
                    }
                } else {
                    findViewCached<TextView>(R.id.title_pin_code)!!.text = localizedString(R.string.enter_your_pin_code)
                }

                // The entry modes, including SKIP_PINCODE and -1, hide the skip option and disable
                // every child of container_pin.
                findViewCached<TextView>(R.id.skip_pin)!!.visibility = View.GONE
                (findViewCached<ConstraintLayout>(R.id.container_pin)!!).apply {
                    for (i in 0 until childCount) {
                        getChildAt(i).isEnabled = false
                    }
                }
            }
        }

        findViewCached<TextView>(R.id.auth_button)!!.isEnabled = true
        LayoutTransition().setAnimateParentHierarchy(false)

        // SKIP_PINCODE finishes at once with RESULT_OK unless the "preference_is_locked"
        // preference is true. In that case the screen stays up as a normal entry screen, set up by
        // the else branch above.
        if (state == SKIP_PINCODE) {

            if (!App.appComponent().preferences().sharedPreferences.getBoolean("preference_is_locked", false)) {
                setResult(Activity.RESULT_OK)

                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back from an entry mode closes every activity in the task, so the protected screens
        // underneath cannot be reached. The set and disable modes just close this screen.
        if (!listOf(INITIAL_STATE, DISABLE_PINCODE, SET_PINCODE, SET_PINCODE).contains(state)) {
            Log.e("SPLINT", "finishAffinity")
            finishAffinity()
        }

        super.onBackPressed()
    }

    /**
     * The digits typed so far. handlePinDigit appends to it and clearPinDots empties it.
     */
    var pin: String = ""
    /**
     * The first of the two entries in the set-PIN flow. An empty value means the next full entry
     * is the first one.
     */
    var firstPin: String = ""
    /**
     * Overwritten from the "state" extra in setupViews. The value -1 matches no constant, so it is
     * handled like the entry modes.
     */
    var state: Int = -1
    val blockedManufacturers: List<String> = listOf("OnePlus")


    @SuppressLint("ClickableViewAccessibility")
    fun setTapFeedback(view: TextView) {
        // Returning false leaves the event unconsumed, so the view's click listener still receives
        // the tap.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        view.background =
                            view.resources.getDrawable(R.drawable.pin_letter_background, null)
                        view.setTextColor(
                            ContextCompat.getColor(
                                v.context,
                                R.color.text_color_8
                            )
                        )
                    }

                    MotionEvent.ACTION_UP -> {
                        // Handler() binds to the current thread's looper, which here is the main
                        // thread. The 100 ms delay keeps the pressed look visible briefly after
                        // release.
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                view.setTextColor(ContextCompat.getColor(v.context, R.color.text_color_1))
                                view.background = view.resources.getDrawable(
                                    R.drawable.pin_letter_background_unselected,
                                    null
                                )
                            }
                        }, 100)
                    }
                }

                return false
            }

        })
    }

    override fun onResume() {
        super.onResume()


        // The prompt is shown on every resume in the entry modes, including a return from the
        // background, as long as biometrics are enabled in pin storage.
        if (state == ENTER_PINCODE || state == ON_UNLOCK_APP) {
            if (App.pinStorage().isBiometricEnabled())
                startBiometricAuth()
        }
    }


    @SuppressLint("StringFormatInvalid")
    fun startBiometricAuth() {
        val biometricPromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(localizedString(R.string.biometric_title))
            .setSubtitle(localizedString(R.string.biometric_subtitle))
            .setDescription(localizedString(R.string.biometric_description))
            .setConfirmationRequired(false)
            .setNegativeButtonText(localizedString(R.string.use_password))
            .build()


        val canAuthenticate = BiometricManager.from(this).canAuthenticate()

        // If biometrics are not ready, nothing is shown and the auth button stays visible for the
        // PIN path.
        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            findViewCached<TextView>(R.id.auth_button)!!.visibility = View.INVISIBLE
            biometricPrompt.authenticate(biometricPromptInfo)
        }
    }

    @SuppressLint("ResourceType")
    fun showPinError() {
        var finish = false

        // Attempts are counted only while a non-empty PIN is stored. During set-PIN confirmation,
        // with none stored yet, a mismatch only shakes the dots.
        if (App.pinStorage().getPinCode().isNotEmpty()) {
            App.appComponent().preferences().setPinAttempts(App.appComponent().preferences().getPinAttempts() + 1)

            // The counter is read after the increment. For example, a stored count of 3 becomes 4,
            // so the toast reports 5 - 4 = 1 attempt left; a count of 4 becomes 5, which clears
            // pin storage and resets the count.
            if (App.appComponent().preferences().getPinAttempts() >= 5) {
                Toast.makeText(
                    this,
                    localizedString(R.string.too_many_attempts),
                    Toast.LENGTH_SHORT
                ).apply { show() }

                App.pinStorage().clear()
                App.appComponent().preferences().setPinAttempts(0)
                // The finish is deferred to the animation end listener so the shake and the toast
                // are seen before the screen closes.
                finish = true

            } else {
                Toast.makeText(
                    this,
                    localizedFormattedString(
                        R.string.attempts_left,
                        5 - App.appComponent().preferences().getPinAttempts()
                    ),
                    Toast.LENGTH_SHORT
                ).apply { show() }
            }
        }

        findViewCached<AppCompatImageView>(R.id.pin_icon_one)!!.setImageResource(R.drawable.pin_point_error)
        findViewCached<AppCompatImageView>(R.id.pin_icon_two)!!.setImageResource(R.drawable.pin_point_error)
        findViewCached<AppCompatImageView>(R.id.pin_icon_three)!!.setImageResource(R.drawable.pin_point_error)
        findViewCached<AppCompatImageView>(R.id.pin_icon_four)!!.setImageResource(R.drawable.pin_point_error)
        errorAnimation =
            SpringAnimation(findViewCached<LinearLayout>(R.id.body_pin_code_point)!!, DynamicAnimation.X)

        // The final position is the row's current x and the start velocity is 500, so the dots
        // swing sideways and settle back. The low damping ratio of 0.2 makes them oscillate a few
        // times.
        SpringForce().apply {
            setFinalPosition(findViewCached<LinearLayout>(R.id.body_pin_code_point)!!.x)
            setDampingRatio(0.2f)
            setStiffness(1500f)
        }.also { errorAnimation.setSpring(it) }
        errorAnimation.setStartVelocity(500f)

        val weakReference = WeakReference(this@PinCodeActivity)
        val activity = weakReference.get()
        if (activity != null) {

            val endListener = object : DynamicAnimation.OnAnimationEndListener {
                override fun onAnimationEnd(
                    animation: DynamicAnimation<*>?,
                    canceled: Boolean,
                    value: Float,
                    velocity: Float
                ) {
                    // The dots and pin are cleared only once the shake ends. Until then the four
                    // error dots stay shown.
                    activity.clearPinDots()
                    if (finish)
                        activity.finish()
                }
            }
            activity.errorAnimation.addEndListener(endListener)
        }

        val v =
            (getSystemService("vibrator") as Vibrator)

        // VibrationEffect exists from API 26; older versions use the deprecated duration-only
        // call, also 300 ms.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(300)
        }

        errorAnimation.start()
    }

    override fun onDestroy() {
        (App.appHost() as AppHost).pinScreenShown = false
        super.onDestroy()
    }

    fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        // The cast is unchecked: the caller's type argument is trusted, and a wrong type fails
        // only where the result is used as that type.
        return view as T?
    }

    fun clearPinDots() {
        // Emptying pin here is what lets a new four-digit entry start after an error or after the
        // first entry of the set flow.
        pin = ""
        findViewCached<AppCompatImageView>(R.id.pin_icon_one)?.setImageResource(R.drawable.pin_point_unselected)
        findViewCached<AppCompatImageView>(R.id.pin_icon_two)?.setImageResource(R.drawable.pin_point_unselected)
        findViewCached<AppCompatImageView>(R.id.pin_icon_three)?.setImageResource(R.drawable.pin_point_unselected)
        findViewCached<AppCompatImageView>(R.id.pin_icon_four)?.setImageResource(R.drawable.pin_point_unselected)
    }
}
