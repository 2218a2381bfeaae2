/*
 * Encodes strings as ASCII bytes, tests whether a byte pattern occurs at a given offset of a byte
 * array, and builds messages from templates with "%s" placeholders. startsWith is matchesAt fixed
 * at offset zero. lenientFormat works in two passes: it first turns every argument into a string,
 * then fills placeholders left to right and appends any leftover arguments.
 */
package app.bridge.util

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.logging.Level
import java.util.logging.Logger

fun bytes(value: String): ByteArray =
    try {
        value.toByteArray(Charset.forName("ASCII"))
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException("ASCII not found!", e)
    }

fun matchesAt(index: Int, byteArray: ByteArray, pattern: ByteArray): Boolean {
    // The bounds check comes first so the loop never reads past the end. For example, index 3, a
    // pattern of size 4 and an array of size 6 give 7 > 6, so the result is false. An empty
    // pattern matches at any index from 0 to the array size.
    if (index + pattern.size <= byteArray.size) {
        for (i in pattern.indices) {
            if (byteArray[index + i] != pattern[i]) {
                return false
            }
        }
        return true
    }
    return false
}

fun startsWith(byteArray: ByteArray, pattern: ByteArray) = matchesAt(0, byteArray, pattern)

fun lenientFormat(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>

    // replace each argument in place by its string form, tolerating a failing toString()
    for (index in values.indices) {
        val arg = values[index]
        values[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // The fallback text is built without calling toString again: class name, "@" and
                // the hex identity hash.
                val objectToString =
                    arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for " + objectToString, e
                    )
                StringBuilder("<").append(objectToString).append(" threw ").append(e.javaClass.name)
                    .append(">").toString()
            }
        }
    }

    // start substituting the arguments into the '%s' placeholders
    val builder: StringBuilder =
        java.lang.StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i = 0
    // Worked example: template "a %s b" with args 1 and 2 fills one placeholder, giving "a 1 b",
    // and the leftover 2 yields "a 1 b [2]". If the arguments run out first, the loop ends and any
    // remaining "%s" stays in the output as literal text.
    while (i < args.size) {
        val placeholderStart: Int = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i])
        templateStart = placeholderStart + 2
        i++
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append("]")
    }
    return builder.toString()
}
