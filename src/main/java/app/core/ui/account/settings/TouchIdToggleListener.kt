/*
 * Stores the switch's checked state as the biometric setting. This also runs when the checked
 * state is changed from code.
 */
package app.core.ui.account.settings

import android.widget.CompoundButton
import com.galtedex.App

/** The touch-ID switch turns unlocking by fingerprint on or off. */
object TouchIdToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        App.pinStorage().setBiometricEnabled(isChecked)
    }
}
