// Stands in for the rendering configuration of the obfuscated markdown library: the span
// factories by node class.
package render;

import java.util.HashMap;
import java.util.Map;

public class HybridAppCacheModuleSpecCompanion {
    public final Map<Class<?>, NodeSpanFactory> spanFactories = new HashMap<>();
}
