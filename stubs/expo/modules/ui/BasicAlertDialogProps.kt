// Stand-in for @expo/ui's expo.modules.ui.BasicAlertDialogProps (npm package, built by Gradle only): the props of
// a basic alert dialog: its text.
package expo.modules.ui

data class BasicAlertDialogProps(val text: String = "")
