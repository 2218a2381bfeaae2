// Stand-in for events.KeyboardAnimationData, react-native-keyboard-controller's layout of the
// focused input (npm package built by Gradle only) under a short name: its position and size, its
// position on screen, and the view tags of the input and of its scroll view (-1: none). KeyboardDefaults
// only builds one, so the values are not kept.
package events;

public final class KeyboardAnimationData {
    public KeyboardAnimationData(double x, double y, double width, double height, double absoluteX,
            double absoluteY, int target, int parentScrollViewTarget) {
    }
}
