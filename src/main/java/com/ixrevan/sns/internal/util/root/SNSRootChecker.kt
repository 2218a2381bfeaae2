/*
 * Looks for su-like and magisk-named files by probing each name in a fixed list of directories
 * plus every directory on the PATH environment variable. Both public checks go through
 * hasBinarySafe, which turns any exception into false, and then hasBinary, which builds its
 * directory set with getSearchPaths.
 */
package com.ixrevan.sns.internal.util.root

import com.ixrevan.sns.internal.log.AppLogger
import java.io.File

internal class SNSRootChecker {

    companion object {
        private const val LOG_TAG = "SNSRootChecker"

        val rootDirectories = arrayOf(
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/",
            "/debug_ramdisk/"
        )

        val suBinaryNames = arrayOf("su", "Superuser", "superuser")

        val magiskBinaryNames = arrayOf("magisk", "magiskpolicy", "magisk32", "magisk64", "magiskhide", "magiskinit")
    }

    fun hasMagiskBinary(): Boolean {
        // any stops at the first name found, so later names are probed only when every earlier
        // name was absent from every directory.
        return magiskBinaryNames.any(::hasBinarySafe)
    }

    fun hasSuBinary(): Boolean {
        return suBinaryNames.any(::hasBinarySafe)
    }

    /**
     * Set only after a non-empty PATH has been merged in; when PATH is missing or empty it stays
     * null and the set is rebuilt on every call.
     */
    private var cachedSearchPaths: Set<String>? = null

    private fun getSearchPaths(): Set<String> {
        cachedSearchPaths?.let { return it }

        // LinkedHashSet keeps the fixed directories first, in declared order, followed by the PATH
        // entries, and drops duplicates.
        val paths = LinkedHashSet<String>(rootDirectories.size)
        paths.addAll(rootDirectories)

        System.getenv("PATH")?.let { path ->
            if (path.isEmpty()) {
                // System PATH is empty, return root-only paths.
                return paths
            }

            // Add all dirs from PATH to the set.
            for (dirStr in path.split(":")) {
                // Adding a trailing slash lets "/system/bin" from PATH match the fixed
                // "/system/bin/" entry, so that directory is probed only once.
                val dirWithSlashStr = if(dirStr.endsWith("/")) dirStr else "$dirStr/"
                if(!paths.contains(dirWithSlashStr)) paths.add(dirWithSlashStr)
            }

            cachedSearchPaths = paths
        }

        return paths
    }

    private fun hasBinary(cmd: String): Boolean {
        var found = false

        // Does not stop at the first hit: every directory is probed, so each location holding the
        // file gets its own log line.
        for (dirStr in getSearchPaths()) {
            val cmdFile = File(dirStr, cmd)
            if (isFileAccessible(cmdFile)) {
                found = true
                AppLogger.logger.w(LOG_TAG, "Binary found: ${dirStr + cmd}")
            }
        }

        return found
    }

    private fun hasBinarySafe(cmd: String): Boolean {
        return try {
            hasBinary(cmd)
        } catch (e: Exception) {
            AppLogger.logger.e(LOG_TAG, "Failed to check for root", e)
            false
        }
    }

    private fun isFileAccessible(f: File): Boolean {
        // Any single successful probe counts, so a file that exists but cannot be read still
        // reports as found.
        return f.exists() || f.canRead() || f.canWrite() || f.length() > 0
    }
}
