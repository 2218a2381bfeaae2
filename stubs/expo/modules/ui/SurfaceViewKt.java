// Stand-in for @expo/ui's expo.modules.ui.SurfaceView.kt (npm package, built by Gradle only): a click or a selection of the surface runs the view's handler; a toggle of a checkable surface sends its new state to the view's onCheckedChange.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SurfaceViewKt {
   private SurfaceViewKt() {
   }

   public static Unit onSurfaceClick(Function0 handler) {
      handler.invoke();
      return Unit.INSTANCE;
   }
   public static Unit onSurfaceSelect(Function0 handler) {
      return onSurfaceClick(handler);
   }
   public static Unit d(Function1 onCheckedChange, boolean checked) {
      onCheckedChange.invoke(Collections.singletonMap("checked", checked));
      return Unit.INSTANCE;
   }
}
