// Stand-in for @expo/ui's expo.modules.ui.DockedSearchBarView.kt (npm package, built by Gradle
// only): a Material docked search bar with the props' query and placeholder; typing sends the new
// query to the view's onQueryChange.
package expo.modules.ui

import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun dockedSearchBarContent(scope: FunctionalComposableScope, props: DockedSearchBarProps, onQueryChange: Function1<Any?, Any?>, index: Int): Any {
  DockedSearchBar(
      inputField = { SearchInput(props.query, props.placeholder) { onQueryChange.invoke(mapOf("value" to it)) } },
      expanded = false,
      onExpandedChange = {},
  ) {}
  return Unit
}
