/*
 * Wraps a one-argument function so it can be passed on as a plain Function1. Each call casts its
 * argument to Editable, hands it to the action and returns Unit.
 */
package com.galtedex.uikit;

import android.text.Editable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditableConsumer extends Lambda implements Function1 {
    public final Function1 action;

    public EditableConsumer(Function1 action) {
        super(1);
        this.action = action;
    }

    @Override
    public Object invoke(Object editable) {
        this.action.invoke((Editable) editable);
        return Unit.INSTANCE;
    }
}
