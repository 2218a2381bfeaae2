/*
 * Abstract class with no members of its own; only subclasses can be instantiated.
 */
package app.device;

public abstract class ReservedKeyB {
}
