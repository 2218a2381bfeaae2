/*
 * One shared StringKey75 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey75 extends BarcodeMessage {
    public static final StringKey75 INSTANCE = new StringKey75();
}
