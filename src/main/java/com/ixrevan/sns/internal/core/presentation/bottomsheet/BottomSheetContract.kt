/*
 * Chooses how a bottom sheet is tracked: Active carries a Screen, Inactive only a plain event
 * name.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet

import com.ixrevan.sns.internal.core.analytics.Screen

/** How a bottom sheet is reported: as a screen of its own ([Active]) or under an event name ([Inactive]). */
sealed class BottomSheetContract {
    data class Active(val eventName: Screen) : BottomSheetContract()
    data class Inactive(val eventName: String) : BottomSheetContract()
}
