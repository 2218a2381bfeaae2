/*
 * A single-method callback that rows use to report edits, so a screen can pass a lambda; the value
 * may be null.
 */
package com.ixrevan.sns.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/** What a form's rows tell the screen: a value that the applicant changed. */
fun interface FormViewCallbacks {
    fun onValueChanged(item: FormItem, value: String?)
}
