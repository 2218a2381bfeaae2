// Stand-in for @expo/ui's expo.modules.ui.SnackbarHostProps (npm package, built by Gradle only): the props of
// a snackbar host: nothing beyond its view.
package expo.modules.ui

class SnackbarHostProps
