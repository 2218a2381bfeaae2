/*
 * Supplies a DensityScale whose density is always exactly 1.
 */
package compose.gestures

import scaling.DensityScale

class UnitDensity : DensityScale {
    override val density: Float
        get() = 1f
}
