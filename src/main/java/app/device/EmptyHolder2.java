/*
 * Stateless class exposing one shared INSTANCE, created at class load.
 */
package app.device;

public final class EmptyHolder2 {

    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();
}
