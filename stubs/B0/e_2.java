// Stand-in for the shrunk B0.e_2 of Compose foundation's text context menu (newer than the Compose
// 1.7 of this build): an entry of the menu, d what its click runs, handed the menu's value.
package B0;

import kotlin.jvm.functions.Function1;

public final class e_2 {
    public final Function1 d;

    public e_2(Function1 onClick) {
        this.d = onClick;
    }
}
