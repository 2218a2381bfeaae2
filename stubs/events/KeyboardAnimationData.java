// Stand-in for events.KeyboardAnimationData, react-native-keyboard-controller's layout of the
// focused input (npm package built by Gradle only) under a short name: its position and size, its
// position on screen, and the view tags of the input and of its scroll view (-1: none).
package events;

public final class KeyboardAnimationData {
    public final double x;
    public final double y;
    public final double width;
    public final double height;
    public final double absoluteX;
    public final double absoluteY;
    public final int target;
    public final int parentScrollViewTarget;

    public KeyboardAnimationData(double x, double y, double width, double height, double absoluteX,
            double absoluteY, int target, int parentScrollViewTarget) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.absoluteX = absoluteX;
        this.absoluteY = absoluteY;
        this.target = target;
        this.parentScrollViewTarget = parentScrollViewTarget;
    }
}
