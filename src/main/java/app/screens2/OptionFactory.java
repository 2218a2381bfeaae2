/*
 * Wraps a possibly null object: a non-null value becomes a ValueOption, and null becomes the
 * NoneOption singleton.
 */
package app.screens2;

public final class OptionFactory {
    public static Option wrap(Object obj) {
        if (obj != null) {
            return new ValueOption(obj);
        }
        return NoneOption.INSTANCE;
    }
}
