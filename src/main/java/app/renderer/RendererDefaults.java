/*
 * Stateless singleton whose INSTANCE is created eagerly when the class loads.
 */
package app.renderer;

public final class RendererDefaults {

    public static final RendererDefaults INSTANCE = new RendererDefaults();
}
