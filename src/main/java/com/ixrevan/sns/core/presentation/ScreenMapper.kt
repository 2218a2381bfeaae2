/*
 * Maps each SDK screen fragment to its analytics screen. DialogContext.screen uses this as its
 * default.
 */
package com.ixrevan.sns.core.presentation

import androidx.fragment.app.Fragment
import com.ixrevan.sns.internal.core.analytics.Screen

/** The analytics screen of each of the SDK's screens. */
object ScreenMapper {
    /**
     * Matches the runtime class's simple name against fixed strings. A renamed or unlisted class
     * falls through to Screen.Other.
     */
    fun screenOf(fragment: Fragment): Screen = when (fragment.javaClass.simpleName) {
        "MrtdReadFragment" -> Screen.MrtdScreen
        "SelfieCaptureFragment" -> Screen.SelfieScreen
        "CountryPickerDialog" -> Screen.CountriesScreen
        "ProofOfAddressFragment" -> Screen.ProofOfAddressFormScreen
        "PaymentMethodSelectorFragment" -> Screen.PaymentMethodsSelectorScreen
        else -> Screen.Other
    }
}
