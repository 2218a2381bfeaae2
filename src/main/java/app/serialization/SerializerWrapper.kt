/*
 * Supplies one fixed serializer whatever type-argument serializers are requested. Wrappers are
 * equal and hash alike when their serializers are equal.
 */
package app.serialization

import serializer.TypeSerializer

public class SerializerWrapper(public val serializer: TypeSerializer) : TypeSerializerProvider() {
  public override fun createSerializer(typeArgumentsSerializers: List<TypeSerializer>): TypeSerializer {
    return this.serializer
  }

  public override fun equals(other: Any?): Boolean {
    return other is SerializerWrapper && other.serializer == this.serializer
  }

  public override fun hashCode(): Int {
    return this.serializer.hashCode()
  }
}
