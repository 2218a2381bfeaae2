/*
 * On each pre-draw pass, compares the EditText's selection and height with values cached in the
 * shared state object. Only when one of them has changed does it compute the selection's corner
 * coordinates in view space and pass them to the stored SelectionCallback.
 */
package app.edittext;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.callbacks.SelectionCallback;

import com.google.android.gms.internal.measurement.p7_2;

/** Reports the selection bounds to the callback whenever the selection or the view height changes. */
public final class CursorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final p7_2 state;

    public CursorPreDrawListener(p7_2 state) {
        this.state = state;
    }

    @Override
    public final boolean onPreDraw() {
        int textSelectionStart = ((EditText) this.state.e).getSelectionStart();
        int textSelectionEnd = ((EditText) this.state.e).getSelectionEnd();
        int height = ((EditText) this.state.e).getHeight();
        EditText editText = (EditText) this.state.e;
        Layout layout = editText.getLayout();
        // Offsets cannot be measured without a layout, and returning before the cache update lets
        // the next pass try again.
        if (layout == null) {
            return true;
        }
        p7_2 tracked = this.state;
        // The callback is skipped when start, end and height all match the previous pass, so it
        // fires once per change.
        if (!(tracked.b == textSelectionStart && tracked.c == textSelectionEnd && tracked.d == height)) {
            tracked.b = textSelectionStart;
            tracked.c = textSelectionEnd;
            tracked.d = height;
            // The top comes from the smaller offset's line and the bottom from the larger's, so a
            // reversed selection gives the same box.
            int min = Math.min(textSelectionStart, textSelectionEnd);
            int max = Math.max(textSelectionStart, textSelectionEnd);
            int lineTop = layout.getLineTop(layout.getLineForOffset(min));
            int layoutHeight = layout.getHeight();
            int sdkInt = Build.VERSION.SDK_INT;
            int cursorWidth = 0;
            // getTextCursorDrawable exists only from API 29; on older versions no cursor width is
            // added to the right edge.
            if (sdkInt >= 29) {
                Drawable textCursorDrawable = editText.getTextCursorDrawable();
                cursorWidth = textCursorDrawable != null ? textCursorDrawable.getIntrinsicWidth() : 0;
            }
            // 112 is Gravity.VERTICAL_GRAVITY_MASK, and 16 and 80 below are its CENTER_VERTICAL
            // and BOTTOM values.
            int gravity = ((EditText) this.state.e).getGravity() & 112;
            int verticalPadding = ((EditText) this.state.e).getPaddingTop() + ((EditText) this.state.e).getPaddingBottom();
            int lineHeight = ((EditText) this.state.e).getLineHeight() / 2;
            int freeSpace = (height - verticalPadding) - layoutHeight;
            // Example: height 200, paddings 10 and 10, layout height 100 leaves 80 spare. Centered
            // gives 10+40=50, bottom gives 90, and anything else gives 10. Text taller than 180
            // always gives 10.
            int textTop = layoutHeight <= height - verticalPadding ? gravity != 16 ? gravity != 80 ? ((EditText) this.state.e).getPaddingTop() : ((EditText) this.state.e).getPaddingTop() + ((height - verticalPadding) - layoutHeight) : ((EditText) this.state.e).getPaddingTop() + (freeSpace / 2) : ((EditText) this.state.e).getPaddingTop();
            float primaryHorizontal = layout.getPrimaryHorizontal(min);
            // Adding half a line height and subtracting the scroll moves both Y values into the
            // scrolled view's space.
            float topY = ((float) (((lineHeight + textTop) + lineTop) - ((EditText) this.state.e).getScrollY()));
            int lineForOffset = layout.getLineForOffset(max);
            float endHorizontal = layout.getPrimaryHorizontal(max) + ((float) cursorWidth);
            float bottomY = ((float) (((layout.getLineBottom(lineForOffset) + lineHeight) + textTop) - ((EditText) this.state.e).getScrollY()));
            SelectionCallback callback = (SelectionCallback) this.state.f;
            callback.invoke(Integer.valueOf(textSelectionStart), Integer.valueOf(textSelectionEnd), CheckedChangeListener.toCoordinate(primaryHorizontal), CheckedChangeListener.toCoordinate(topY), CheckedChangeListener.toCoordinate(endHorizontal), CheckedChangeListener.toCoordinate(bottomY));
        }
        return true;
    }
}
