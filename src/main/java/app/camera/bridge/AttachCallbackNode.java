/*
 * Modifier node that calls its callback on attach; callback must be assigned before the node is
 * attached.
 */
package app.camera.bridge;

import app.compose.lambda.StateReader;
import app.ui.ModifierNode;

public final class AttachCallbackNode extends ModifierNode {
    public StateReader callback;

    @Override
    public final void onAttach() {
        this.callback.invoke();
    }
}
