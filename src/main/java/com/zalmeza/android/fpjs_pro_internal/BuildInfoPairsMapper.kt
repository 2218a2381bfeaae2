package com.zalmeza.android.fpjs_pro_internal

import device.NameKey
import app.device.NamePair
import device.ValueKey

/**
 * Maps a NamePair to a map of its name and value under their keys.
 */
object BuildInfoPairsMapper : (NamePair) -> Map<String, String?> {
    override fun invoke(data: NamePair): Map<String, String?> {
        // A new map on each call; the value entry may hold null.
        return mapOf(
            NameKey.key() to data.name,
            ValueKey.key() to data.value,
        )
    }
}
