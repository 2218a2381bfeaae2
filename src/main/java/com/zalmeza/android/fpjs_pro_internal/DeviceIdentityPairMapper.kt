/*
 * Turns a DeviceIdentityPair into a string map that holds deviceType under the decoded StringKey93
 * key and deviceId under the decoded StringKey86 key.
 */
package com.zalmeza.android.fpjs_pro_internal

import core.DeviceIdentityPair
import app.device.StringKey86
import app.device.StringKey93

internal object DeviceIdentityPairMapper : (DeviceIdentityPair) -> Map<String, String> {
    override fun invoke(data: DeviceIdentityPair): Map<String, String> {
        return mapOf(
            StringKey93.decodeString() to data.deviceType,
            StringKey86.decodeString() to data.deviceId
        )
    }
}
