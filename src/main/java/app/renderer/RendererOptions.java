/*
 * Mutable settings contract for a descriptor renderer, covering rendering format, parameter-name
 * policy, debug info, name forms, and the included or excluded annotations and types.
 */
package app.renderer;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public interface RendererOptions {
    void applyDefaults();

    void clearExcludedAnnotations();

    void disableDebugInfo();

    void enableDebugInfo();

    Set getExcludedAnnotationClasses();

    void setExcludedTypes(Set set);

    /**
     * Unlike setExcludedTypes, which accepts any Set, this requires a LinkedHashSet, so the set
     * passed in keeps insertion order by its type.
     */
    void setIncludedAnnotations(LinkedHashSet linkedHashSet);

    void setModifierFilter(ClassifierNameStrategy classifierNameStrategy);

    void setParameterNameRenderingPolicy(ParameterNameRenderingPolicy parameterNameRenderingPolicy);

    void setRenderingFormat(RenderingFormat renderingFormat);

    void useFqNames();

    void useLongNames();

    void useSimpleNames();
}
