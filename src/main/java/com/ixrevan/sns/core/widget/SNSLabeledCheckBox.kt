/*
 * Compound view that inflates a checkbox with a text label and exposes the checked state, the
 * label and the callbacks as properties. Setting isChecked from code raises isUpdating around the
 * change, so onCheckedChanged fires only for toggles by the user. Tapping the label toggles the
 * box.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.internal.core.common.TextViewLinks

class SNSLabeledCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val checkBox: CheckBox
    private val textView: TextView
    private var isUpdating = false

    var onCheckedChanged: ((isChecked: Boolean) -> Unit)? = null
        set(value) {
            // Each assignment replaces the checkbox listener. Assigning null leaves a listener
            // that does nothing.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (!isUpdating && value != null) {
                    value.invoke(isChecked)
                }
            }
            field = value
        }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    var isChecked: Boolean
        get() = checkBox.isChecked
        set(value) {
            // For example, setting true while the box is unchecked fires the listener
            // synchronously. The listener sees isUpdating as true and skips the callback.
            isUpdating = true
            checkBox.isChecked = value
            isUpdating = false
        }

    var onLinkClicked: ((String) -> Unit)? = null
        set(value) {
            TextViewLinks.setLinkClickListener(textView, value)
            field = value
        }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.sns_layout_labeled_checkbox, this, true)
        // The !! makes a layout that lacks either id fail at construction.
        checkBox = findViewById<CheckBox>(R.id.sns_checkbox)!!
        textView = findViewById<TextView>(R.id.sns_checkbox_text)!!

        textView.setOnClickListener { checkBox.toggle() }

        ThemeViewHelper.tintCompoundButton(checkBox)
        checkBox.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.sns_margin_small)
    }
}
