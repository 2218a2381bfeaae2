// Stand-in for @expo/ui's expo.modules.ui.NavigationBarView.kt (npm package, built by Gradle only): the
// two bodies of a navigation item (B_2 0 and 1): an item of a bottom bar and the same item in a
// side rail. The item's child views are its icon, the props give its label and whether it is
// selected, and a press runs the item's handler.
package expo.modules.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

/** The item in a bottom bar (B_2 0). */
@Composable
fun b(scope: FunctionalComposableScope, props: NavigationBarItemProps, onClick: Function0<*>, flags: Int): Any {
  Row { NavigationBarItem(props.selected, { onClick.invoke() }, { scope.Children() }, label = label(props)) }
  return Unit
}

/** The item in a side rail (B_2 1). */
@Composable
fun a(scope: FunctionalComposableScope, props: NavigationBarItemProps, onClick: Function0<*>, flags: Int): Any {
  NavigationRailItem(props.selected, { onClick.invoke() }, { scope.Children() }, label = label(props))
  return Unit
}

private fun label(props: NavigationBarItemProps): (@Composable () -> Unit)? = props.label?.let { text -> { Text(text) } }
