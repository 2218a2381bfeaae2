/*
 * Shared instance whose value() starts the key path TimingRepository resolves.
 */
package app.device;

public final class StringKey74 extends BarcodeMessage {
    public static final StringKey74 INSTANCE = new StringKey74();
}
