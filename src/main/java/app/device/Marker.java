/*
 * Empty marker interface; implementing it adds no methods to a class.
 */
package app.device;

public interface Marker {
}
