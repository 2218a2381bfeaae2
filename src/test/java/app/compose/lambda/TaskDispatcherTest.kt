/*
 * Builds a temporary directory and a jar beside it, loads both through a URLClassLoader, and
 * checks the roots TaskDispatcher returns. The directory must come first, on the system file
 * system. The jar must come second, as a ZipFileSystem rooted at "/" whose index keeps other
 * entries but drops the class file.
 */
package app.compose.lambda

import filesystem.ZipFileSystem
import java.io.File
import java.net.URLClassLoader
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okio.FileSystem
import okio.Path.Companion.toPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import zip.ZipContext

/** Case 6: the class path roots of a class loader, its directories first, then its jars indexed. */
class TaskDispatcherTest {
    @Test
    fun classpathRootsListDirectoriesThenIndexedJarsWithoutClassFiles() {
        val dir = Files.createTempDirectory("roots").toFile()
        val jar = File(dir.parentFile, dir.name + ".jar")
        ZipOutputStream(jar.outputStream()).use { zip ->
            for (name in listOf("META-INF/MANIFEST.MF", "assets/a.txt", "app/A.class")) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(name.toByteArray())
                zip.closeEntry()
            }
        }
        // A null parent leaves the loader with just these two URLs.
        val loader = URLClassLoader(arrayOf(dir.toURI().toURL(), jar.toURI().toURL()), null)

        @Suppress("UNCHECKED_CAST")
        val roots = TaskDispatcher(ZipContext(loader, FileSystem.SYSTEM), 6).invoke() as List<Pair<Any, okio.Path>>

        assertEquals(2, roots.size)
        assertEquals(FileSystem.SYSTEM, roots[0].first)
        // Both sides are made canonical so a symlinked temp path still compares equal.
        assertEquals(dir.canonicalFile.toString(), File(roots[0].second.toString()).canonicalFile.toString())
        val jarIndex = (roots[1].first as ZipFileSystem).entries.keys
        assertTrue("/assets/a.txt".toPath() in jarIndex)
        assertTrue("/app/A.class".toPath() !in jarIndex)
        assertEquals("/".toPath(), roots[1].second)
    }
}
