package app.core.ui.auth.password.forgot

/** The forgot-password screen as its presenter sees it. */
interface PaletteOhlcAdapter {
    /** The reset link was sent. */
    fun O0()

    /** The request failed; the screen unlocks and starts a new captcha round. */
    fun U()
}
