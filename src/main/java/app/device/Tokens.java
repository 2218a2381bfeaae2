/*
 * Declares two distinct TokenBase instances, FIRST and SECOND, as static constants.
 */
package app.device;

public final class Tokens extends TokenBase {
    public static final Tokens FIRST = new Tokens();
    public static final Tokens SECOND = new Tokens();
}
