/*
 * Reads the whole file into memory at once and decodes it as UTF-8.
 */
package files

import java.io.File

object TextFiles {
    /** The whole file as UTF-8 text. */
    @JvmStatic
    fun read(file: File): String = file.readText(Charsets.UTF_8)
}
