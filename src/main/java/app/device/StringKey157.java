/*
 * Singleton key; its INSTANCE resolves to entry 157 when decoded.
 */
package app.device;

public final class StringKey157 extends StringKey {

    public static final StringKey157 INSTANCE = new StringKey157();
}
