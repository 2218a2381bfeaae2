package com.ixrevan.sns.core.presentation.base

/** What a screen hands to its view model. */
interface ViewModelActions {
    /** One applicant's action on a screen (a pick, a tap). */
    interface Action : BaseDocumentViewModel.ViewEvent
}
