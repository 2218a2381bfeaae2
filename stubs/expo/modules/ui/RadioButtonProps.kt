// Stand-in for @expo/ui's expo.modules.ui.RadioButtonProps (npm package, built by Gradle only): the props of
// a radio button: its selection.
package expo.modules.ui

data class RadioButtonProps(val selected: Boolean = false)
