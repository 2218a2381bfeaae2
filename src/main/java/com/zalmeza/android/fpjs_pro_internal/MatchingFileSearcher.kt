/*
 * Goes through each subdirectory of the directory named by StringKey104 and keeps the files named
 * by StringKey105. It returns the content of each kept file, as read by FileUtils.readContent.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.StringKey104
import app.device.StringKey105
import fileio.FileUtils
import java.io.File

object MatchingFileSearcher : () -> List<Any?> {
    override fun invoke(): List<Any?> {
        return File(StringKey104.decodeString())
            .listFiles()
            .toList()
            .flatMap { it.listFiles().filter { file -> file.name == StringKey105.decodeString() } }
            .map(FileUtils::readContent)
    }
}
