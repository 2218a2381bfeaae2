/*
 * Five shared OpenHelperCallback constants. Their first argument is 0, -1, -2, -3 or -4, and their
 * second is 5 in each case.
 */
package app.device;

import app.callback.OpenHelperCallback;

public final class StatusCode2 extends OpenHelperCallback {

    public StatusCode2(int code, int value) {
        super(code, value);
    }

    public static final StatusCode2 MINUS_ONE = new StatusCode2(-1, 5);
    public static final StatusCode2 MINUS_TWO = new StatusCode2(-2, 5);
    public static final StatusCode2 MINUS_THREE = new StatusCode2(-3, 5);
    public static final StatusCode2 MINUS_FOUR = new StatusCode2(-4, 5);
    public static final StatusCode2 ZERO = new StatusCode2(0, 5);
}
