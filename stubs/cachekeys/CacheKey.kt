// Stand-in for cachekeys.CacheKey, Fresco's CacheKey under a short name: a key of the image caches.
package cachekeys

interface CacheKey {
  fun getUriString(): String
}
