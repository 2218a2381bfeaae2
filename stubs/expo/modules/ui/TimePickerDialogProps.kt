// Stand-in for @expo/ui's expo.modules.ui.TimePickerDialogProps (npm package, built by Gradle only): the props of
// a time picker dialog: the initial hour and minute and the 24-hour clock.
package expo.modules.ui

data class TimePickerDialogProps(val hour: Int = 0, val minute: Int = 0, val is24Hour: Boolean = true)
