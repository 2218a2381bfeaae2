// Stand-in for the shrunk a_2 of Lottie's Moshi JSON writer (Lottie is not in this build): e is the
// table of JSON escapes for the first 128 characters.
package com.airbnb.lottie.parser.moshi

object a_2 {
  @JvmField
  val e: Array<String?> =
    arrayOfNulls<String>(128).also {
      for (i in 0..31) it[i] = String.format("\\u%04x", i)
      it['"'.code] = "\\\""
      it['\\'.code] = "\\\\"
      it['\t'.code] = "\\t"
      it['\b'.code] = "\\b"
      it['\n'.code] = "\\n"
      it['\r'.code] = "\\r"
      it['\u000c'.code] = "\\f"
    }
}
