// Stand-in for config.ConfigCache, Firebase Remote Config's ConfigCacheClient under a short name:
// the config container it holds, if any.
package config

class ConfigCache(@Volatile private var current: ConfigSnapshot? = null) {
  fun currentConfig(): ConfigSnapshot? = current

  fun put(config: ConfigSnapshot?) {
    current = config
  }
}
