/*
 * Base type reference that pairs a wrapped Java type with nullability and an optional
 * introspection. It has no equals override, so TypeRegistry caches instances to hand out one
 * object per combination.
 */
package introspection

import types.MultiRoleHandler

open class TypeKey(
        javaType: MultiRoleHandler,
        isNullable: Boolean,
        introspection: ClassIntrospection?
) : TypeReference {
    val javaType: MultiRoleHandler
    val isNullable: Boolean
    val introspection: ClassIntrospection?

    init {
        this.javaType = javaType
        this.isNullable = isNullable
        this.introspection = introspection
    }
}
