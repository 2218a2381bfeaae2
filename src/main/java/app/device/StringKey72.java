/*
 * Singleton key; its INSTANCE resolves to entry 72 when decoded.
 */
package app.device;

public final class StringKey72 extends StringKey {

    public static final StringKey72 INSTANCE = new StringKey72();
}
