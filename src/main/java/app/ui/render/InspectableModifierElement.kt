/*
 * Modifier element that creates or updates a RiskModuleSpecCompanion node, copying the alignment
 * source and the enabled flag onto it. Equality and hash use only source and enabled, so two
 * elements that differ only in inspectorBlock compare equal; the block is used only to fill
 * inspector data.
 */
package app.ui.render

import inspect.InspectorData
import modifier.AlignSpec
import modifier.BaseNode
import node.NodeElement

internal class InspectableModifierElement(
    val source: AlignSpec,
    val enabled: Boolean,
    val inspectorBlock: Function1<InspectorData, Unit>,
) : NodeElement() {
    override fun create(): BaseNode =
        RiskModuleSpecCompanion().also {
            it.source = source
            it.enabled = enabled
        }

    override fun update(node: BaseNode) {
        (node as RiskModuleSpecCompanion).apply {
            source = this@InspectableModifierElement.source
            enabled = this@InspectableModifierElement.enabled
        }
    }

    override fun hashCode(): Int = 31 * source.hashCode() + enabled.hashCode()

    override fun equals(other: Any?): Boolean =
        other === this || other is InspectableModifierElement &&
                source == other.source && enabled == other.enabled

    override fun inspectableProperties(inspectorInfo: InspectorData) {
        inspectorBlock.invoke(inspectorInfo)
    }
}
