/*
 * Renders one of four layout containers from ComposeViewsKt: row, column, box or flow row. It
 * passes the stored scope, LayoutProps and int along with the Composer and int supplied at call
 * time.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function2;

public final class ComposeViewsContent implements Function2 {
    /**
     * Forwarded unchanged as the int argument that precedes the Composer in each content call.
     */
    public final int $index$inlined;
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    public final FunctionalComposableScope $this_Content;
    public final LayoutProps $view;

    /**
     * The third parameter becomes the forwarded int and the fourth the selector, the reverse of
     * the field declaration order.
     */
    public ComposeViewsContent(FunctionalComposableScope functionalComposableScope, LayoutProps layoutProps, int i, int i2) {
        this.$itemIndex = i2;
        this.$this_Content = functionalComposableScope;
        this.$view = layoutProps;
        this.$index$inlined = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$itemIndex;
        // Both arguments are cast and unboxed before the switch, so a wrong type or a null Integer
        // fails whichever case would run.
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        int i2 = this.$index$inlined;
        // 0 draws a row, 1 a column and 2 a box; any other selector, negative values included,
        // draws a flow row.
        switch (i) {
            case 0:
                FunctionalComposableScope functionalComposableScope = this.$this_Content;
                return ComposeViewsKt.rowContent(functionalComposableScope, this.$view, i2, composer, iIntValue);
            case 1:
                FunctionalComposableScope functionalComposableScope2 = this.$this_Content;
                return ComposeViewsKt.columnContent(functionalComposableScope2, this.$view, i2, composer, iIntValue);
            case 2:
                FunctionalComposableScope functionalComposableScope3 = this.$this_Content;
                return ComposeViewsKt.boxContent(functionalComposableScope3, this.$view, i2, composer, iIntValue);
            default:
                FunctionalComposableScope functionalComposableScope4 = this.$this_Content;
                return ComposeViewsKt.flowRowContent(functionalComposableScope4, this.$view, i2, composer, iIntValue);
        }
    }
}
