// Stand-in for io.sentry.hints.i_2, a class of the shrunk app that R8 merged from several small
// classes and placed in Sentry's hints package; the int says which of the merged classes an
// instance is. The project calls only the constructor.
package io.sentry.hints;

public final class i_2 {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }
}
