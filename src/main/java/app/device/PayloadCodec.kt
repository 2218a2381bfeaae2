/*
 * Frames byte payloads in a small XOR-masked format, with optional compression. decrypt builds a
 * frame: it optionally compresses, writes four header bytes, a random block, a 7-byte XOR key,
 * then the masked payload. encrypt reads such a frame back: it checks the version and type,
 * unmasks the payload and inflates it when the type says it was compressed.
 */
package app.device

import app.bridge.util.RandomSupport
import app.util.runCatching
import app.util.ResultAccess
import com.zalmeza.android.fpjs_pro_internal.DeflateCompressor as w0_2
import com.zalmeza.android.fpjs_pro_internal.InflateDecompressor as x0_2
import kotlin.experimental.xor
import kotlin.random.Random

internal class PayloadCodec(
    private val encoder: PayloadCompression,
    private val decoder: PayloadCompression,
    private val ifCompressed: Boolean
) : CipherCodec {

    override fun encrypt(bytes: ByteArray): ByteArray {
        fun ByteArray.readByte(index: Int): Int {
            return this[index].toUByte().toInt()
        }

        // Bytes 1..3 are stored as offsets (mod 256) from byte 0
        val header = bytes.readByte(0)
        // Example: byte 0 is 254 and byte 1 is 1; 1 - 254 = -253 wraps to 3 as a byte, so the
        // version is 3.
        val adapterVersion = (bytes.readByte(1) - header).toByte().toInt() and 0xff
        val responseType = (bytes.readByte(2) - header).toByte().toInt() and 0xff

        // Only version 3 with type 7 (plain) or 10 (compressed) is accepted; anything else yields
        // an empty array.
        val (payload, decompress) = if (adapterVersion == 3 && responseType in listOf(7, 10)) {
            val key = (bytes.readByte(3) - header).toByte().toInt() and 0xff
            // The 7-byte XOR key follows the random block of length `key`
            val keyStart = key + 4
            // Example: a random block of 5 puts the key at bytes 9 to 15 and the payload from byte
            // 16 on.
            val keyEnd = key + 11
            val xorKey = bytes.copyOfRange(keyStart, keyEnd)

            val payloadStart = keyEnd
            val payloadLength = bytes.size - payloadStart
            val payload = ByteArray(payloadLength) {
                (bytes[it + payloadStart] xor xorKey[it % 7])
            }

            payload to (responseType == 10)
        } else {
            ByteArray(0) to false
        }

        // An empty payload, whether from an unknown frame or a frame with no body, is returned
        // without trying to inflate it.
        if (payload.isEmpty()) {
            return payload
        }
        if (!decompress) {
            return payload
        }

        // A failed inflate gives an empty array, not an exception.
        val decompressor = x0_2(payload)
        val decompressed = ResultAccess.getOrDefault(
            runCatching(decompressor),
            ByteArray(0)
        ) as ByteArray

        return decompressed
    }

    override fun decrypt(bytes: ByteArray?): ByteArray {
        // If compression fails, or bytes is null while compression is on, payload is null and the
        // result is an empty array.
        val payload = if (ifCompressed) {
            val compressor = { w0_2(bytes!!)() }
            ResultAccess.getOrNull(runCatching(compressor)) as ByteArray?
        } else {
            bytes
        }

        if (payload == null) {
            return ByteArray(0)
        }

        val header = RandomSupport.nextRandomInt(Random.Default).toByte()
        // Remainder by 128 of a random byte, used as the length of the random block before the XOR
        // key.
        val keyLength = RandomSupport.nextRandomInt(Random.Default).toByte() % 128
        val responseType = if (ifCompressed) 10 else 7
        val requestVersion = 3

        // Four header bytes, the random block, then the 7-byte XOR key; encrypt reads the key at
        // the same offsets.
        val headerSize =
            1 + 1 + 1 + 1 + keyLength + 7
        val resultSize = headerSize + payload.size
        val result = ByteArray(resultSize)

        val xorKey = Random.nextBytes(keyLength)
        val xorHeader = Random.nextBytes(7)

        var i = 0
        fun ByteArray.writeByte(byte: Byte) {
            this[i++] = byte
        }

        // Bytes 1 to 3 are stored as offsets from byte 0, the inverse of the subtraction in
        // encrypt.
        result.writeByte(header)
        result.writeByte((header + requestVersion).toUByte().toByte())
        result.writeByte((header + responseType.toUByte().toByte()).toUByte().toByte())
        result.writeByte((header + keyLength.toByte()).toUByte().toByte())

        xorKey.forEach { result.writeByte(it) }
        xorHeader.forEach { result.writeByte(it) }

        // Each payload byte is XORed with the key byte at index mod 7, so the key repeats every 7
        // bytes.
        payload.forEachIndexed { index, byte ->
            result.writeByte((xorHeader[index % 7] xor byte))
        }

        return result
    }
}
