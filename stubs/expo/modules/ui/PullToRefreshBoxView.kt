// Stand-in for @expo/ui's expo.modules.ui.PullToRefreshBoxView.kt (npm package, built by Gradle only): a Material
// pull-to-refresh box around the view's children; a pull past the threshold runs the view's refresh
// handler.
package expo.modules.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import expo.modules.kotlin.views.FunctionalComposableScope

fun onPullToRefresh(onRefresh: Function0<Any?>): Any = runHandler(onRefresh)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun pullToRefreshBoxContent(scope: FunctionalComposableScope, props: PullToRefreshBoxProps, onRefresh: Function0<Any?>, index: Int): Any {
  PullToRefreshBox(isRefreshing = props.isRefreshing, onRefresh = { ViewSupplier(6, onRefresh).invoke() }) { scope.Children() }
  return Unit
}
