// Stand-in for @expo/ui's expo.modules.ui.SearchBarView.kt (npm package, built by Gradle only): a Material search bar
// with the props' query and placeholder; typing sends the new query to the view's onQueryChange
// (lambda H_2 0); the child view that fills
// its leading icon is picked by ViewCallbackDispatcher 10.
@file:OptIn(ExperimentalMaterial3Api::class)

package expo.modules.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

@Composable
fun searchBarContent(scope: FunctionalComposableScope, props: SearchBarProps, onQueryChange: Function1<Any?, Any?>, index: Int): Any {
  val leading = scope.childrenWhere(ViewCallbackDispatcher(10))
  val leadingIcon: (@Composable () -> Unit)? = leading.takeIf { it.isNotEmpty() }?.let { views -> { views.forEach { it.Content() } } }
  SearchBar(inputField = { SearchInput(props.query, props.placeholder, leadingIcon = leadingIcon) { H_2(0, onQueryChange).invoke(it) } }, expanded = false, onExpandedChange = {}) {}
  return Unit
}

/** The query field of a search bar, docked or not. */
@Composable
internal fun SearchInput(
    query: String,
    placeholder: String?,
    onSearch: (String) -> Unit = {},
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onQueryChange: (String) -> Unit,
) {
  SearchBarDefaults.InputField(
      query = query,
      onQueryChange = onQueryChange,
      onSearch = onSearch,
      leadingIcon = leadingIcon,
      trailingIcon = trailingIcon,
      expanded = false,
      onExpandedChange = {},
      placeholder = placeholder?.let { text -> { Text(text) } },
  )
}
