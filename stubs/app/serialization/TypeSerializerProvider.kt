// Stand-in for app.serialization.TypeSerializerProvider, kotlinx.serialization's internal
// ContextualProvider (what a serializers module holds for a contextual class) under a renamed
// name: it gives the serializer for the type arguments' serializers.
package app.serialization

import serializer.TypeSerializer

abstract class TypeSerializerProvider {
    abstract fun createSerializer(typeArgumentsSerializers: List<TypeSerializer>): TypeSerializer
}
