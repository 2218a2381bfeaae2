// Stand-in for @expo/ui's expo.modules.ui.PullToRefreshBoxView.kt (npm package, built by Gradle only): a pull past the threshold runs the view's refresh handler.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PullToRefreshBoxViewKt {
   private PullToRefreshBoxViewKt() {
   }

   public static Unit onPullToRefresh(Function0 handler) {
      handler.invoke();
      return Unit.INSTANCE;
   }
}
