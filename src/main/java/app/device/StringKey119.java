/*
 * Singleton key; decodeString on its INSTANCE reads entry 119.
 */
package app.device;

public final class StringKey119 extends StringKey {

    public static final StringKey119 INSTANCE = new StringKey119();
}
