/*
 * Draws one of four toggle button styles (plain, icon, filled or outlined) by forwarding the
 * stored scope, ToggleButtonProps, checked-change callback and int to ToggleButtonViewKt with the
 * Composer and int supplied at invoke. All four functions take the same argument list, so the
 * index alone decides which style appears.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleButtonContent implements Function2 {
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    public final FunctionalComposableScope $it;
    /**
     * Int forwarded unchanged ahead of the Composer, set from the constructor's fourth parameter.
     */
    public final int $this_Content;
    public final Function1 $onCheckedChange;
    public final ToggleButtonProps $props;

    /**
     * The last parameter is the selector; the one before it is the pass-through int.
     */
    public ToggleButtonContent(FunctionalComposableScope functionalComposableScope, ToggleButtonProps toggleButtonProps, Function1 function1, int i, int i2) {
        this.$itemIndex = i2;
        this.$it = functionalComposableScope;
        this.$props = toggleButtonProps;
        this.$onCheckedChange = function1;
        this.$this_Content = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$itemIndex;
        Composer composer = (Composer) obj;
        // A null Integer argument throws NullPointerException here, before any style is chosen.
        int iIntValue = ((Integer) obj2).intValue();
        // 0 is plain, 1 icon and 2 filled; any other value, such as 3 or -1, draws the outlined
        // style.
        switch (i) {
            case 0:
                FunctionalComposableScope functionalComposableScope = this.$it;
                return ToggleButtonViewKt.toggleButtonContent(functionalComposableScope, this.$props, this.$onCheckedChange, this.$this_Content, composer, iIntValue);
            case 1:
                FunctionalComposableScope functionalComposableScope2 = this.$it;
                return ToggleButtonViewKt.iconToggleButtonContent(functionalComposableScope2, this.$props, this.$onCheckedChange, this.$this_Content, composer, iIntValue);
            case 2:
                FunctionalComposableScope functionalComposableScope3 = this.$it;
                return ToggleButtonViewKt.filledToggleButtonContent(functionalComposableScope3, this.$props, this.$onCheckedChange, this.$this_Content, composer, iIntValue);
            default:
                FunctionalComposableScope functionalComposableScope4 = this.$it;
                return ToggleButtonViewKt.outlinedToggleButtonContent(functionalComposableScope4, this.$props, this.$onCheckedChange, this.$this_Content, composer, iIntValue);
        }
    }
}
