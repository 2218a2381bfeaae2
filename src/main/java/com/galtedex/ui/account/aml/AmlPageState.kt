/*
 * Two singleton states that switch the progress indicator.
 */
package com.galtedex.ui.account.aml

/** Whether the AML results screen shows its progress. */
sealed class AmlPageState {
    object ShowLoading : AmlPageState()
    object HideLoading : AmlPageState()
}
