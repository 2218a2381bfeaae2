/*
 * An empty holder class; its private constructor stops anyone from creating instances.
 */
package expo.modules.quickactions;

public final class R_2 {
   private R_2() {
   }
}
