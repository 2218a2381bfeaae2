// Stand-in for @expo/ui's expo.modules.ui.RadioButtonView.kt (npm package, built by Gradle only): a Material radio
// button of the props' selection; a click runs the view's onClick.
package expo.modules.ui

import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun radioButtonContent(scope: FunctionalComposableScope, props: RadioButtonProps, onClick: Function0<Any?>, index: Int): Any {
  RadioButton(selected = props.selected, onClick = { onClick.invoke() })
  return Unit
}
