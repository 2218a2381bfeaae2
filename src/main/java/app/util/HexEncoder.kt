package app.util

fun String.expectHyphenAt(index: Int) {
    require(this[index] == '-') {
        "Expected '-' (hyphen) at index $index, but was '${this[index]}'"
    }
}

// Writes the bytes from start (inclusive) to end (exclusive), most significant first, as hex digits.
fun Long.writeHex(dst: ByteArray, offset: Int, start: Int, end: Int) {
    var offset = offset
    // i counts bytes from the least significant, so start 0 and end 8 gives i from 7 down to 0,
    // which is sixteen digits.
    for (i in 7 - start downTo 8 - end) {
        val value = ((this shr (i shl 3)) and 0xffL).toInt()
        val hex = kotlin.text.d_2.a[value]
        // Each table entry holds two digit characters, with the first in its high byte.
        dst[offset++] = (hex shr Byte.SIZE_BITS).toByte()
        dst[offset++] = hex.toByte()
    }
}
