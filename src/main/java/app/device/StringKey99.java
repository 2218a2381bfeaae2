/*
 * Shared instance; its value() names Boolean payloads built with index 21.
 */
package app.device;

public final class StringKey99 extends BarcodeMessage {
    public static final StringKey99 INSTANCE = new StringKey99();
}
