/*
 * Numeric helpers for input: a least-squares polynomial fit via QR, dot product, approximate cube
 * root and interpolation, plus a step that feeds samples into a sample window and clears it on
 * reset or after a stale gap.
 */
package app.bridge.util

import app.input.errors.InputErrors
import app.input.geometry.OffsetMath
import app.input.pointer.SampleChecks
import app.input.pointer.SampleData
import app.input.state.SampleWindowHolder
import app.collections.SampleWindow

fun solveLeastSquares(xs: FloatArray, ys: FloatArray, n: Int, out: FloatArray) {
    if (n == 0) {
        InputErrors.fail("At least one point must be provided")
    }

    // Degree is capped at 2 and at n-1, so one point fits a constant, two a line and three or more
    // a quadratic; out receives terms coefficients, lowest power first.
    val degree = minOf(2, n - 1)
    val terms = degree + 1

    // Vandermonde matrix
    val phi = Array(terms) { FloatArray(n) }

    for (row in 0 until n) {
        phi[0][row] = 1f

        for (col in 1 until terms) {
            phi[col][row] = phi[col - 1][row] * xs[row]
        }
    }

    val qt = Array(terms) { FloatArray(n) }
    val r = Array(terms) { FloatArray(terms) }

    // QR decomposition via Gram-Schmidt
    for (i in 0 until terms) {
        val v = qt[i]
        System.arraycopy(phi[i], 0, v, 0, n)

        for (j in 0 until i) {
            val vj = qt[j]
            val dot = vj.dotProduct(v)

            for (row in 0 until n) {
                v[row] -= vj[row] * dot
            }
        }

        var norm = kotlin.math.sqrt(v.dotProduct(v))

        // Clamping the norm avoids dividing by zero when a column depends linearly on earlier
        // ones.
        if (norm < 1e-6f) {
            norm = 1e-6f
        }

        val inverseNorm = 1f / norm

        for (row in 0 until n) {
            v[row] *= inverseNorm
        }

        val ri = r[i]

        for (col in 0 until terms) {
            ri[col] =
                if (col < i) {
                    0f
                } else {
                    v.dotProduct(phi[col])
                }
        }
    }

    // Back substitution
    for (row in terms - 1 downTo 0) {
        // Solves R·c = Qᵀy from the highest coefficient down, since each row needs only
        // coefficients already computed.
        var sum = qt[row].dotProduct(ys)
        val ri = r[row]

        for (col in terms - 1 downTo row + 1) {
            sum -= ri[col] * out[col]
        }

        out[row] = sum / ri[row]
    }
}

fun FloatArray.dotProduct(other: FloatArray): Float {
    var sum = 0f

    // Walks the receiver's length, so other must be at least as long.
    for ((index, value) in withIndex()) {
        sum += value * other[index]
    }

    return sum
}

fun cubeRoot(value: Float): Float {
    val rawBits = value.toRawBits()
    // Builds a starting guess from the float's bits; the next two lines are Newton steps y − (y −
    // v/y²)/3.
    val initial = 709952852 + ((rawBits.toLong() and 0x1FFFFFFFFL) / 3).toInt()

    val y = Float.fromBits(initial)
    val y1 = y - (y - value / (y * y)) * 0.33333334f
    val y2 = y1 - (y1 - value / (y1 * y1)) * 0.33333334f

    return y2
}

fun Float.lerp(stop: Float, fraction: Float): Float {
    // A fraction of 0 gives this and 1 gives stop; 2f.lerp(10f, 0.25f) = 2.5 + 1.5 = 4.
    return fraction * stop + (1 - fraction) * this
}

fun Int.lerpInt(fraction: Float, stop: Int): Int = this + Math.round((stop - this).toDouble() * fraction).toInt()

fun SampleWindowHolder.update(sample: SampleData, nowNanos: Long) {
    val sampleWindow = window as SampleWindow
    val history = sampleWindow.histories
    val cached = sampleWindow.cachedOffsets

    // A reset sample clears both buffers first but is still added below when it is not stale.
    if (SampleChecks.isReset(sample)) {
        cached.samples.fill(null)
        cached.index = 0
        history.samples.fill(null)
        history.index = 0
        sampleWindow.lastTimestamp = 0
    }

    if (!SampleChecks.isStale(sample)) {
        sample.entries?.forEach { child ->
            sampleWindow.add(child.timestamp, OffsetMath.normalize(child.value, nowNanos))
        }

        sampleWindow.add(sample.timestamp, OffsetMath.normalize(sample.value, nowNanos))
    }

    // A stale sample arriving more than 40 timestamp units after the last one discards the window.
    if (SampleChecks.isStale(sample) && sample.timestamp - sampleWindow.lastTimestamp > 40) {
        cached.samples.fill(null)
        cached.index = 0
        history.samples.fill(null)
        history.index = 0
        sampleWindow.lastTimestamp = 0
    }

    sampleWindow.lastTimestamp = sample.timestamp
}
