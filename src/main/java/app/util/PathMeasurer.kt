/*
 * Flattens a polygon's segments into one list of cubic curves, measures each cubic, and turns the
 * running lengths into fractions of the whole outline. For every CloseSegment it then records a
 * position at the midpoint of that segment's middle cubic, and packs the cubics, fractions and
 * positions into a MeasuredPath.
 */
package app.util

import android.content.Context
import app.dispatch5.MultiTypeFactory
import app.geometry.CloseSegment
import app.geometry.CubicCurve
import app.geometry.MathUtils
import app.geometry.MeasuredPath
import app.geometry.PathPosition
import app.geometry.Polygon
import app.geometry.Segment
import app.math.PrefixSums

object PathMeasurer {
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun createMeasuredPath(measurer: MultiTypeFactory, polygon: Polygon): MeasuredPath {
        val flatCubics = mutableListOf<CubicCurve>()
        val closeSegmentIndices = mutableListOf<Pair<Segment, Int>>()
        for (segment in polygon.segments) {
            val cubicsInSegment = segment.cubics
            for (i in cubicsInSegment.indices) {
                val cubic = cubicsInSegment[i]
                // The middle cubic is at index size / 2, so 5 cubics and 4 cubics both pick index
                // 2; its flat index is read before it is appended, so it points at that cubic.
                if (segment is CloseSegment && i == cubicsInSegment.size / 2) {
                    closeSegmentIndices.add(segment to flatCubics.size)
                }
                flatCubics.add(cubic)
            }
        }

        // scan yields one more entry than there are cubics, starting at 0, so entry k is the
        // length before cubic k and entry k + 1 the length after it.
        val outlinePrecision = flatCubics.scan(0f) { measure, cubic ->
            // the measured length is packed into the lower 32 bits of the result
            val cubicLength = Float.fromBits((MultiTypeFactory.measureCubic(cubic, Float.POSITIVE_INFINITY) and 0xFFFFFFFFL).toInt())
            require(cubicLength >= 0f) { "Measured cubic is expected to be greater or equal to zero" }
            measure + cubicLength
        }
        val totalLength = outlinePrecision.last()
        val precisionPercentages = PrefixSums(outlinePrecision.size)
        for (i in outlinePrecision.indices) {
            precisionPercentages.add(outlinePrecision[i] / totalLength)
        }

        val measuredPathPositions = mutableListOf<PathPosition>()
        for (j in closeSegmentIndices.indices) {
            val cubicId = closeSegmentIndices[j].second
            val start = precisionPercentages.get(cubicId)
            val end = precisionPercentages.get(cubicId + 1)
            // With cubic lengths 2, 3 and 5 the fractions are 0, 0.2, 0.5 and 1; a close segment
            // whose middle cubic is cubic 1 gets (0.2 + 0.5) / 2 = 0.35 before normalizing.
            val position = MathUtils.normalize((start + end) / 2)
            measuredPathPositions.add(PathPosition(position, closeSegmentIndices[j].first))
        }

        return MeasuredPath(measurer, measuredPathPositions.toList(), flatCubics, precisionPercentages)
    }
}
