/*
 * Exports two lookup maps to JavaScript as the module's constants: theme names mapped to fixed
 * numbers, and button type names mapped to numbers counted from one in list order.
 */
package com.elmevio

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap

/**
 * The pay button's themes and types, by the numbers Google Pay's button takes.
 */
class GooglePayButtonConstantsModule(context: ReactApplicationContext) : NativeGooglePayButtonConstantsModuleSpec(context) {

    override fun loadConstants(): WritableMap = Arguments.createMap().apply {
        putMap("Themes", Arguments.createMap().apply {
            putInt("Dark", 1)
            putInt("Light", 2)
        })
        putMap("Types", Arguments.createMap().apply {
            // Order matters here: Buy gets 1 and Plain gets 8, so inserting a name shifts every
            // later number.
            listOf("Buy", "Book", "Checkout", "Donate", "Order", "Pay", "Subscribe", "Plain")
                .forEachIndexed { i, type -> putInt(type, i + 1) }
        })
    }
}
