/*
 * Shared instance; its value() names Boolean payloads with any index except 21.
 */
package app.device;

public final class StringKey98 extends BarcodeMessage {
    public static final StringKey98 INSTANCE = new StringKey98();
}
