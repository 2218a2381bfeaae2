/*
 * Forwards ViewPager2 page callbacks to React as events tagged with the host view's id, using the
 * EventDispatcher that Q_2.c returns for the stored context. When no dispatcher is returned, the
 * event is dropped without error. State changes become named states, scrolls carry position and
 * offset, and selection carries the new position.
 */
package app.ui;

import app.events.PageScrollEvent;
import app.events.PageScrollStateChangedEvent;
import app.events.PageSelectedEvent;
import app.pager.PageChangeCallback;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.react.uimanager.J_2;
import com.facebook.react.uimanager.Q_2;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class PageChangeEventListener extends PageChangeCallback {
    public final J_2 reactContext;
    public final PagerHostView view;
    public final ViewPager2 viewPager;

    public PageChangeEventListener(ViewPager2 viewPager, J_2 reactContext, PagerHostView view) {
        this.reactContext = reactContext;
        this.view = view;
        this.viewPager = viewPager;
    }

    @Override
    public final void onPageScrollStateChanged(int newState) {
        super.onPageScrollStateChanged(newState);
        String pageScrollStateString;
        // Only states 0, 1 and 2 map to names; any other value throws before any event is sent.
        if (newState == 0) {
            pageScrollStateString = "idle";
        } else if (newState == 1) {
            pageScrollStateString = "dragging";
        } else if (newState == 2) {
            pageScrollStateString = "settling";
        } else {
            throw new IllegalStateException("Unsupported pageScrollState");
        }
        J_2 context = this.reactContext;
        View view2 = this.view;
        // On reaching idle, a scroll event with offset 0 at the current item goes out before the
        // state event, so listeners get the settled position first.
        if (newState == 0) {

            view2.getId();
            EventDispatcher eventDispatcher = Q_2.c(context);
            if (eventDispatcher != null) {
                eventDispatcher.c(new PageScrollEvent(view2.getId(), 0.0f, this.viewPager.getCurrentItem()));
            }
        }

        view2.getId();
        EventDispatcher stateDispatcher = Q_2.c(context);

        if (stateDispatcher != null) {
            stateDispatcher.c(new PageScrollStateChangedEvent(view2.getId(), pageScrollStateString));
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        View view = this.view;

        view.getId();
        EventDispatcher eventDispatcher = Q_2.c(reactContext);

        if (eventDispatcher != null) {

            // Offset and position pass through unchanged; positionOffsetPixels is not forwarded.
            eventDispatcher.c(new PageScrollEvent(view.getId(), positionOffset, position));
        }
    }

    @Override
    public final void onPageSelected(int position) {

        // Unlike the other overrides, this one does not call super.
        View view = this.view;

        view.getId();
        EventDispatcher eventDispatcher = Q_2.c(this.reactContext);

        if (eventDispatcher != null) {

            eventDispatcher.c(new PageSelectedEvent(view.getId(), position));
        }
    }
}
