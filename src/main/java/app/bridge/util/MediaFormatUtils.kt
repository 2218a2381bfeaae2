/*
 * Small conversions for media and autofill: frame and byte counts to durations, and strings
 * wrapped in or read back from StringListWrapper.
 */
package app.bridge.util

import app.autofill.ContentType
import app.autofill.StringListWrapper
import app.common.Checks
import java.util.concurrent.TimeUnit

fun String.wrapStrings(): StringListWrapper {
    return StringListWrapper(listOf(this))
}

fun framesToNanos(sampleRate: Int, frameCount: Long): Long {
    Checks.checkArgument("sampleRate must be greater than 0.", sampleRate > 0)

    // Multiplies before dividing to keep precision: 44100 frames at 44100 Hz gives 1,000,000,000
    // ns.
    return TimeUnit.SECONDS.toNanos(1) * frameCount / sampleRate
}

val ContentType.autofillTypes: Array<String>
    get() = (this as StringListWrapper).items.toTypedArray()

fun bytesToFrames(bytesPerFrame: Int, byteCount: Long): Long {
    Checks.checkArgument("bytesPerFrame must be greater than 0.", bytesPerFrame > 0)

    return byteCount / bytesPerFrame
}
