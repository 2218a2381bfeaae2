package security

/** The places that root tools leave files in on Android. */
object RootPaths {
  /** Directories that hold executables; an "su" in any of them means root. */
  @JvmField
  val BIN_DIRS = arrayOf(
    "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
    "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
    "/system/xbin/", "/cache/", "/data/", "/dev/",
  )

  /** Files of the su binaries and root managers. */
  @JvmField
  val PATHS = arrayOf(
    "/system/app/Superuser.apk", "/system/xbin/su", "/system/bin/su", "/sbin/su", "/su/bin/su",
    "/system/xbin/daemonsu", "/system/etc/init.d/99SuperSUDaemon", "/system/xbin/busybox",
  )

  /** Further traces: Magisk's and KernelSU's folders. */
  @JvmField
  val EXTRA_PATHS = arrayOf(
    "/sbin/.magisk", "/data/adb/magisk", "/data/adb/ksu", "/data/adb/modules", "/cache/.disable_magisk",
  )

  /** Packages of root managers, as their APKs are installed under /data/app. */
  @JvmField
  val ROOT_APPS = arrayOf(
    "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
    "com.noshufou.android.su", "me.weishu.kernelsu",
  )

  /** System mount points that are read-only unless the device is rooted. */
  @JvmField
  val READ_ONLY_MOUNTS = arrayOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc")
}
