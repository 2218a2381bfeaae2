/*
 * A shared singleton Option that stands for the absence of a value and holds no state.
 */
package app.screens2;

public final class NoneOption implements Option {

    public static final NoneOption INSTANCE = new NoneOption();
}
