/*
 * Defines a view's rendering contract: callers pass a function from the old rendering to the new
 * one.
 */
package zendesk.ui.android

/**
 * A view that shows a rendering: [render] gets the current rendering and returns the next one.
 */
interface Renderer<TRendering> {
    fun render(renderingUpdate: (TRendering) -> TRendering)
}
