/*
 * One shared StringKey134 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey134 extends BarcodeMessage {
    public static final StringKey134 INSTANCE = new StringKey134();
}
