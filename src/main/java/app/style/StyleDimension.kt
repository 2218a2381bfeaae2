/*
 * Holds a layout dimension whose unit field depends on the constructor: a StyleNode for kind 0, a
 * SizeChangeType for kind 1, null for kind 2 and a string for kind 3, and a YogaUnit once
 * setFromDynamic runs. The overridden node methods cast unit to StyleNode and throw for any other
 * content.
 */
package app.style

import app.runtime.Strings
import app.util.DensityUtil
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.facebook.yoga.YogaUnit
import com.google.android.material.shape.StateListSizeChange.SizeChangeType
import logging.Logger
import nodes.StyleNode

class StyleDimension : GooglePayProvisioningTokenInfoFactory {
    val kind: Int
    var value = 0f
    var unit: Any? = null

    constructor(list: List<*>) {
        kind = 0
        value = -1f
        unit = list[0] as StyleNode
    }

    constructor(unitState: SizeChangeType?, value: Float) {
        kind = 1
        unit = unitState
        this.value = value
    }

    constructor() {
        kind = 2
    }

    constructor(value: Float, unit: String?) {
        kind = 3
        this.value = value
        this.unit = unit
    }

    override fun getNode(): StyleNode = unit as StyleNode

    /**
     * Returns true when the value was already equal and false after replacing it; NaN never equals
     * itself, so a NaN input is always stored and returns false.
     */
    override fun updateValue(newValue: Float): Boolean {
        if (value == newValue) {
            return true
        }
        value = newValue
        return false
    }

    override fun isDefined(index: Float): Boolean = !(unit as StyleNode).isUndefined()

    override fun getResolvedValue(): Float = (unit as StyleNode).resolvedValue()

    override fun getRawValue(): Float = (unit as StyleNode).rawValue()

    /**
     * Maps a React Native dynamic onto a Yoga unit and value. For example, 50% becomes PERCENT 50,
     * a number becomes POINT in pixels via dpToPx, and auto becomes AUTO; null, other types and
     * other strings give UNDEFINED with NaN. A non-numeric percentage such as x% throws
     * NumberFormatException.
     */
    fun setFromDynamic(dynamic: Dynamic) {
        if (dynamic.isNull) {
            unit = YogaUnit.UNDEFINED
            this.value = Float.NaN
            return
        }

        if (dynamic.type == ReadableType.String) {
            val s = dynamic.asString()
            if (s == "auto") {
                unit = YogaUnit.AUTO
                this.value = Float.NaN
            } else if (s != null && s.endsWith("%")) {
                unit = YogaUnit.PERCENT
                this.value = s.substring(0, s.length - 1).toFloat()
            } else {
                Logger.log("ReactNative", "Unknown value: $s")
                unit = YogaUnit.UNDEFINED
                this.value = Float.NaN
            }
        } else if (dynamic.type == ReadableType.Number) {
            unit = YogaUnit.POINT
            this.value = DensityUtil.dpToPx(dynamic.asDouble().toFloat())
        } else {
            unit = YogaUnit.UNDEFINED
            this.value = Float.NaN
        }
    }

    override val isEmpty: Boolean get() = false

    override fun toString(): String =
        when (kind) {
            // Only kind 3 has a custom form, listing value and the unit string.
            3 -> Strings.build(StringBuilder("Dimension{value=").append(value).append(", unit='"), unit as String?, "'}")
            else -> super.toString()
        }
}
