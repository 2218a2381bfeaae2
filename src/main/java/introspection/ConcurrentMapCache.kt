/*
 * Memoizes compute per class in a ConcurrentHashMap. If two threads look up a class for the first
 * time at once, compute can run twice, but both get the one stored value.
 */
package introspection

import java.util.concurrent.ConcurrentHashMap

class ConcurrentMapCache<T : Any>(val compute: Function1<Class<*>, T>) : CheckedChangeListener<T>() {
    val cache: ConcurrentHashMap<Class<*>, T> = ConcurrentHashMap()

    override fun get(type: Class<*>): T {
        return cache.getOrPut(type) { compute(type) }
    }
}
