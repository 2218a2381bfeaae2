// Stands in for a link item of a renamed auto-link text library (g.l.a.a) that no registry here
// serves: a pattern, or one text matched by it, with the look and the click of its link.
package g.l.a.a;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class a {
    /** The link's text (one match of the pattern). */
    public String c;
    /** The pattern that finds links. */
    public Pattern d;
    /** Text shown before the link, if any. */
    public String e;
    /** Text shown after the link, if any. */
    public String f;
    /** Colour of the link. */
    public int g;
    /** Colour of the pressed link. */
    public int h;
    /** Alpha of the pressed background. */
    public float i;
    /** Whether the link is underlined. */
    public boolean j;
    /** Called with the item when its link is tapped. */
    public Function1<? super a, Unit> m;

    public a(Pattern pattern) {
        this.d = pattern;
    }

    /** A copy of template without its pattern, to hold one match. */
    public a(a template) {
        this.c = template.c;
        this.e = template.e;
        this.f = template.f;
        this.g = template.g;
        this.h = template.h;
        this.i = template.i;
        this.j = template.j;
        this.m = template.m;
    }

    /** Sets the link's text. */
    public void a(String text) {
        this.c = text;
    }
}
