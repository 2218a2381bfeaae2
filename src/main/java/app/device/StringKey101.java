/*
 * Shared instance; its value() names the payload of TypedJsonPayload's List overload.
 */
package app.device;

public final class StringKey101 extends BarcodeMessage {
    public static final StringKey101 INSTANCE = new StringKey101();
}
