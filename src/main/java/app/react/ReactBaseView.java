/*
 * A concrete view that hands its React context and integer id straight to ReactContextView.
 */
package app.react;

import com.facebook.react.bridge.ReactContext;

import app.views.ReactContextView;

public final class ReactBaseView extends ReactContextView {
    public ReactBaseView(ReactContext reactContext, int id) {
        super(reactContext, id);
    }
}
