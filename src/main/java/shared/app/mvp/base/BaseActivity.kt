/*
 * Both helpers take a context and go through the system ClipboardManager.
 */
package shared.app.mvp.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.galtedex.android.R

/** The account version's base screen, with the clipboard helpers its security screens use. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the clipboard's content under the label "code", then confirms with a short
        // toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", text))
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show()
    }

    /** The clipboard's text without spaces, or "" when it holds none. */
    fun getPinFromClipboard(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // No clip, or one with no items, gives ""; recent Android versions hand no clip to an app
        // without focus.
        val clip = clipboard.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        // coerceToText also turns URI or intent items into text; " 12 345 " gives "12345".
        return clip.getItemAt(0).coerceToText(context)?.toString()?.filterNot { it.isWhitespace() } ?: ""
    }
}
