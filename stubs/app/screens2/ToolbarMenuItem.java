// Stand-in for app.screens2.ToolbarMenuItem, a react-native-screens toolbar menu item (npm package
// built by Gradle only) under a renamed name: ItemProvider only names the type.
package app.screens2;

public final class ToolbarMenuItem {
}
