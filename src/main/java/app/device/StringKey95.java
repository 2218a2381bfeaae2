/*
 * One shared StringKey95 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey95 extends BarcodeMessage {
    public static final StringKey95 INSTANCE = new StringKey95();
}
