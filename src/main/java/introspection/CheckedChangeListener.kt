/*
 * Subclasses choose how values are stored; callers only index by class, as in
 * cache[SomeClass::class.java].
 */
package introspection

/**
 * A per-class cache: get gives the value computed for the class, computing it on the first lookup.
 * CacheFactory picks the implementation (ClassValue when the runtime has it, else a map).
 */
abstract class CheckedChangeListener<T : Any> {
    abstract operator fun get(type: Class<*>): T
}
