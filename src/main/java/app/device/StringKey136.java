/*
 * Singleton key; decodeString on its INSTANCE reads entry 136.
 */
package app.device;

public final class StringKey136 extends StringKey {

    public static final StringKey136 INSTANCE = new StringKey136();
}
