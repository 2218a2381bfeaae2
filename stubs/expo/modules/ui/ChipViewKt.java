// Stand-in for @expo/ui's expo.modules.ui.ChipView.kt (npm package, built by Gradle only): the click handlers of the four chip kinds, each sending the view's onPress event.
package expo.modules.ui;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChipViewKt {
   private ChipViewKt() {
   }

   /** A press of the chip: its onPress event, with no payload. */
   public static Unit onAssistChipClick(Function1 onPress) {
      onPress.invoke(Collections.emptyMap());
      return Unit.INSTANCE;
   }
   /** A press of the chip: its onPress event, with no payload. */
   public static Unit onFilterChipClick(Function1 onPress) {
      onPress.invoke(Collections.emptyMap());
      return Unit.INSTANCE;
   }
   /** A press of the chip: its onPress event, with no payload. */
   public static Unit onInputChipClick(Function1 onPress) {
      onPress.invoke(Collections.emptyMap());
      return Unit.INSTANCE;
   }
   /** A press of the chip: its onPress event, with no payload. */
   public static Unit onSuggestionChipClick(Function1 onPress) {
      onPress.invoke(Collections.emptyMap());
      return Unit.INSTANCE;
   }
}
