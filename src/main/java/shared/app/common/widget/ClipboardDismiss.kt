/*
 * Reaches the clipboard through the clicked view's context and uses an empty clip label; an empty
 * but non-null text is still copied, replacing what the clipboard held.
 */
package shared.app.common.widget

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

/** Closes [dialog]; with [text], copies it first. */
class ClipboardDismiss(private val dialog: Dialog, private val text: String?) : View.OnClickListener {
    override fun onClick(v: View) {
        if (text != null) {
            (v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", text))
        }
        dialog.dismiss()
    }
}
