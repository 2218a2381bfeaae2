/*
 * Interns type keys so that each combination is built once and then shared: class, nullability and
 * introspection, or class, nullability and type arguments. Constants exist for common primitive
 * types and String, but the lookup methods never consult them, so getConcreteType for the
 * primitive int class returns a different object than intType. Lookups without introspection use
 * two flat per-class caches. The other lookups fetch a per-class ConcurrentHashMap from a
 * second-level cache and key it by ConcreteKey or ParameterizedKey. Every cache is created through
 * CacheFactory.
 */
package introspection

import types.MultiRoleHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor is private, so the registry is used only through its companion members.
 */
class TypeRegistry private constructor() {
    companion object {
        @JvmField
        val intType: TypeKey = TypeKey(MultiRoleHandler(Int::class.javaPrimitiveType!!), false, null as ClassIntrospection?)
        /**
         * The nullable variants still wrap the primitive class (int, not Integer); only the
         * nullability flag differs.
         */
        @JvmField
        val nullableIntType: TypeKey = TypeKey(MultiRoleHandler(Int::class.javaPrimitiveType!!), true, null as ClassIntrospection?)
        @JvmField
        val longType: TypeKey = TypeKey(MultiRoleHandler(Long::class.javaPrimitiveType!!), false, null as ClassIntrospection?)
        @JvmField
        val nullableLongType: TypeKey = TypeKey(MultiRoleHandler(Long::class.javaPrimitiveType!!), true, null as ClassIntrospection?)

        @JvmField
        val floatType: TypeKey = TypeKey(MultiRoleHandler(Float::class.javaPrimitiveType!!), false, null as ClassIntrospection?)
        @JvmField
        val nullableFloatType: TypeKey = TypeKey(MultiRoleHandler(Float::class.javaPrimitiveType!!), true, null as ClassIntrospection?)

        @JvmField
        val shortType: TypeKey = TypeKey(MultiRoleHandler(Short::class.javaPrimitiveType!!), false, null as ClassIntrospection?)
        @JvmField
        val nullableShortType: TypeKey = TypeKey(MultiRoleHandler(Short::class.javaPrimitiveType!!), true, null as ClassIntrospection?)

        @JvmField
        val doubleType: TypeKey = TypeKey(MultiRoleHandler(Double::class.javaPrimitiveType!!), false, null as ClassIntrospection?)
        @JvmField
        val nullableDoubleType: TypeKey = TypeKey(MultiRoleHandler(Double::class.javaPrimitiveType!!), true, null as ClassIntrospection?)

        /**
         * String has no primitive form, so the plain Java class is wrapped.
         */
        @JvmField
        val stringType: TypeKey = TypeKey(MultiRoleHandler(String::class.java), false, null as ClassIntrospection?)
        @JvmField
        val nullableStringType: TypeKey = TypeKey(MultiRoleHandler(String::class.java), true, null as ClassIntrospection?)

        @JvmField
        val booleanType: TypeKey = TypeKey(MultiRoleHandler(Boolean::class.javaPrimitiveType!!), false, null as ClassIntrospection?)
        @JvmField
        val nullableBooleanType: TypeKey = TypeKey(MultiRoleHandler(Boolean::class.javaPrimitiveType!!), true, null as ClassIntrospection?)

        /**
         * Creates one non-null TypeKey per class, with no introspection, on first request and
         * reuses it afterwards.
         */
        @JvmField
        val nonNullCache: CheckedChangeListener<TypeKey> = CacheFactory.createCache(
            { jClass: Class<*> -> TypeKey(MultiRoleHandler(jClass), false, null as ClassIntrospection?) })

        @JvmField
        val nullableCache: CheckedChangeListener<TypeKey> = CacheFactory.createCache(
            { jClass: Class<*> -> TypeKey(MultiRoleHandler(jClass), true, null as ClassIntrospection?) })

        /**
         * Holds one map per class from ConcreteKey to TypeKey. The class only selects which map is
         * used, so the lambda ignores it.
         */
        @JvmField
        val concreteKeyCache: CheckedChangeListener<ConcurrentHashMap<ConcreteKey, TypeKey>> = CacheFactory.createCache { key: Class<*> ->
            ConcurrentHashMap<ConcreteKey, TypeKey>()
        }

        /**
         * Holds one map per class, like concreteKeyCache, but keyed by ParameterizedKey.
         */
        @JvmField
        val parameterizedKeyCache: CheckedChangeListener<ConcurrentHashMap<ParameterizedKey, ParameterizedType2>> = CacheFactory.createCache { key: Class<*> ->
            ConcurrentHashMap<ParameterizedKey, ParameterizedType2>()
        }

        @JvmStatic
        fun getConcreteType(
            jClass: Class<*>,
            isNullable: Boolean,
            introspection: ClassIntrospection?
        ): TypeKey {
            // Example: getConcreteType(String::class.java, true, null) returns the same
            // nullableCache entry on every call, while each non-null introspection gets its own
            // entry.
            when (introspection) {
                null -> {
                    return if (isNullable) {
                        nullableCache[jClass]
                    } else {
                        nonNullCache[jClass]
                    }
                }
                else -> {
                    // ConcreteKey equality falls back to identity for ClassIntrospection, so two
                    // distinct introspection objects for the same class produce two separate
                    // TypeKeys.
                    val key = ConcreteKey(isNullable, introspection)
                    val cacheMap = concreteKeyCache[jClass]

                    // ConcurrentMap.getOrPut may build a TypeKey twice under a race, but it
                    // returns whichever one was stored first, so all callers share one instance.
                    return cacheMap.getOrPut(key) {
                        TypeKey(
                            javaType = MultiRoleHandler(jClass),
                            isNullable = isNullable,
                            introspection = introspection
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun getParameterizedType(
            jClass: Class<*>,
            isNullable: Boolean,
            parameters: List<TypeReference?>
        ): ParameterizedType2 {
            // The key leaves introspection at its null default, so the results never carry one.
            // Equal argument lists share an entry: two calls for one class with [stringType]
            // return the same object.
            val key = ParameterizedKey(isNullable, parameters)
            val cacheMap = parameterizedKeyCache[jClass]

            return cacheMap.getOrPut(key) {
                ParameterizedType2(
                    pType = MultiRoleHandler(jClass),
                    isNullable = isNullable,
                    parameters = parameters
                )
            }
        }
    }
}
