// Stand-in for @expo/ui's expo.modules.ui.DatePickerView.kt (npm package, built by Gradle only): the Material date and
// time pickers and their dialogs, from the props' initial values. A date or time picked is sent to
// the view's onDateSelected as a DatePickerResult (lambdas H_2 1 and 2); a request to close a dialog
// runs the view's dismiss handler.
@file:OptIn(ExperimentalMaterial3Api::class)

package expo.modules.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import expo.modules.kotlin.views.FunctionalComposableScope

fun datePickerDialogDismiss(onDismiss: Function0<Any?>): Any = runHandler(onDismiss)

fun timePickerDialogDismiss(onDismiss: Function0<Any?>): Any = datePickerDialogDismiss(onDismiss)

/** A date picked: the view's onDateSelected gets it. */
fun i(onDateSelected: Function1<Any?, Any?>, result: DatePickerResult): Any {
  onDateSelected.invoke(result)
  return Unit
}

/** A time picked: the view's onDateSelected gets it. */
fun f(onDateSelected: Function1<Any?, Any?>, result: DatePickerResult): Any {
  onDateSelected.invoke(result)
  return Unit
}

@Composable
@JvmName("dateTimePickerContent\$lambda\$3")
fun datePickerBody(modifier: Modifier, props: DateTimePickerProps, onDateSelected: Function1<Any?, Any?>, dirty: Int, dirty1: Int): Any {
  val state = rememberDatePickerState(initialSelectedDateMillis = props.initialDate)
  val picked = state.selectedDateMillis
  LaunchedEffect(picked) {
    if (picked != null && picked != props.initialDate) H_2(1, onDateSelected).invoke(DatePickerResult(date = picked))
  }
  DatePicker(state = state, modifier = modifier)
  return Unit
}

@Composable
@JvmName("timePickerContent\$lambda\$7")
fun timePickerBody(modifier: Modifier, props: DateTimePickerProps, onDateSelected: Function1<Any?, Any?>, dirty: Int, dirty1: Int): Any {
  val state = rememberTimePickerState(props.hour, props.minute, props.is24Hour)
  val hour = state.hour
  val minute = state.minute
  LaunchedEffect(hour, minute) {
    if (hour != props.hour || minute != props.minute) {
      H_2(2, onDateSelected).invoke(DatePickerResult(hour = hour, minute = minute))
    }
  }
  TimePicker(state = state, modifier = modifier)
  return Unit
}

/** The picker view: a date picker, or a time picker when the props ask for the time. */
@Composable
fun dateTimePickerContent(scope: FunctionalComposableScope, props: DateTimePickerProps, onDateSelected: Function1<Any?, Any?>, index: Int): Any {
  DatePickerContent(Modifier, props, onDateSelected, 0, 0, if (props.mode == "time") 1 else 0).invoke(currentComposer, 0)
  return Unit
}

@Composable
fun datePickerDialogContent(props: DatePickerDialogProps, onDateSelected: Function1<Any?, Any?>, onDismiss: Function0<Any?>, index: Int): Any {
  val state = rememberDatePickerState(initialSelectedDateMillis = props.initialDate)
  DatePickerDialog(
      onDismissRequest = { ViewSupplier(4, onDismiss).invoke() },
      confirmButton = { TextButton(onClick = { DialogOrSliderSupplier(0, onDateSelected, state).invoke() }) { Text("OK") } },
      dismissButton = { TextButton(onClick = { ViewSupplier(0, onDismiss).invoke() }) { Text("Cancel") } },
  ) {
    DatePicker(state = state)
  }
  return Unit
}

@Composable
fun timePickerDialogContent(props: TimePickerDialogProps, onDateSelected: Function1<Any?, Any?>, onDismiss: Function0<Any?>, index: Int): Any {
  val state = rememberTimePickerState(props.hour, props.minute, props.is24Hour)
  AlertDialog(
      onDismissRequest = { ViewSupplier(5, onDismiss).invoke() },
      confirmButton = {
        TextButton(onClick = { H_2(2, onDateSelected).invoke(DatePickerResult(hour = state.hour, minute = state.minute)) }) { Text("OK") }
      },
      dismissButton = { TextButton(onClick = { ViewSupplier(1, onDismiss).invoke() }) { Text("Cancel") } },
      text = { TimePicker(state = state) },
  )
  return Unit
}
