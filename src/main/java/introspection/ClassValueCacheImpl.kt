/*
 * Puts a ClassValueCache behind the CheckedChangeListener get operator, so each class is computed
 * once and then reused.
 */
package introspection

class ClassValueCacheImpl<T : Any>(compute: (Class<*>) -> T) : CheckedChangeListener<T>() {
    val valueCache: ClassValueCache<T> = ClassValueCache(compute)

    override operator fun get(type: Class<*>): T {
        return valueCache.get(type)
    }
}
