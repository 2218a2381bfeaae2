/*
 * Shared instance; its value() names payloads from the LinkedHashMap overload.
 */
package app.device;

public final class StringKey146 extends BarcodeMessage {
    public static final StringKey146 INSTANCE = new StringKey146();
}
