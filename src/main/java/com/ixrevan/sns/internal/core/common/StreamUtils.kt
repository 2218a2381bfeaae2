/*
 * Copies one stream into another and closes both on every outcome. Only an IOException becomes
 * false; other exceptions propagate.
 */
package com.ixrevan.sns.internal.core.common

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {
    /** Copies the input to the output and closes both; false when reading or writing fails. */
    @JvmStatic
    fun copy(input: InputStream, output: OutputStream): Boolean = try {
        input.use { from -> output.use { to -> from.copyTo(to) } }
        true
    } catch (e: IOException) {
        false
    }
}
