// Stand-in for the shrunk o0.s_2 of Compose foundation: a is the Spacer composable, composed with
// the stand-in composer's own Composer.
package o0;

import T0.G_2;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Modifier;

public final class s_2 {
    private s_2() {}

    public static void a(Modifier modifier, G_2 composer, int changed) {
        SpacerKt.Spacer(modifier, composer.c, changed);
    }
}
