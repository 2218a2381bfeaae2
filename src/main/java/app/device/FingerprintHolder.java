/*
 * Supplies one shared, stateless FingerprintHolder instance created at class load.
 */
package app.device;

public final class FingerprintHolder {
   public static final FingerprintHolder INSTANCE = new FingerprintHolder();
}
