/*
 * Data-class key that pairs nullability with an introspection and compares both fields with
 * equals.
 */
package introspection

data class ConcreteKey(val isNullable: Boolean, val introspection: ClassIntrospection?)
