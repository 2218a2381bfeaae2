/*
 * Modifier element holding a PickerColors value: create puts it into a new StateModifierNode's
 * state1, and update overwrites state1 on an existing node. Equality and hash depend only on
 * state, so the inspector callback never affects equality and is only invoked to fill inspector
 * data.
 */
package app.ui.render

import inspect.InspectorData
import inspection.InspectorCallback
import modifier.BaseNode
import node.NodeElement

internal class StateModifierElement(
    val state: PickerColors,
    val inspector: InspectorCallback,
) : NodeElement() {
    override fun create(): BaseNode {
        return StateModifierNode().apply {
            state1 = state
        }
    }

    override fun update(node: BaseNode) {
        (node as StateModifierNode).apply {
            state1 = state
        }
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? StateModifierElement ?: return false
        return state == otherModifier.state
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun inspectableProperties(inspectorInfo: InspectorData) {
        inspector.invoke(inspectorInfo)
    }
}
