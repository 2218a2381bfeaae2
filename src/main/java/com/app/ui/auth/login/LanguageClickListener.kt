/*
 * Opens the language picker on a tap and passes the chosen language to LoginActivity.applyLanguage
 * as a LocaleChangedEvent.
 */
package com.app.ui.auth.login

import android.view.View
import com.app.common.LanguagePicker
import com.app.common.LocaleManager
import com.galtedex.ui.auth.login.LoginActivity

/** Lists the app's languages; picking another applies it to the sign-in screen. */
class LanguageClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The event carries the language and its code.
        LanguagePicker.show(activity) { language ->
            LoginActivity.applyLanguage(activity, LocaleManager.LocaleChangedEvent(language, language.code))
        }
    }
}
