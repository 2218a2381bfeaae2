/*
 * Singleton key; its INSTANCE resolves to entry 84 when decoded.
 */
package app.device;

public final class StringKey84 extends StringKey {

    public static final StringKey84 INSTANCE = new StringKey84();
}
