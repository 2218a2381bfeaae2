/*
 * A single-method callback; implementers receive the whole pasted code string.
 */
package app.ui.input.paste

/** Receives a code pasted into an input field, to spread it over the fields of a code input. */
interface PasteCallback {
    fun fillCode(code: String)
}
