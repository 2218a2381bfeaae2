/*
 * Independent probes that return true at their first trace; only checkPaths needs an instance, to
 * log hits. The probes that read /data/app, /proc/mounts or a command's output answer false when
 * that source cannot be read or run.
 */
package security

import android.content.Context
import android.util.Log
import java.io.File

/** Looks for traces of root on the device: files, root apps, writable system mounts, properties. */
class RootChecker(private val context: Context, private val loggingEnabled: Boolean) {

  /** True when any of the files exists. */
  fun checkPaths(paths: MutableList<String>): Boolean = paths.any { path ->
    File(path).exists().also { found -> if (found && loggingEnabled) Log.i(TAG, "$path exists") }
  }

  companion object {
    private const val TAG = "RootChecker"

    /** True when an executable of this name is in one of the binary directories. */
    @JvmStatic
    fun hasExecutable(name: String): Boolean = RootPaths.BIN_DIRS.any { File(it, name).exists() }

    /** True when a root manager's APK folder is installed. */
    @JvmStatic
    fun checkRootApps(): Boolean {
      // list() gives null when the folder is missing or unreadable to the app, and then no root
      // app is reported.
      val installed = File("/data/app").list() ?: return false
      return installed.any { dir -> RootPaths.ROOT_APPS.any { dir.startsWith(it) } }
    }

    /** True when a system mount point is mounted read-write (from /proc/mounts). */
    @JvmStatic
    fun checkWritablePaths(): Boolean = mountsWritable(File("/proc/mounts").takeIf { it.canRead() }?.readLines().orEmpty())

    internal fun mountsWritable(mounts: List<String>): Boolean = mounts.any { line ->
      val fields = line.split(" ")
      // Example: "/dev/block/dm-0 /system ext4 rw,seclabel 0 0" has mount point "/system" and
      // option "rw", so it counts; splitting on commas keeps options that merely contain "rw" from
      // matching.
      fields.size >= 4 && fields[1] in RootPaths.READ_ONLY_MOUNTS && "rw" in fields[3].split(",")
    }

    /** True when the device's own `which` finds an su. */
    @JvmStatic
    fun checkSuBinaryPaths(): Boolean = run("/system/xbin/which", "su").any { it.isNotBlank() }

    /** True when the properties say the build is debuggable or not secure. */
    @JvmStatic
    fun checkDangerousProps(): Boolean = propsDangerous(run("/system/bin/getprop"))

    /**
     * && binds tighter than ||, so "[ro.debuggable]: [1]" or "[ro.secure]: [0]" counts, while
     * "[ro.secure]: [1]" does not.
     */
    internal fun propsDangerous(props: List<String>): Boolean = props.any { line ->
      line.startsWith("[ro.debuggable]") && line.contains("[1]") ||
        line.startsWith("[ro.secure]") && line.contains("[0]")
    }

    private fun run(vararg command: String): List<String> = try {
      // A program that is missing or not executable, or any failure starting or reading it, yields
      // no lines.
      if (!File(command[0]).canExecute()) emptyList()
      else ProcessBuilder(*command).start().inputStream.bufferedReader().readLines()
    } catch (e: Exception) {
      emptyList()
    }
  }
}
