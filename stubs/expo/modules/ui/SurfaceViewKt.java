// Stand-in for @expo/ui's expo.modules.ui.SurfaceView.kt (npm package, built by Gradle only): a click or a selection of the surface runs the view's handler.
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
}
