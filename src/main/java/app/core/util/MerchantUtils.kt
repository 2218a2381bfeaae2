/*
 * Maps payment-provider codes to display titles and back. getMerchantTitle looks up the part after
 * the first underscore, and remember records each shown title so that getMerchantCode can reverse
 * it. getMerchantCode only knows codes passed to remember earlier in the same process.
 */
package app.core.util

import android.content.Context
import android.text.Editable
import android.widget.EditText
import com.galtedex.android.R

/** The fiat deposit's payment providers: their codes ("UAH_VISAMASTER") and the titles shown. */
object MerchantUtils {
    private val titles = mapOf("VISAMASTER" to R.string.merchant_visa_master, "MONOBANK" to R.string.merchant_monobank)

    /** The title of [code]: the card or bank it pays with, else the code's provider part. */
    @JvmStatic
    fun getMerchantTitle(code: String, context: Context): String {
        // When there is no underscore, substringAfter returns the whole code.
        val provider = code.substringAfter('_')
        // "UAH_VISAMASTER" gives the merchant_visa_master string, while "UAH_OTHER" gives "OTHER".
        return titles[provider]?.let { context.getString(it) } ?: provider
    }

    /** The code whose title is [title] among the known providers, else [title] as it is. */
    @JvmStatic
    fun getMerchantCode(title: String, context: Context): String = codes[title] ?: title

    /**
     * Maps a title to its code. A later code with the same title replaces the earlier one.
     */
    private val codes = HashMap<String, String>()

    /** Remembers the codes whose titles were shown, so a title picked maps back to its code. */
    @JvmStatic
    fun remember(code: String, context: Context) {
        codes[getMerchantTitle(code, context)] = code
    }

    /** Keeps the cursor of [input] at the end of what [text] now holds. */
    @JvmStatic
    fun formatInput(text: Editable, input: EditText) {
        // Moves the cursor only while the field has focus and the cursor is not already at the
        // end.
        if (input.hasFocus() && input.selectionEnd != text.length) input.setSelection(text.length)
    }
}
