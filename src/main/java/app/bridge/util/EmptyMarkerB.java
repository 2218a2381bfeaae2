/*
 * Declares a second empty abstract class with no members or behavior.
 */
package app.bridge.util;

public abstract class EmptyMarkerB {}
