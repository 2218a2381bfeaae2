/*
 * A marker interface with no methods, implemented here by NoopProviderLoader.
 */
package app.tracing;

public interface ColorContent {
}
