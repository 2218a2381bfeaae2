// Stand-in for @expo/ui's expo.modules.ui.PullToRefreshBoxProps (npm package, built by Gradle only): the props of
// a pull-to-refresh box: whether it is refreshing.
package expo.modules.ui

data class PullToRefreshBoxProps(val isRefreshing: Boolean = false)
