/*
 * Shared instance whose value() is the key TimingRepository parses into Timings.first.
 */
package app.device;

public final class StringKey36 extends BarcodeMessage {
    public static final StringKey36 INSTANCE = new StringKey36();
}
