/*
 * Holds five nullable, mutable callback slots in one process-wide object; each stays null until
 * some code assigns it, so every caller has to null-check before invoking.
 */
package com.galtedex.ui.widget

typealias CreateWidgetCallback = (List<String>) -> Unit
typealias CheckUpdateCallback = () -> Unit
typealias StartUpdateCallback = () -> Unit
typealias IsUpdateAvailableCallback = (Boolean) -> Unit
typealias UpdateResultCallback = (Int) -> Unit

object AppContainer {
    var createWidgetCallback: CreateWidgetCallback? = null
    var checkUpdateCallback: CheckUpdateCallback? = null
    var startUpdateCallback: StartUpdateCallback? = null
    var isUpdateAvailableCallback: IsUpdateAvailableCallback? = null
    var updateResultCallback: UpdateResultCallback? = null
}
