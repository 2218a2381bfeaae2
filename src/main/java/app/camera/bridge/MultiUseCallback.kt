/*
 * Acts as one function object for three jobs: setting a layer's fraction, filling slider
 * semantics, or hiding the soft input and then posting a task for an EditText.
 */
package app.camera.bridge

import accessibility.ActionSpec
import accessibility.SemanticsReceiver
import android.view.View
import android.widget.EditText
import graphics.LayerScope
import graphics.LayerScopeImpl
import math.MathUtils
import runnables.ViewTask

class MultiUseCallback(
    val flag: Boolean,
    val target: Any,
    val kind: Int,
) : (Any) -> Any {
    constructor(
        target: EditText,
        flag: Boolean,
    ) : this(flag, target, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            // Kind 0: when flag is true the fraction is 1; otherwise target is called to get it.
            val valueRangeDelta = if (flag) 1f else (target as () -> Number)().toFloat()
            val deltaToCoordinate = p1 as LayerScope
            (deltaToCoordinate as LayerScopeImpl).setFraction(valueRangeDelta)
            kotlin.Unit
        }
        1 -> {
            val slider = target as androidx.compose.material3.V_2
            val innerSemantics = p1 as SemanticsReceiver
            // The d_2.j key is added only when flag is false.
            if (!flag) innerSemantics.put(androidx.compose.ui.semantics.d_2.j, kotlin.Unit)
            // Slider value rounded to two decimals
            androidx.compose.ui.semantics.f_2.s((MathUtils.floatToInt(slider.d() * 100) / 100f).toString(), innerSemantics)
            val customActions = androidx.compose.ui.semantics.a_2.i
            val action = SliderSemanticsAction(slider, 0)
            innerSemantics.put(customActions, ActionSpec(null, action))
            kotlin.Unit
        }
        else -> {
            val editText: View = target as EditText
            val insetsController = p1 as androidx.core.view.z0_2
            // The ViewTask is posted to the EditText's queue, so it runs after this call returns
            // and not inside it.
            insetsController.a(false)
            editText.post(ViewTask(flag, editText, 10))
            kotlin.Unit
        }
    }
}
