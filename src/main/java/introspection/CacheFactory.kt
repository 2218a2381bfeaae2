/*
 * Chooses a per-class memoizing cache: one backed by ClassValue when that JDK class can be loaded,
 * otherwise one backed by a ConcurrentHashMap.
 */
package introspection

abstract class CacheFactory {
    companion object {
        @JvmField
        val hasClassValue: Boolean = runCatching { Class.forName("java.lang.ClassValue") }.isSuccess

        @JvmStatic
        fun <T : Any> createCache(compute: (Class<*>) -> T): CheckedChangeListener<T> {
          if (hasClassValue) return ClassValueCacheImpl(compute)
          else return ConcurrentMapCache(compute)
        }
    }
}
