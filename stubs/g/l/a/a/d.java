// Stands in for the link movement method of a renamed auto-link text library (g.l.a.a) that no
// registry here serves; one shared instance.
package g.l.a.a;

import android.text.method.LinkMovementMethod;

public class d extends LinkMovementMethod {
    public static d a;
}
