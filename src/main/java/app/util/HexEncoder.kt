package app.util

fun String.expectHyphenAt(index: Int) {
    require(this[index] == '-') {
        "Expected '-' (hyphen) at index $index, but was '${this[index]}'"
    }
}

// The two lower-case hex digits of each byte value, the first in the high byte (the stdlib's own
// table is internal).
private val BYTE_TO_HEX_DIGITS = IntArray(256) { ("0123456789abcdef"[it shr 4].code shl 8) or "0123456789abcdef"[it and 0xF].code }

// Writes the bytes from start (inclusive) to end (exclusive), most significant first, as hex digits.
fun Long.writeHex(dst: ByteArray, offset: Int, start: Int, end: Int) {
    var offset = offset
    // i counts bytes from the least significant, so start 0 and end 8 gives i from 7 down to 0,
    // which is sixteen digits.
    for (i in 7 - start downTo 8 - end) {
        val value = ((this shr (i shl 3)) and 0xffL).toInt()
        val hex = BYTE_TO_HEX_DIGITS[value]
        // Each table entry holds two digit characters, with the first in its high byte.
        dst[offset++] = (hex shr Byte.SIZE_BITS).toByte()
        dst[offset++] = hex.toByte()
    }
}
