/*
 * Singleton key; its INSTANCE resolves to entry 122 when decoded.
 */
package app.device;

public final class StringKey122 extends StringKey {

    public static final StringKey122 INSTANCE = new StringKey122();
}
