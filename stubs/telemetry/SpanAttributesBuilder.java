// Stands in for the span attribute builder of the tracing library used by the eMRTD reader: it
// collects the attributes into a map.
package telemetry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SpanAttributesBuilder {
    private final Map<String, Object> attributes;

    public SpanAttributesBuilder(int capacity) {
        attributes = new LinkedHashMap<>(Math.max(capacity, 4));
    }

    public SpanAttributesBuilder put(String key, int value) {
        attributes.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return new LinkedHashMap<>(attributes);
    }
}
