// Stands in for the span factory of the obfuscated markdown rendering library: it makes the
// span object(s) for one node.
package render;

import props.RenderProperties;

public interface NodeSpanFactory {
    Object createSpans(HybridAppCacheModuleSpecCompanion config, RenderProperties props);
}
