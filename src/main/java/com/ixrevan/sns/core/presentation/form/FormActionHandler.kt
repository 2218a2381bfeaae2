/*
 * A single-method callback, so each form screen can pass a lambda for its action rows.
 */
package com.ixrevan.sns.core.presentation.form

/** Gets the taps on a form's action rows, by the action's id. */
fun interface FormActionHandler {
    fun onAction(id: String)
}
