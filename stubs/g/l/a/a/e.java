// Stands in for the link span of a renamed auto-link text library (g.l.a.a) that no registry here
// serves: draws the item's colour and underline and hands taps to its listener.
package g.l.a.a;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class e extends ClickableSpan {
    private final a item;

    public e(Context context, a item) {
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        if (item.m != null) {
            item.m.invoke(item);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(item.g);
        paint.setUnderlineText(item.j);
    }
}
