/*
 * Shared instance; its value() names the payload of TypedJsonPayload's Map overload.
 */
package app.device;

public final class StringKey121 extends BarcodeMessage {
    public static final StringKey121 INSTANCE = new StringKey121();
}
