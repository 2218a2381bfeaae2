/*
 * Adapts a Kotlin no-argument function to a click listener that runs it on each click and ignores
 * the clicked view. The action is invoked without a null check, so it must be non-null.
 */
package com.galtedex.uikit;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {
    public final Function0 action;

    public ClickActionListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
