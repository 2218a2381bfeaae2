/*
 * FailureResult subclass that only passes its Throwable to the parent constructor.
 */
package app.device;

public final class ThrowableWrapper extends FailureResult {
    public ThrowableWrapper(Throwable cause) {
        super(cause);
    }
}
