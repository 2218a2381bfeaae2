/*
 * Concrete subclass of ContextHolder that cannot be extended and passes its Context straight to
 * the superclass.
 */
package app.animation3;

import android.content.Context;

import app.context.ContextHolder;

public final class ContextPicker extends ContextHolder {
    public ContextPicker(Context context) {
        super(context);
    }
}
