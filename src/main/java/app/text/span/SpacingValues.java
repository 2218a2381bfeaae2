/*
 * Mutable holder for four edge spacing values plus an enabled flag.
 */
package app.text.span;

public final class SpacingValues {
 public float top;
 public float right;
 public float bottom;
 public float left;
 public boolean enabled;
}
