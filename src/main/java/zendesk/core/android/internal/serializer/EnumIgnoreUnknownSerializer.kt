/*
 * Kotlinx serialization base for tolerant enums. A subclass passes the enum's constants and a
 * fallback, and one constant-to-name table, built at construction, serves both encoding and
 * decoding.
 */
package zendesk.core.android.internal.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes an enum as its [SerialName] (else its name); a name that none of [values]
 * carries, such as one a newer server sends, reads as [defaultValue] instead of failing.
 */
abstract class EnumIgnoreUnknownSerializer<T : Enum<T>>(values: Array<out T>, private val defaultValue: T) : KSerializer<T> {

    private val byName: Map<T, String> = values.associateWith { value ->
        value.declaringJavaClass.getField(value.name).getAnnotation(SerialName::class.java)?.value ?: value.name
    }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(defaultValue.declaringJavaClass.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(byName.getValue(value))

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        // Searches in the order of values, so when two constants share a name the first wins. An
        // unknown name such as "archived" returns defaultValue.
        return byName.entries.firstOrNull { it.value == name }?.key ?: defaultValue
    }
}
