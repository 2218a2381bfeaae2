/*
 * Compresses the stored byte array with raw deflate at the default level by reading it fully
 * through a deflating stream.
 */
package com.zalmeza.android.fpjs_pro_internal

import streams.StreamBytes

import java.io.ByteArrayInputStream
import java.util.zip.Deflater
import java.util.zip.DeflaterInputStream

internal class DeflateCompressor(
    private val data: ByteArray
) : () -> ByteArray {
    /**
     * Passing true to the Deflater leaves out the zlib header and checksum, so the output matches
     * a nowrap Inflater such as the one in InflateDecompressor.
     */
    override fun invoke(): ByteArray =
        DeflaterInputStream(ByteArrayInputStream(data), Deflater(Deflater.DEFAULT_COMPRESSION, true)).use {
            StreamBytes.readAll(it)
        }
}
