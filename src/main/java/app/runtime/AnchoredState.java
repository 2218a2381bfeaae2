/*
 * Untyped on both sides: callers cast what getValue returns and may store any object.
 */
package app.runtime;

/**
 * A value held as Compose state: the callers read it through {@code value} (Kotlin) or
 * {@link #getValue()} and write it through {@link #setValue(Object)}.
 */
public interface AnchoredState {
    Object getValue();

    void setValue(Object value);
}
