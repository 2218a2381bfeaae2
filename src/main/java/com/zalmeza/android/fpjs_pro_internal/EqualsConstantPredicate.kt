/*
 * Reports whether a CpuInfo equals CpuInfo.EMPTY, using its equals method.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.CpuInfo

internal object EqualsConstantPredicate : (CpuInfo) -> Boolean {
    override fun invoke(cpuInfo: CpuInfo): Boolean = cpuInfo == CpuInfo.EMPTY
}
