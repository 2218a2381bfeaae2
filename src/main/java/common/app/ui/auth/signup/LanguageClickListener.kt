/*
 * Opens the language picker from the registration screen and applies a pick in this order: saved
 * locally, passed to the screen's locale handler, then the screen rebuilt.
 */
package common.app.ui.auth.signup

import android.view.View
import com.app.common.LanguagePicker
import com.app.common.LocaleManager
import com.galtedex.ui.auth.registration.RegistrationActivity

/** Lists the app's languages; picking another stores it, tells the server and recreates the screen. */
class LanguageClickListener(private val activity: RegistrationActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        LanguagePicker.show(activity) { language ->
            LocaleManager.getInstance(activity).setLanguage(language)
            activity.localeResponseHandler.execute(language.code)
            // Recreating last lets the new screen load its texts in the language just saved.
            activity.recreate()
        }
    }
}
