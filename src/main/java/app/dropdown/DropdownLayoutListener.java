/*
 * Layout listener that sets an AutoCompleteTextView's drop-down width and horizontal offset from
 * an anchor view inside a DropdownFieldLayout, allowing for the drop-down background's padding and
 * the layout direction.
 */
package app.dropdown;

import app.field.DropdownFieldLayout;
import app.widget.LayoutDirectionSupport;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public DropdownLayoutListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        // Kind 0 throws a NullPointerException; every other kind treats target as a
        // DropdownFieldLayout.
        switch (kind) {
            case 0:
                throw null;
            default:

                DropdownFieldLayout layout = (DropdownFieldLayout) target;
                AutoCompleteTextView autoCompleteTextView = layout.textView;
                View anchorView = layout.anchorView;
                int width = anchorView.getWidth();
                // Widths of 0 or 1 leave the drop-down unchanged until a later layout reports a
                // real width.
                if (width > 1) {
                    Resources resources = layout.getContext().getResources();
                    int paddingLeft = layout.paddingView.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean isLayoutRTL = LayoutDirectionSupport.enabled;
                    boolean isRtl = layout.getLayoutDirection() == 1;
                    int dimension = 0;
                    // extraSpacing adds two dimension resources to the width and pulls the
                    // left-to-right offset back by the same amount.
                    if (layout.extraSpacing) {
                        dimension = resources.getDimensionPixelSize(2131165225) + resources.getDimensionPixelSize(2131165226);
                    }
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // Example, left to right, 300 px anchor, background padding 8 and 8,
                    // paddingLeft 16, no extra spacing: offset 16 - 8 = 8, width 300 + 8 + 8 - 16
                    // = 300; right to left the offset is -8.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + dimension));
                    autoCompleteTextView.setDropDownWidth((((anchorView.getWidth() + rect.left) + rect.right) + dimension) - paddingLeft);
                    return;
                }
                return;
        }
    }
}
