// Stand-in for @expo/ui's expo.modules.ui.DockedSearchBarView.kt (npm package, built by Gradle
// only): a Material docked search bar with the props' query and placeholder, and the child views
// that fill its leading and trailing icons; typing sends the new query to the view's onQueryChange.
package expo.modules.ui

import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun dockedSearchBarContent(scope: FunctionalComposableScope, props: DockedSearchBarProps, onQueryChange: Function1<Any?, Any?>, index: Int): Any {
  val leading = scope.childrenWhere(ViewCallbackDispatcher(2))
  val trailing = scope.childrenWhere(ViewCallbackDispatcher(3))
  DockedSearchBar(
      inputField = {
        SearchInput(
            props.query,
            props.placeholder,
            onSearch = { ViewCallbackDispatcher(1).invoke(it) },
            leadingIcon = leading.takeIf { it.isNotEmpty() }?.let { views -> { views.forEach { it.Content() } } },
            trailingIcon = trailing.takeIf { it.isNotEmpty() }?.let { views -> { views.forEach { it.Content() } } },
        ) { onQueryChange.invoke(mapOf("value" to it)) }
      },
      expanded = false,
      onExpandedChange = { ViewCallbackDispatcher(12).invoke(it) },
  ) {}
  return Unit
}

/** The bar is docked: it never opens over the screen (ViewCallbackDispatcher 12). */
fun dockedSearchBarExpandedChange(expanded: Boolean): Any = Unit
