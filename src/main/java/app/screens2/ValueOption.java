/*
 * Stores the given object in a public final field, fixed at construction.
 */
package app.screens2;

/**
 * The present case of Option, holding a value that is never null.
 */
public final class ValueOption implements Option {
    public final Object value;

    public ValueOption(Object value) {
        this.value = value;
    }
}
