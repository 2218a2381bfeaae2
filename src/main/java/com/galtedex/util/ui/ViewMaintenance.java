/*
 * Shows the maintenance layout over its area while the app state reports maintenance, and stays
 * gone otherwise. While attached it listens on the default EventBus and rechecks App state on each
 * EventMaintenance. Attaching also rechecks, so state changes made while detached are picked up.
 * Layout preview skips all of this.
 */
package com.galtedex.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galtedex.App;
import com.galtedex.android.R;
import com.galtedex.api.EventMaintenance;

import android.view.LayoutInflater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.internal.Intrinsics;

public final class ViewMaintenance extends FrameLayout {

    public ViewMaintenance(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isInEditMode()) {
            // Being clickable and focusable, the visible overlay consumes touches instead of
            // passing them to the views beneath it.
            setClickable(true);
            setFocusable(true);
        }
        // Starts GONE until updateVisibility finds maintenance mode on.
        setVisibility(8);
    }

    // Shows the maintenance layout (inflating it once) while the app is in maintenance mode
    public final void updateVisibility() {
        int i;
        if (!isInEditMode()) {
            if (((App.State) App.getState()).maintenance) {
                // Inflates only when empty, so repeated calls don't stack duplicate copies of the
                // layout.
                if (getChildCount() == 0) {
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    LayoutInflater.from(context).inflate(R.layout.layout_maintenance, this, true);
                }
                i = 0;
            } else {
                i = 8;
            }
            setVisibility(i);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Paired with the unregister in onDetachedFromWindow, so a detached view stops
            // receiving events.
            EventBus.getDefault().register(this);
            updateVisibility();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN_ORDERED queues delivery onto the main thread, so the visibility change runs on the UI
     * thread even when the event is posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public final void onEvent(EventMaintenance eventMaintenance) {
        Intrinsics.checkNotNullParameter(eventMaintenance, "model");
        if (!isInEditMode()) {
            updateVisibility();
        }
    }
}
