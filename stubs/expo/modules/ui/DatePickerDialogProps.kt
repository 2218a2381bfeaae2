// Stand-in for @expo/ui's expo.modules.ui.DatePickerDialogProps (npm package, built by Gradle only): the props of
// a date picker dialog: the initial date (epoch milliseconds, UTC).
package expo.modules.ui

data class DatePickerDialogProps(val initialDate: Long? = null)
