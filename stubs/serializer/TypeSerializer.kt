// Stand-in for serializer.TypeSerializer, kotlinx.serialization's KSerializer under a renamed
// name: the name is pointed at the real interface.
package serializer

typealias TypeSerializer = kotlinx.serialization.KSerializer<*>
