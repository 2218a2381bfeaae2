/*
 * Builds a new list of sixteen strings on every call, decoding each one from its key object. The
 * order is fixed by the code and does not follow the key numbering.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.ArrayList

import app.device.StringKey126
import app.device.StringKey127
import app.device.StringKey128
import app.device.StringKey129
import app.device.StringKey130
import app.device.StringKey131
import app.device.StringKey132
import app.device.StringKey133
import app.device.StringKey134
import app.device.StringKey135
import app.device.StringKey136
import app.device.StringKey137
import app.device.StringKey138
import app.device.StringKey139
import app.device.StringKey140
import app.device.StringKey141

internal object CollectorsList : () -> ArrayList<String> {
    /**
     * A new ArrayList is made per call, so callers can change it without affecting later calls;
     * entries keep the order written here, with the 136 key first and the 131 key last.
     */
    override fun invoke(): ArrayList<String> = arrayListOf(
        StringKey136.decodeString(),
        StringKey137.decodeString(),
        StringKey128.decodeString(),
        StringKey127.decodeString(),
        StringKey129.decodeString(),
        StringKey132.decodeString(),
        StringKey133.decodeString(),
        StringKey138.decodeString(),
        StringKey134.decodeString(),
        StringKey135.decodeString(),
        StringKey139.decodeString(),
        StringKey140.decodeString(),
        StringKey141.decodeString(),
        StringKey126.decodeString(),
        StringKey130.decodeString(),
        StringKey131.decodeString()
    )
}
