// Stand-in for @expo/ui's the modal bottom sheet's drag handle filter (ModalBottomSheetView.kt) (npm package, built by Gradle only): picks the child view that fills the drag handle (ViewCallbackDispatcher 8).
package expo.modules.ui;

import expo.modules.kotlin.views.ExpoComposeView;

public final class ModalBottomSheetViewKt$ModalBottomSheetContent$5 {
   private ModalBottomSheetViewKt$ModalBottomSheetContent$5() {
   }

   public static Boolean apply(ExpoComposeView view) {
      return SlotViewKt.isSlotWithName(view, "dragHandle");
   }
}
