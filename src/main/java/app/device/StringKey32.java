/*
 * Singleton key; its INSTANCE resolves to entry 32 when decoded.
 */
package app.device;

public final class StringKey32 extends StringKey {

    public static final StringKey32 INSTANCE = new StringKey32();
}
