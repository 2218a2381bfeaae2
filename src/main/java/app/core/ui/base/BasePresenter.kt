/*
 * Lifecycle hooks that a screen calls on its presenter: resume and pause.
 */
package app.core.ui.base

/** A presenter that follows its screen's visibility. */
interface BasePresenter {
    fun resume()
    fun pause()
}
