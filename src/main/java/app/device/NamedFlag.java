/*
 * Immutable pair of a name and a boolean, fixed at construction.
 */
package app.device;

public final class NamedFlag {

    public final String name;
    public final boolean flag;

    public NamedFlag(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }
}
