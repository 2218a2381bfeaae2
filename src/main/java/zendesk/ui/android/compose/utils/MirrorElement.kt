/*
 * Modifier element that installs a MirrorNode; because it is a stateless singleton equal only to
 * itself, Compose keeps reusing the existing node.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal object MirrorElement : ModifierNodeElement<MirrorNode>() {
    override fun create(): MirrorNode = MirrorNode()

    override fun update(node: MirrorNode) {
        // Nothing to update
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MirrorElement) return false

        return true
    }

    /**
     * A constant hash fits the rule that all instances are equal.
     */
    override fun hashCode(): Int {
        return 124586589
    }

    override fun toString(): String {
        return "MirrorElement"
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "mirror"
    }
}
