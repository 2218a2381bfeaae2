/*
 * Decompresses the stored raw deflate bytes by reading them fully through an inflating stream.
 */
package com.zalmeza.android.fpjs_pro_internal

import streams.StreamBytes

import java.io.ByteArrayInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

internal class InflateDecompressor(
    private val data: ByteArray
) : () -> ByteArray {
    override fun invoke(): ByteArray =
        InflaterInputStream(ByteArrayInputStream(data), Inflater(true)).use {
            StreamBytes.readAll(it)
        }
}
