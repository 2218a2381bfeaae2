/*
 * Empty final class with no members; it cannot be subclassed.
 */
package app.device;

public final class ReservedKeyD {
}
