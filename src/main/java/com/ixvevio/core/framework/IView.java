/*
 * Minimal view surface the library needs: context, pixel size and a redraw request that works from
 * any thread.
 */
package com.ixvevio.core.framework;

import android.content.Context;

/** What the library needs of a view: its context and size. */
public interface IView {
    Context getContext();

    int getWidth();

    int getHeight();

    /** Asks for a redraw from any thread. */
    void postInvalidate();
}
