// Stand-in for app.screens.HeaderConfig, react-native-screens' header configuration (npm package
// built by Gradle only) under a renamed name: ScreenStackHostDelegate only names the type.
package app.screens;

public final class HeaderConfig {
}
