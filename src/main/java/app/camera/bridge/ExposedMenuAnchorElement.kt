/*
 * Supplies a node element whose node holds state as its callback. create and update both set it,
 * so a reused node always has the current reader.
 */
package app.camera.bridge

import app.compose.lambda.StateReader
import element.NodeElement
import inspect.InspectionInfo
import nodes.BaseNode

internal class ExposedMenuAnchorElement(val state: StateReader) : NodeElement() {
    override fun create(): BaseNode = AttachCallbackNode().apply { callback = state }

    override fun update(node: BaseNode) {
        (node as AttachCallbackNode).callback = state
    }

    override fun hashCode(): Int = state.hashCode()

    /**
     * Equality goes by the identity of state, which matches hashCode: two elements wrapping the
     * same reader count as equal, so the node is not updated.
     */
    override fun equals(other: Any?) =
        this === other || other is ExposedMenuAnchorElement && state === other.state

    override fun inspectableProperties(info: InspectionInfo) {
        info.name = "exposedDropdownMenuAnchorType"
        info.properties.put(state, "updateStateOnAttach")
    }
}
