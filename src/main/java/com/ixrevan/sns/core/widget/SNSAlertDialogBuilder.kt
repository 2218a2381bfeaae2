/*
 * Extends the Material alert dialog builder so that dialogs take their colors from ThemeHelper's
 * current color theme. create tints the builder's background with the common background color,
 * then builds the dialog and adds a show listener that colors the buttons, title and message.
 * showWithTheme applies the same coloring right after showing any dialog, including ones not built
 * here. setStyledItems swaps a plain item list for an Adapter whose rows use the strong content
 * color. When no color theme is set, each of these steps is skipped and the default styling stays.
 */
package com.ixrevan.sns.core.widget

import com.google.android.material.dialog.MaterialAlertDialogBuilder as b_2
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import androidx.appcompat.app.AlertDialog as h_2
import vh.d_2

internal class SNSAlertDialogBuilder(context: Context) : b_2(context) {

    override fun create(): h_2 {
        // The tint goes on the builder's background before super.create(). SRC_ATOP keeps the
        // drawable's shape and replaces only its color.
        ThemeHelper.colorTheme?.let { colors ->
            ThemeHelper.getColor(colors, SNSColorElement.BACKGROUND_COMMON, ThemeViewHelper.isNightMode(context))?.let { backgroundColor ->
                background?.setTintMode(PorterDuff.Mode.SRC_ATOP)
                background?.setTint(backgroundColor)
            }
        }
        val dialog = super.create()
        // Button and title views are looked up once the dialog is shown, so coloring waits for the
        // show listener.
        dialog.setOnShowListener { setDialogColors(dialog) }
        return dialog
    }

    /**
     * Adapter with colors
     */
    class Adapter(context: Context, private val items: List<CharSequence>, private val textColor: Int?) : ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items) {

        private val inflater = LayoutInflater.from(context)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused, and its text is set again each time.
            val view = convertView ?: inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
            view.findViewById<TextView>(android.R.id.text1)?.apply {
                this.text = items[position]
                textColor?.let { setTextColor(textColor) }
            }
            return view
        }
    }

    fun setStyledItems(
        items: List<CharSequence>,
        listener: DialogInterface.OnClickListener?,
    ): b_2 {
        val colors = ThemeHelper.colorTheme
        val textColor = colors?.let { ThemeHelper.getColor(it, SNSColorElement.CONTENT_STRONG, ThemeViewHelper.isNightMode(context)) }
        // Uses setAdapter rather than setItems so the rows are drawn by the themed Adapter. The
        // listener still gets the clicked index.
        return super.setAdapter(Adapter(context, items, textColor), listener)
    }

    @d_2
    override fun setItems(items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): b_2 {
        super.setItems(items, listener)
        return this
    }

    companion object {

        /**
         * runCatching turns any failure of the lookup into null, so coloring just skips that view.
         */
        private val h_2.titleTextView: TextView?
            get() = runCatching { findViewById<TextView>(androidx.appcompat.R.id.alertTitle) }.getOrNull()

        private val h_2.messageTextView: TextView?
            get() = runCatching { findViewById<TextView>(android.R.id.message) }.getOrNull()

        private fun setDialogColors(dialog: h_2) {
            val colors = ThemeHelper.colorTheme ?: return
            val isNightMode = ThemeViewHelper.isNightMode(dialog.context)

            // Each color is looked up on its own, so a missing color leaves only its own views
            // unchanged.
            ThemeHelper.getColor(colors, SNSColorElement.ALERT_TINT, isNightMode)?.also {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(it)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(it)
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(it)
            }

            ThemeHelper.getColor(colors, SNSColorElement.CONTENT_STRONG, isNightMode)?.also {
                dialog.titleTextView?.setTextColor(it)
                dialog.messageTextView?.setTextColor(it)
            }
        }

        /**
         * Colors are applied after show() because the views exist only then.
         */
        fun showWithTheme(dialog: h_2) {
            dialog.show()
            setDialogColors(dialog)
        }

        @JvmName("showWithThemeExtension")
        fun h_2.showWithTheme() {
            showWithTheme(this)
        }
    }
}
