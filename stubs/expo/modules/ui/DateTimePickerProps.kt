// Stand-in for @expo/ui's expo.modules.ui.DateTimePickerProps (npm package, built by Gradle only): the props of
// the date or time picker: the initial date (epoch milliseconds, UTC), the initial hour and minute,
// the 24-hour clock, and what it picks ("date" or "time").
package expo.modules.ui

data class DateTimePickerProps(val initialDate: Long? = null, val hour: Int = 0, val minute: Int = 0, val is24Hour: Boolean = true, val mode: String = "date")
