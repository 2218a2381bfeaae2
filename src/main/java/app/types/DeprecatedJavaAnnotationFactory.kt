/*
 * Yields a one-entry map pairing the message argument name with the string constant "Deprecated in
 * Java", returning a new map on each invocation.
 */
package app.types

import constants.StringConstant
import naming.SimpleName
import kotlin.collections.N_2

class DeprecatedJavaAnnotationFactory: () -> Map<*, *> {
    override fun invoke(): Map<*, *> {
        val properties = DeprecationHolder.delegatedProperties;

        val name: SimpleName = HybridAppCacheModuleCompanion.messageArgument;
        val messageValue = StringConstant("Deprecated in Java");

        return N_2.b(Pair(name, messageValue));
    }
}
