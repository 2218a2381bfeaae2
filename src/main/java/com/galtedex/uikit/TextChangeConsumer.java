/*
 * Adapts a four-argument text-change function. The text is cast to CharSequence, and each position
 * argument, which may be any Number, is narrowed to int and boxed as an Integer before the action
 * runs. Each call then returns Unit.
 */
package com.galtedex.uikit;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class TextChangeConsumer extends Lambda implements Function4 {
    public final Function4 action;

    public TextChangeConsumer(Function4 action) {
        super(4);
        this.action = action;
    }

    @Override
    public Object invoke(Object text, Object start, Object before, Object count) {
        this.action.invoke((CharSequence) text, Integer.valueOf(((Number) start).intValue()), Integer.valueOf(((Number) before).intValue()), Integer.valueOf(((Number) count).intValue()));
        return Unit.INSTANCE;
    }
}
