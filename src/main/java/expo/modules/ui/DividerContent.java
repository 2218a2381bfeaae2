/*
 * Draws a horizontal or vertical divider by forwarding the stored scope, DividerProps and int to
 * DividerViewKt, together with the Composer and int given to invoke.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function2;

public final class DividerContent implements Function2 {
    /**
     * Forwarded unchanged to whichever divider content function runs.
     */
    public final int $index$inlined;
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    public final FunctionalComposableScope $this_Content;
    public final DividerProps $view;

    /**
     * The third parameter is the forwarded int and the fourth the selector.
     */
    public DividerContent(FunctionalComposableScope functionalComposableScope, DividerProps dividerProps, int i, int i2) {
        this.$itemIndex = i2;
        this.$this_Content = functionalComposableScope;
        this.$view = dividerProps;
        this.$index$inlined = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$itemIndex;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        int i2 = this.$index$inlined;
        // Selector 0 draws the horizontal divider; any other value, not just 1, draws the vertical
        // one.
        switch (i) {
            case 0:
                FunctionalComposableScope functionalComposableScope = this.$this_Content;
                return DividerViewKt.horizontalDividerContent(functionalComposableScope, this.$view, i2, composer, iIntValue);
            default:
                FunctionalComposableScope functionalComposableScope2 = this.$this_Content;
                return DividerViewKt.verticalDividerContent(functionalComposableScope2, this.$view, i2, composer, iIntValue);
        }
    }
}
