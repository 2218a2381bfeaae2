/*
 * Answers one binder call from the client: whether root traces are visible. One binder object
 * serves every bind of a service instance. Each call re-reads the mount table and, when no line
 * matched, checks the paths, so the answer reflects the moment of the call.
 */
package com.galtedex.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.core.security.aidl.IIsolatedService
import java.io.File

/**
 * The splash's root check, run as an isolated service (declared with isolatedProcess) so that the
 * app's own files and permissions don't hide what it reads: Magisk shows in the process's mounts
 * or by its su binaries and its folder.
 */
class IsolatedService : Service() {

    private val binder = object : IIsolatedService.Stub() {
        override fun isMagiskPresent(): Boolean = magiskFound(File("/proc/self/mounts"), SU_PATHS)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        val SU_PATHS = listOf(
            "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/adb/magisk", "/sbin/.magisk",
            "/cache/.disable_magisk", "/dev/.magisk.unblock",
        )

        /** True when [mounts] names Magisk or one of [paths] exists. */
        fun magiskFound(mounts: File, paths: List<String>): Boolean {
            val mounted = try {
                mounts.readLines().any { it.contains("magisk", ignoreCase = true) }
            } catch (e: Exception) {
                // An unreadable mounts file counts as no match, which leaves the answer to the
                // path checks.
                false
            }
            return mounted || paths.any { File(it).exists() }
        }
    }
}
