/*
 * Key for parameterized types: nullability plus the type arguments, which are compared element by
 * element.
 */
package introspection

data class ParameterizedKey(val isNullable: Boolean, val parameters: List<TypeReference?>, val introspection: ClassIntrospection? = null)
