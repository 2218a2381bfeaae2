/*
 * An immutable pair of status code and scheme version, both public and final and set once by the
 * constructor.
 */
package app.callback;

/**
 * The status that goes with one signal of the payload (JsonPayload): a code (StatusCode2 names
 * 0 for a signal that was read and -1 to -4 for the ways it was not) and the version of the
 * status scheme (5 for every StatusCode2).
 */
public class OpenHelperCallback {
    public final int code;
    public final int version;

    public OpenHelperCallback(int code, int version) {
        this.code = code;
        this.version = version;
    }
}
