/*
 * A base field row with two extra children under the label: a text listing the attached files,
 * then a pick button. Assigning files rewrites the list text and hides it when empty, and
 * showPickFile maps directly onto the button's visibility.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView

/** A form row with attached files: one line per file, and a button to pick one while none is attached. */
class SNSApplicantDataFileFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {

    /** An attached file: its reference, name, MIME type and size in bytes. */
    data class Attachment(val value: String, val name: String?, val mimeType: String?, val size: Long)

    private val filesView = TextView(context).also { addView(it) }
    private val pickButton = Button(context).also { addView(it) }

    var files: List<Attachment> = emptyList()
        set(value) {
            field = value
            // Each file shows its name, or its value when the name is null: a file named a.pdf and
            // an unnamed one whose value is r1 give "a.pdf\nr1".
            filesView.text = value.joinToString("\n") { it.name ?: it.value }
            filesView.visibility = if (value.isEmpty()) GONE else VISIBLE
        }

    /**
     * Has no backing field; it reads and writes the button's visibility, so the button is shown
     * until this is set to false.
     */
    var showPickFile: Boolean
        get() = pickButton.visibility == VISIBLE
        set(value) {
            pickButton.visibility = if (value) VISIBLE else GONE
        }
}
