// Stand-in for Compose runtime's Composer.Companion under its shrunk name T0.j_2: a is
// Composer.Empty, the value of a slot that holds nothing yet.
package T0;

import androidx.compose.runtime.Composer;

public final class j_2 {
    public static final Object a = Composer.Companion.getEmpty();

    private j_2() {}
}
