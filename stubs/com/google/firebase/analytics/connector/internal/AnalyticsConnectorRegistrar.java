// Stand-in for Firebase Analytics' AnalyticsConnectorRegistrar (firebase-analytics is not in this
// build): zza(container) is its component factory, which builds the analytics connector of the
// container's app. Analytics does not run here, so the connector records no events.
package com.google.firebase.analytics.connector.internal;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {}

    /** A connector of the given container that records no events. */
    public static final class Connector {
        public final Object container;

        Connector(Object container) {
            this.container = container;
        }
    }

    public static Object zza(Object container) {
        return new Connector(container);
    }
}
