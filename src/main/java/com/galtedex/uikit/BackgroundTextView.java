/*
 * Text view used as the input field's right-hand action label. It draws a thin vertical border
 * line at its left edge, behind its text, and recolours that line through setState with the same
 * ordinal-to-colour mapping as the edit box. The colour is read when setState runs, so a focused
 * label uses whatever InputFieldStyle.focusColor holds at that moment.
 */
package com.galtedex.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.galtedex.android.R;

import app.common.ext.ColorUtils;
import app.ui.input.InputFieldStyle;

public final class BackgroundTextView extends AppCompatTextView {
    public final Paint borderPaint;
    public final RectF textBounds = new RectF();
    public BaseInputField.InputState state;

    public BackgroundTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which is set again below. The stroke width matches the
        // edit box border at 1.3 dp.
        Paint paint = new Paint(1);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.border_3));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ColorUtils.dpToPx(1.3f));
        this.borderPaint = paint;
        this.state = BaseInputField.InputState.DEFAULT_STATE;
    }

    public final void setState(BaseInputField.InputState inputState) {
        this.state = inputState;
        int ordinal = inputState.ordinal();
        if (ordinal == 0) {
            this.borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.border_3));
        } else if (ordinal == 1) {
            this.borderPaint.setColor(InputFieldStyle.focusColor);
        } else if (ordinal == 2) {
            this.borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.border_2));
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is one pixel wide at the left edge. Its top is 2 dp down, and its bottom
        // is the view height less 8, passed through dpToPxInt. It is drawn before super, so the
        // text lies above the line.
        RectF rectF = this.textBounds;
        rectF.top = ColorUtils.dpToPxInt(2);
        rectF.left = 0.0f;
        rectF.right = 1.0f;
        rectF.bottom = ColorUtils.dpToPxInt(getHeight() - 8);
        if (canvas != null) {
            canvas.drawRect(rectF, this.borderPaint);
        }
        super.onDraw(canvas);
    }
}
