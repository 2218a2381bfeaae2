// Stand-in for @expo/ui's expo.modules.ui.AlertDialogView.kt (npm package, built by Gradle only): a Material alert
// dialog with the props' title, text and button labels; its buttons and a request to close it run
// the view's dismiss handler.
package expo.modules.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

fun alertDialogDismiss(onDismiss: Function0<Any?>): Any = runHandler(onDismiss)

/** Runs a view's handler, for the lambdas that return what they ran. */
internal fun runHandler(handler: Function0<Any?>): Any {
  handler.invoke()
  return Unit
}

@Composable
fun alertDialogContent(scope: FunctionalComposableScope, props: AlertDialogProps, onDismiss: Function0<Any?>, index: Int): Any {
  AlertDialog(
      onDismissRequest = { ViewSupplier(2, onDismiss).invoke() },
      confirmButton = { TextButton(onClick = { ViewSupplier(2, onDismiss).invoke() }) { Text(props.confirmButtonText) } },
      dismissButton = props.dismissButtonText?.let { label ->
        { TextButton(onClick = { ViewSupplier(2, onDismiss).invoke() }) { Text(label) } }
      },
      title = props.title?.let { title -> { Text(title) } },
      text = props.text?.let { text -> { Text(text) } },
  )
  return Unit
}
