/*
 * Holds one flag that screens read and set around showing the PIN screen.
 */
package core.app

/**
 * The old app's host state that screens share across the process: whether the PIN screen is
 * showing (so the lock check in the app does not open a second one over it).
 */
class AppHost {
    @Volatile
    var pinScreenShown: Boolean = false
}
