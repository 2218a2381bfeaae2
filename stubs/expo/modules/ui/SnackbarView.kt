// Stand-in for @expo/ui's expo.modules.ui.SnackbarView.kt (npm package, built by Gradle only): a Material snackbar host;
// the view's async function shows a snackbar with the message and action label it is called with
// and answers how the snackbar ended ("Dismissed" or "ActionPerformed").
package expo.modules.ui

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import expo.modules.kotlin.views.AsyncFunctionHandle
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun snackbarHostContent(scope: FunctionalComposableScope, props: SnackbarHostProps, showSnackbar: AsyncFunctionHandle, index: Int): Any {
  val host = remember { SnackbarHostState() }
  showSnackbar.setBody { args -> host.showSnackbar(args["message"] as String, args["actionLabel"] as String?).name }
  SnackbarHost(host)
  return Unit
}
