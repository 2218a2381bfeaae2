/*
 * Minimal supplier contract: get returns a value and takes no arguments.
 */
package app.text.matcher;

public interface ValueSupplier {
  Object get();
}
