package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import com.ixrevan.sns.core.presentation.base.ViewModelActions

/** The screen is shown again (resumed): a pending method may open, or the screen closes after one did. */
internal object Refresh : ViewModelActions.Action

/** The applicant went on with the chosen method. */
internal object Submit : ViewModelActions.Action
