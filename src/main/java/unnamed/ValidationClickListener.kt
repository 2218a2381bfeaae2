/*
 * Handles the validation screen's taps. Confirm shows progress only when isCodeFilled is true and
 * otherwise shows a short toast asking for the code. Paste fills the fields from the clipboard,
 * and back defers to onBackPressed.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.core.ui.auth.validation.CodeTextWatcher
import com.galtedex.android.R
import com.galtedex.ui.auth.validation.ValidationActivity

/**
 * The validation screen's taps: [action] 0 confirms the code (all six fields must be filled),
 * 1 pastes a code from the clipboard into the fields, 2 goes back.
 */
class ValidationClickListener(private val action: Int, private val activity: ValidationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> if (activity.isCodeFilled()) {
                activity.showProgress()
            } else {
                Toast.makeText(activity, R.string.validation_enter_code, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Reads the clip's first item as text and keeps only its digits, so "12-34 56"
                // becomes "123456"; a missing or empty clip gives an empty string.
                val digits = clipboard.primaryClip?.takeIf { it.itemCount > 0 }
                    ?.getItemAt(0)?.coerceToText(activity)?.filter { it.isDigit() } ?: ""
                // A code is pasted only when its digit count equals the number of fields, one
                // digit per field; anything shorter or longer leaves the fields as they are.
                if (digits.length == CodeTextWatcher.FIELDS.size) {
                    CodeTextWatcher.FIELDS.forEachIndexed { i, id -> activity.findViewById<EditText>(id).setText(digits[i].toString()) }
                }
            }
            2 -> activity.onBackPressed()
        }
    }
}
