// Stand-in for @expo/ui's expo.modules.ui.SwitchView.kt (npm package, built by Gradle only): a Material switch showing
// the value of its props, with its label; a toggle sends the new value to the view's listener.
package expo.modules.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun switchContent(scope: FunctionalComposableScope, props: SwitchProps, onValueChange: Function1<Any?, Any?>, index: Int): Any {
  Row {
    props.label?.let { Text(it) }
    Switch(checked = props.value, onCheckedChange = { onValueChange.invoke(mapOf("value" to it)) })
  }
  return Unit
}
