/*
 * Marker interface with no methods, used only as a type tag.
 */
package app.screens;

public interface ScreenHostMarker {
}
