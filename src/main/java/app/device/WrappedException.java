/*
 * FailureResult subclass that only passes the given Throwable to its superclass constructor.
 */
package app.device;

public final class WrappedException extends FailureResult {
    public WrappedException(Throwable th) {
        super(th);
    }
}
