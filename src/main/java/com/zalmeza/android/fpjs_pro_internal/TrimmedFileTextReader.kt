/*
 * Reads the file at the decoded StringKey44 path, decodes it as UTF-8 and trims surrounding
 * whitespace.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.StringKey44
import fileio.FileUtils
import java.io.File
import kotlin.text.Charsets

internal object TrimmedFileTextReader : () -> String {
    override fun invoke(): String {
        return FileUtils.readBytes(File(StringKey44.decodeString())).toString(charset = Charsets.UTF_8).trim()
    }
}
