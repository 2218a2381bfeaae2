/*
 * Runtime-retained annotation holding string constants for preview configuration names and an
 * Arabic locale tag.
 */
package zendesk.ui.android.compose.utils

@Retention(AnnotationRetention.RUNTIME)
annotation class PreviewThemes {
    companion object {
        const val LightTheme = "Light Theme"
        const val DarkTheme = "Dark Theme"
        const val Rtl = "Rtl"
        const val LargeFont = "Large Font"
        const val ArLocale = "ar"
    }
}
