/*
 * Defines the action sent when the user picks a payment method.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import com.ixrevan.sns.core.presentation.base.ViewModelActions

internal data class OnItemSelected(val typeKey: String) : ViewModelActions.Action
