// Stand-in for @expo/ui's expo.modules.ui.BasicAlertDialogView.kt (npm package, built by Gradle only): a Material basic
// alert dialog with the props' text; a request to close it runs the view's dismiss handler.
package expo.modules.ui

import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

fun basicAlertDialogDismiss(onDismiss: Function0<Any?>): Any = runHandler(onDismiss)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun basicAlertDialogContent(scope: FunctionalComposableScope, props: BasicAlertDialogProps, onDismiss: Function0<Any?>, index: Int): Any {
  BasicAlertDialog(onDismissRequest = { ViewSupplier(3, onDismiss).invoke() }) { Surface { Text(props.text) } }
  return Unit
}
