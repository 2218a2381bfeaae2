/*
 * One shared StringKey80 instance, a BarcodeMessage subclass, exposed as INSTANCE.
 */
package app.device;

public final class StringKey80 extends BarcodeMessage {
    public static final StringKey80 INSTANCE = new StringKey80();
}
