/*
 * Untyped predicate that tests any object and returns a boolean.
 */
package app.text.matcher;

public interface Predicate {
    boolean apply( Object input );
}
