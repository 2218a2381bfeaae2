/*
 * Runs one of sixteen single-argument callbacks chosen by the index fixed at construction,
 * covering badged box, docked search bar, floating toolbar, bottom sheet, navigation bar, search
 * bar, tooltip, mask and modifier helpers. The argument type depends on the index. Most cases
 * expect an ExpoComposeView, while others expect a String, a Boolean, a GraphicsLayerScope or a
 * SemanticsPropertyReceiver, and a mismatched argument fails with ClassCastException. The index is
 * the only state held.
 */
package expo.modules.ui;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import expo.modules.kotlin.views.ExpoComposeView;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class ViewCallbackDispatcher implements Function1 {
    // Selects which callback body this function runs.
    public final int $itemIndex;

    public ViewCallbackDispatcher(int i) {
        this.$itemIndex = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.$itemIndex;
        // Case 1 is the only case taking a String and case 12 the only one taking a Boolean. Index
        // 13 passes a GraphicsLayerScope to the mask, and any index past 14, or below 0, applies
        // the semantics modifier scope.
        switch (i) {
            case 0:
                return BadgedBoxViewKt$BadgedBoxContent$2.apply((ExpoComposeView) obj);
            case 1:
                return DockedSearchBarViewKt$DockedSearchBarContent$2.apply((String) obj);
            case 2:
                return DockedSearchBarViewKt$DockedSearchBarContent$2$2.apply((ExpoComposeView) obj);
            case 3:
                return DockedSearchBarViewKt$DockedSearchBarContent$2$3.apply((ExpoComposeView) obj);
            case 4:
                return HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$1.apply((ExpoComposeView) obj);
            case 5:
                return HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$2.apply((ExpoComposeView) obj);
            case 6:
                return HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$floatingActionButton$1$1.apply((ExpoComposeView) obj);
            case 7:
                return HorizontalFloatingToolbarViewKt$HorizontalFloatingToolbarContent$floatingActionButton$1$2.apply((ExpoComposeView) obj);
            case 8:
                return ModalBottomSheetViewKt$ModalBottomSheetContent$5.apply((ExpoComposeView) obj);
            case 9:
                return NavigationBarViewKt$NavigationBarContent$1.apply((ExpoComposeView) obj);
            case 10:
                return SearchBarViewKt$SearchBarContent$inputField$1$2.apply((ExpoComposeView) obj);
            case 11:
                return TooltipViewKt$TooltipBoxContent$4.apply((ExpoComposeView) obj);
            case 12:
                return DockedSearchBarViewKt.dockedSearchBarExpandedChange((Boolean) obj);
            case 13:
                return MaskViewKt.maskGraphicsLayer((GraphicsLayerScope) obj);
            case 14:
                return MaskViewKt.maskChildFilter((ExpoComposeView) obj);
            default:
                return ModifiersKt.applyModifierScope((SemanticsPropertyReceiver) obj);
        }
    }
}
