// Stand-in for @expo/ui's expo.modules.ui.HorizontalPagerView.kt (npm package, built by Gradle only): a horizontal
// pager with a page for each child view; its page count is read from the count that the view
// holds (lambda ComponentSupplier 2).
@file:Suppress("UNCHECKED_CAST")

package expo.modules.ui

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import expo.modules.kotlin.views.FunctionalComposableScope

fun pagerPageCount(count: MutableIntState): Int = count.intValue

@Composable
fun horizontalPagerContent(scope: FunctionalComposableScope): Any {
  val count = remember { mutableIntStateOf(0) }
  count.intValue = scope.children.size
  val state = rememberPagerState(pageCount = ComponentSupplier(count, 2) as () -> Int)
  HorizontalPager(state = state) { page -> scope.Child(page) }
  return Unit
}
