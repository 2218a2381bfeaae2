// Stand-in for @expo/ui's expo.modules.ui.Modifiers.kt (npm package, built by Gradle only): the views'
// test tags are shown to UI tests as resource ids, as a testID of React Native is
// (ViewCallbackDispatcher, its last case).
package expo.modules.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
fun applyModifierScope(receiver: SemanticsPropertyReceiver): Any {
  receiver.testTagsAsResourceId = true
  return Unit
}
