// Stands in for androidx.core.content.ContextCompat under its shrunk name z1.l.c.a: the currency
// chooser reads its lock object (a) before it gets a drawable.
package z1.l.c;

public final class a {
    public static final Object a = new Object();

    private a() {
    }
}
