// Stand-in for the shrunk C0.g_2 of Compose foundation's text context menu (newer than the Compose
// 1.7 of this build): what a menu entry's click is handed, a.
package C0;

public final class g_2 {
    public final Object a;

    public g_2(Object value) {
        this.a = value;
    }
}
