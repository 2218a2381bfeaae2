package app.bridge.util

import app.stream.SkippableStream
import java.nio.Buffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import uniffi.yttrium_wcpay.UniffiLib
import uniffi.yttrium_wcpay.UniffiRustCallStatus

/**
 * Skips exactly count bytes unless the stream ends first. When skip makes no progress, one byte is
 * read to tell a stall from end of stream; -1 returns early.
 */
fun SkippableStream.skipFully(count: Long) {
    if (count < 0) {
        throw IllegalArgumentException()
    }

    var remaining = count

    while (remaining > 0) {
        val skipped = skip(remaining)

        if (skipped <= 0L) {
            if (read() == -1) return

            remaining--
        } else {
            remaining -= skipped
        }
    }
}

fun allocateBuffer(value: String) {
    val encoder = Charsets.UTF_8.newEncoder()

    encoder.onMalformedInput(CodingErrorAction.REPORT)

    val result: Buffer = encoder.encode(CharBuffer.wrap(value))
    val size = result.limit().toLong()
    val status = UniffiRustCallStatus()

    UniffiLib.INSTANCE.ffi_yttrium_rustbuffer_alloc(size, status)

    throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size.toULong()})")
}
