/*
 * Splits CPU information into three parts: the common entries, the pairs shared by every
 * processor, and whatever is left for each processor. It returns each part as a map under its own
 * decoded key.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.CpuInfo
import app.device.StringKey83
import app.device.StringKey89
import app.device.StringKey92

internal object GroupedListMapper : (CpuInfo) -> Map<String, Any?> {
    override fun invoke(cpuInfo: CpuInfo): Map<String, Any?> {
        val commonInfo = cpuInfo.commonInfo
        val perCpuInfo = cpuInfo.perProcessorInfo

        // With no processors, cpuNum is 0 and no group can have size 0, so nothing is counted as
        // shared.
        val cpuNum = perCpuInfo.size

        // Pairs occurring as many times as there are processors are reported once
        // and removed from the per-processor lists.
        val flatList = perCpuInfo.flatten()
        val inverts = flatList.groupBy { it }
        // A pair is counted as shared when it appears cpuNum times in total. With 4 processors, a
        // pair that one processor lists twice and another lists not at all still qualifies.
        val filteredGroups = inverts.filter { it.value.size == cpuNum }.keys

        // Removal matches on the key alone, so a per-processor pair with a shared key but a
        // different value is dropped too.
        val setKeys = filteredGroups.toList().map { group -> group.first }.toSet()
        val filteredPerCpuInfo = perCpuInfo.map { perCpuGroup ->
            perCpuGroup.filterNot { setKeys.contains(it.first) }
        }

        return mapOf(
            StringKey83.decodeString() to commonInfo.toMap(),
            StringKey89.decodeString() to filteredGroups.toList().toMap(),
            StringKey92.decodeString() to filteredPerCpuInfo.map { it.toMap() }
        )
    }
}
