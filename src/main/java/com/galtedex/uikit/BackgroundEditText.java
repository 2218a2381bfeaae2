/*
 * Single-line edit box that draws its own corner-rounded border on top of its text and can hold
 * the caret at the end of its content. The owning field changes the border colour through
 * setState. The paste callback and pin-code flag are stored here, but nothing in this class acts
 * on them. The border paint is built once, in the constructor, so the corner radius it reads from
 * InputFieldStyle at that moment stays for the view's whole life.
 */
package com.galtedex.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.galtedex.android.R;

import app.common.ext.ColorUtils;
import app.ui.input.InputFieldStyle;
import app.ui.input.paste.PasteCallback;

public final class BackgroundEditText extends AppCompatEditText {
    public boolean cursorToEnd;
    public PasteCallback pasteCallback;
    public boolean pinCodeMode;
    public BaseInputField.InputState state;
    public final RectF bounds = new RectF();
    public final Paint borderPaint;

    public BackgroundEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The ADD transfer mode adds the border colour onto the
        // pixels the text has already drawn.
        Paint paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.border_3));
        paint.setStrokeWidth(ColorUtils.dpToPx(1.3f));
        paint.setPathEffect(new CornerPathEffect(InputFieldStyle.cornerRadius));
        paint.setStyle(Paint.Style.STROKE);
        this.borderPaint = paint;
        this.state = BaseInputField.InputState.DEFAULT_STATE;
        setWillNotDraw(false);
        // 1 is View.LAYER_TYPE_SOFTWARE, so this view is rendered in software.
        setLayerType(1, null);
        setLines(1);
        setMaxLines(1);
    }

    public final void setState(BaseInputField.InputState inputState) {
        this.state = inputState;
        // The branches follow the declaration order of InputState. ERROR_STATE (0) gets border_3,
        // FOCUS_STATE (1) gets the shared InputFieldStyle.focusColor, and DEFAULT_STATE (2) gets
        // border_2. Reordering the enum would swap these colours.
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

    public final boolean getCursorToEnd() {
        return this.cursorToEnd;
    }

    public final PasteCallback getPasteCallback() {
        return this.pasteCallback;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The border is drawn after super, so it lies over the text. Scrolled text shifts the
            // canvas left by scrollX, and translating back by the same amount keeps the border on
            // the view's visible edges.
            canvas.translate((float) getScrollX(), 0.0f);
        }
        RectF rectF = this.bounds;
        // The rectangle is inset 1.3 px on each side. For example, a 300 by 52 view gets a border
        // from (1.3, 1.3) to (298.7, 50.7).
        rectF.top = 1.3f;
        rectF.left = 1.3f;
        rectF.right = ((float) getWidth()) - 1.3f;
        rectF.bottom = ((float) getHeight()) - 1.3f;
        if (canvas != null) {
            canvas.drawRect(rectF, this.borderPaint);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // While cursorToEnd is set, every selection change is replaced by a caret after the last
        // character, or at 0 when there is no text, and the normal handling in super is skipped.
        if (this.cursorToEnd) {
            Editable text = getText();
            setSelection(text != null ? text.length() : 0);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public final void setCursorToEnd(boolean cursorToEnd) {
        this.cursorToEnd = cursorToEnd;
    }

    public final void setPasteCallback(PasteCallback pasteCallback) {
        this.pasteCallback = pasteCallback;
    }

    public final void setPinCodeMode(boolean pinCodeMode) {
        this.pinCodeMode = pinCodeMode;
    }
}
