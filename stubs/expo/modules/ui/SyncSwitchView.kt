// Stand-in for @expo/ui's expo.modules.ui.SyncSwitchView.kt (npm package, built by Gradle only): a Material switch whose
// value the native side holds in its props: a toggle sets it at once and tells the props' listener.
// The whole view is the label and the switch.
package expo.modules.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun syncSwitchContent(scope: FunctionalComposableScope, props: SyncSwitchProps, index: Int): Any {
  Switch(
      checked = props.value.value,
      onCheckedChange = {
        props.value.value = it
        props.onValueChange(mapOf("value" to it))
      })
  return Unit
}

@Composable
fun syncSwitchView(scope: FunctionalComposableScope, props: SyncSwitchProps, index: Int): Any {
  Row {
    props.label?.let { Text(it) }
    SyncSwitchContent(scope, props, index, 0).invoke(currentComposer, 0)
  }
  return Unit
}
