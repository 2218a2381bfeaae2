// Stand-in for @expo/ui's expo.modules.ui.ComposeViews.kt (npm package, built by Gradle only): the layout containers: a
// row, a column, a box and a flow row of the view's children, spaced by the props.
package expo.modules.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun rowContent(scope: FunctionalComposableScope, props: LayoutProps, index: Int): Any {
  Row(horizontalArrangement = Arrangement.spacedBy(props.spacing.dp)) { scope.Children() }
  return Unit
}

@Composable
fun columnContent(scope: FunctionalComposableScope, props: LayoutProps, index: Int): Any {
  Column(verticalArrangement = Arrangement.spacedBy(props.spacing.dp)) { scope.Children() }
  return Unit
}

@Composable
fun boxContent(scope: FunctionalComposableScope, props: LayoutProps, index: Int): Any {
  Box { scope.Children() }
  return Unit
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun flowRowContent(scope: FunctionalComposableScope, props: LayoutProps, index: Int): Any {
  FlowRow(horizontalArrangement = Arrangement.spacedBy(props.spacing.dp)) { scope.Children() }
  return Unit
}
