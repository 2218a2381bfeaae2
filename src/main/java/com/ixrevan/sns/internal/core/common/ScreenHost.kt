/*
 * Lets code ask any screen for its analytics Screen.
 */
package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.internal.core.analytics.Screen

/** A screen that reports itself under its analytics screen. */
interface ScreenHost {
    val screen: Screen
}
