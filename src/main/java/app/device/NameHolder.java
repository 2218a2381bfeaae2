/*
 * Immutable wrapper around one name string assigned in the constructor.
 */
package app.device;

public final class NameHolder {
    public final String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
