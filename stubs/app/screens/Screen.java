// Stand-in for app.screens.Screen, react-native-screens' screen (npm package built by Gradle only)
// under a renamed name: ScreenStackHostDelegate only names the type.
package app.screens;

public final class Screen {
}
