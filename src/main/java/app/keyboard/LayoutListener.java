/*
 * On every global layout pass of the observed tree, asks the host to emit window dimensions for
 * root; it holds no state beyond those two references.
 */
package app.keyboard;

import app.dispatch4.ComponentHolder;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup root;
    public final ComponentHolder host;

    public LayoutListener(ComponentHolder host, ViewGroup root) {
        this.host = host;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        this.host.emitWindowDimensions(this.root);
    }
}
