// Stand-in for the shrunk dimensions j0.g_2 of Compose foundation's text context menu (newer than
// the Compose 1.7 of this build): j is the size of a menu item's icon, in dp.
package j0;

public final class g_2 {
    public static final float j = 24f;

    private g_2() {}
}
