/*
 * A function object for the keyboard listener that turns the keyboard-shown flag into the inverse
 * bottom-bar visibility.
 */
package app.ui.main

import com.galtedex.ui.main.MainActivity

/** While the keyboard is shown the bottom bar is hidden, so it does not ride on top of it. */
class InitCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(keyboardShown: Boolean) {
        activity.setBottomNavVisible(!keyboardShown)
    }
}
