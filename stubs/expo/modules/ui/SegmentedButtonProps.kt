// Stand-in for @expo/ui's expo.modules.ui.SegmentedButtonProps (npm package, built by Gradle only): the props of
// segmented buttons: the options' labels, the selected option (single choice) and, for a single checkable button, its label and checked state.
package expo.modules.ui

data class SegmentedButtonProps(val options: List<String> = emptyList(), val selectedIndex: Int = -1, val label: String = "", val checked: Boolean? = null)
