/*
 * Adapts a compute function to ClassValue, which keeps one result per class.
 */
package introspection

class ClassValueCache<T : Any>(val compute: Function1<Class<*>, T>) : ClassValue<T>() {
    override fun computeValue(type: Class<*>): T {
        return compute(type)
    }
}
