/*
 * Abstract base that keeps the Throwable a failed outcome carries, fixed at construction.
 */
package app.device;

public abstract class FailureResult {
   public final Throwable error;

   public FailureResult(Throwable error) {
      this.error = error;
   }
}
