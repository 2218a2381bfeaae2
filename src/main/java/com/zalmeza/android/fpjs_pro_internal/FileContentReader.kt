/*
 * Reads the whole file named fileName inside the FingerprintStore's directory. It returns the
 * bytes in Success, or a new FileNotFoundException in Failure when no file exists at that path.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.Failure
import app.device.FingerprintStore
import app.device.Result2
import app.device.Success
import fileio.FileUtils
import java.io.File
import java.io.FileNotFoundException

internal class FileContentReader(
    private val directory: FingerprintStore,
    private val fileName: String,
) : () -> Result2<ByteArray> {
    override fun invoke(): Result2<ByteArray> {
        val file = File("${directory.path}/$fileName")
        return if (file.exists()) {
            Success(FileUtils.readBytes(file))
        } else {
            Failure(FileNotFoundException())
        }
    }
}
