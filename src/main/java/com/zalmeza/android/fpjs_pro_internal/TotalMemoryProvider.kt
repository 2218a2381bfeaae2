/*
 * Returns the device's total memory in bytes. It reads ActivityManager.MemoryInfo.totalMem after
 * getMemoryInfo has filled it from the ActivityManager held in value.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import auth.ActiveAuthenticationResult

internal class TotalMemoryProvider(private val systemServices: ActiveAuthenticationResult) : () -> Long {
    override fun invoke(): Long {
        val memoryInfo = ActivityManager.MemoryInfo().also {
            (systemServices.value as ActivityManager).getMemoryInfo(it)
        }
        return memoryInfo.totalMem
    }
}
