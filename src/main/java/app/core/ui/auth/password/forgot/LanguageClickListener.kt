/*
 * Shows the language picker. A choice is saved through LocaleManager, and the activity is
 * recreated so its views are built again in that language.
 */
package app.core.ui.auth.password.forgot

import android.view.View
import com.app.common.LanguagePicker
import com.app.common.LocaleManager
import com.galtedex.ui.auth.password.forgot.ForgotPasswordActivity

/** Lists the app's languages; picking another stores it and recreates the screen in it. */
class LanguageClickListener(private val activity: ForgotPasswordActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        LanguagePicker.show(activity) { language ->
            LocaleManager.getInstance(activity).setLanguage(language)
            activity.recreate()
        }
    }
}
