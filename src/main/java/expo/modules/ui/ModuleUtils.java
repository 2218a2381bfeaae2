/*
 * Holds nothing and cannot be instantiated, because its only constructor is private.
 */
package expo.modules.ui;

public final class ModuleUtils {
    private ModuleUtils() {
    }
}
