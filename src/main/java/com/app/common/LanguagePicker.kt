/*
 * Builds and shows a single-choice dialog of LocaleManager's languages with the current one
 * preselected, and returns the dialog so callers can dismiss it.
 */
package com.app.common

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** The sign-in screens' language list: shows the app's languages and hands over another one picked. */
object LanguagePicker {
    @JvmStatic
    fun show(activity: Activity, onPicked: (LocaleManager.Language) -> Unit): AlertDialog {
        val manager = LocaleManager.getInstance(activity)
        val languages = manager.languages()
        val current = languages.indexOfFirst { it.code == manager.getLanguageCode() }
        return AlertDialog.Builder(activity)
            .setSingleChoiceItems(languages.map { it.name }.toTypedArray(), current) { dialog, which ->
                dialog.dismiss()
                // Picking the language already in use only closes the dialog.
                if (which != current) onPicked(languages[which])
            }
            .show()
    }
}
