/*
 * Fetches the input manager system service from the context on each call, and returns null if the
 * platform provides none.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.hardware.input.InputManager

internal class InputManagerProvider(private val context: Context) : () -> InputManager? {
    override fun invoke(): InputManager? {
        return context.getSystemService(Context.INPUT_SERVICE) as InputManager?
    }
}
