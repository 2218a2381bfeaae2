/*
 * Answers the biometric prompt on the PIN screen. A success ends the screen as unlocked. An error
 * only shows the auth button again and leaves the screen open.
 */
package core.app.ui.auth.pin

import android.app.Activity
import androidx.biometric.BiometricPrompt
import com.galtedex.App
import com.galtedex.ui.account.pincode.PinCodeActivity

/**
 * The biometric prompt's answer on the PIN screen: a recognised finger unlocks like the right PIN
 * (attempts reset, RESULT_OK); an error or a cancel leaves the PIN pad to be used.
 */
class AuthCallback(private val activity: PinCodeActivity) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Reset before finishing, so a biometric unlock clears any wrong PIN tries counted so far.
        App.appComponent().preferences().setPinAttempts(0)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        activity.findViewById<android.view.View>(com.galtedex.android.R.id.auth_button)?.visibility =
            android.view.View.VISIBLE
    }
}
