/*
 * Lets form views read a field's current value through one lookup.
 */
package com.ixrevan.sns.internal.core.presentation.form

/** The current value of a form field (or of one option of it) for the form's views. */
interface FormValueProvider {
    fun getValue(fieldId: String, value: String): String?
}
