/*
 * Shared instance; its value() names ArrayList payloads built with index 14.
 */
package app.device;

public final class StringKey142 extends BarcodeMessage {
    public static final StringKey142 INSTANCE = new StringKey142();
}
