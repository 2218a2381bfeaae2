/*
 * Carries a drawer's slide offset to React Native as an event named topDrawerSlide, addressed by
 * surface id and view tag, with a payload map holding the offset.
 */
package app.drawer;

import com.facebook.react.uimanager.events.Event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class DrawerSlideEvent extends Event {
    public final float offset;

    public DrawerSlideEvent(int surfaceId, float offset, int viewTag) {
        super(surfaceId, viewTag);
        this.offset = offset;
    }

    @Override
    public final String getEventName() {
        return "topDrawerSlide";
    }

    @Override
    public final WritableMap getEventData() {
        WritableMap event = Arguments.createMap();
        // Widening float to double is exact, so JavaScript receives the same offset value.
        event.putDouble("offset", (double) this.offset);
        return event;
    }
}
