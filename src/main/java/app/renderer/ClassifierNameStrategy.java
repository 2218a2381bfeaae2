/*
 * Single-method contract that turns a classifier descriptor into its display text, given the
 * renderer that does the rendering.
 */
package app.renderer;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;

public interface ClassifierNameStrategy {
    String render(ClassifierDescriptor classLookup, DescriptorRenderer renderer);
}
