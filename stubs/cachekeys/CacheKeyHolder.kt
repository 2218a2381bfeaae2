// Stand-in for cachekeys.CacheKeyHolder, Fresco's SimpleCacheKey under a short name: a cache key
// made of one string.
package cachekeys

class CacheKeyHolder(private val key: String) : CacheKey {
  override fun getUriString(): String = key

  override fun equals(other: Any?): Boolean = other is CacheKeyHolder && other.key == key

  override fun hashCode(): Int = key.hashCode()

  override fun toString(): String = key
}
