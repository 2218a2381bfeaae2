// Stand-in for support.BoundFormatter, Fresco's BytesRange bound printer under a short name: an
// open bound (Int.MAX_VALUE, "to the end of the content") prints as nothing.
package support

object BoundFormatter {
    @JvmStatic
    fun format(bound: Int): String = if (bound == Int.MAX_VALUE) "" else bound.toString()
}
