// Stand-in for the layout mode of react-native-screens' dummy layout (npm package built by Gradle
// only) under a short package.
package screenlayout

enum class ScreenLayoutMode {
  DEFAULT,
}
