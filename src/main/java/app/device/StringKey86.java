/*
 * One shared StringKey86 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey86 extends BarcodeMessage {
    public static final StringKey86 INSTANCE = new StringKey86();
}
