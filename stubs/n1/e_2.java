// Stand-in for Compose UI's DrawModifierKt under its shrunk name n1.e_2: e is drawBehind.
package n1;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import kotlin.jvm.functions.Function1;

public final class e_2 {
    private e_2() {}

    public static Modifier e(Modifier modifier, Function1 onDraw) {
        return DrawModifierKt.drawBehind(modifier, onDraw);
    }
}
