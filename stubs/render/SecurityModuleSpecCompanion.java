// Stands in for the spannable text builder of the obfuscated markdown library: the text so far
// and the spans set on ranges of it.
package render;

import java.util.ArrayList;
import java.util.List;

public class SecurityModuleSpecCompanion {
    public final StringBuilder text = new StringBuilder();
    public final List<Object[]> spans = new ArrayList<>();

    public SecurityModuleSpecCompanion append(char c) {
        text.append(c);
        return this;
    }

    /** Sets the span, or each span of an array, on [start, end); null and empty ranges set none. */
    public static void setSpans(SecurityModuleSpecCompanion builder, Object spans, int start, int end) {
        if (spans == null || start >= end || end > builder.text.length()) {
            return;
        }
        if (spans instanceof Object[]) {
            for (Object span : (Object[]) spans) {
                setSpans(builder, span, start, end);
            }
            return;
        }
        builder.spans.add(new Object[] {spans, start, end});
    }
}
