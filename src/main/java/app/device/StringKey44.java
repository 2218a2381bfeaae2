/*
 * One shared StringKey44 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey44 extends BarcodeMessage {
    public static final StringKey44 INSTANCE = new StringKey44();
}
