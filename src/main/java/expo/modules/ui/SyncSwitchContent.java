/*
 * Forwards a composable call to syncSwitchContent or syncSwitchView in SyncSwitchViewKt, passing
 * the stored scope, SyncSwitchProps and int with the Composer and int received at invoke.
 */
package expo.modules.ui;

import androidx.compose.runtime.Composer;

import expo.modules.kotlin.views.FunctionalComposableScope;

import kotlin.jvm.functions.Function2;

public final class SyncSwitchContent implements Function2 {
    // Selects which composable body this callback runs.
    public final int $itemIndex;
    public final FunctionalComposableScope $it;
    /**
     * The int forwarded unchanged before the Composer, taken from the constructor's third
     * parameter.
     */
    public final int $this_Content;
    public final SyncSwitchProps $props;

    /**
     * The fourth parameter is the selector read by invoke.
     */
    public SyncSwitchContent(FunctionalComposableScope functionalComposableScope, SyncSwitchProps syncSwitchProps, int i, int i2) {
        this.$itemIndex = i2;
        this.$it = functionalComposableScope;
        this.$props = syncSwitchProps;
        this.$this_Content = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$itemIndex;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        // Only 0 picks syncSwitchContent; every other index falls to syncSwitchView.
        switch (i) {
            case 0:
                FunctionalComposableScope functionalComposableScope = this.$it;
                return SyncSwitchViewKt.syncSwitchContent(functionalComposableScope, this.$props, this.$this_Content, composer, iIntValue);
            default:
                FunctionalComposableScope functionalComposableScope2 = this.$it;
                return SyncSwitchViewKt.syncSwitchView(functionalComposableScope2, this.$props, this.$this_Content, composer, iIntValue);
        }
    }
}
