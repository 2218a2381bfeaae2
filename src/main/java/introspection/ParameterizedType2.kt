/*
 * A TypeKey with no introspection that also carries type arguments. It is built and cached by
 * TypeRegistry.getParameterizedType.
 */
package introspection

import types.MultiRoleHandler

class ParameterizedType2(pType: MultiRoleHandler, isNullable: Boolean, parameters: List<TypeReference?>) : TypeKey(pType, isNullable, null) {
    val parameters: List<TypeReference?>

    init {
        this.parameters = parameters
    }
}
