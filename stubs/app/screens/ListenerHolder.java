// Stand-in for app.screens.ListenerHolder, a react-native-screens class (npm package built by
// Gradle only) under a renamed name: CanvasHolder only names it as the owner of a draw.
package app.screens;

public final class ListenerHolder {
}
