/*
 * A single static flag, false when the process starts, that any caller may read or write.
 */
package nitro

/**
 * Load state of the app's Nitro C++ library "GaltedexNitro": MainApplication loads it once per
 * process and sets [loaded].
 */
object WhitebitNitroOnLoad {
  @JvmStatic var loaded = false
}
