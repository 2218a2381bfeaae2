// Stand-in for @expo/ui's expo.modules.ui.DatePickerResult (npm package, built by Gradle only): the record of
// what a date or time picker sends when a value is picked: the date (epoch milliseconds, UTC) or the hour and minute.
package expo.modules.ui

data class DatePickerResult(val date: Long? = null, val hour: Int? = null, val minute: Int? = null)
