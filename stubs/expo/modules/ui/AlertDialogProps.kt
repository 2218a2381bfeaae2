// Stand-in for @expo/ui's expo.modules.ui.AlertDialogProps (npm package, built by Gradle only): the props of
// an alert dialog: title, text and the confirm and dismiss buttons' labels.
package expo.modules.ui

data class AlertDialogProps(val title: String? = null, val text: String? = null, val confirmButtonText: String = "OK", val dismissButtonText: String? = null)
