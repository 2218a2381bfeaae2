/*
 * Square view that draws a circular progress ring. A full circle forms the track, and above it an
 * arc starts at twelve o'clock and sweeps progress / maxProgress × 360 degrees. onMeasure fixes
 * the size and the ring bounds, and setProgress stores a value and redraws.
 * setProgressWithAnimation drives setProgress through one ObjectAnimator, which it keeps in the
 * animator field.
 */
package com.galtedex.uikit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;

import com.galtedex.android.R;

import app.common.ext.ColorUtils;
import app.ui.Styleables;

public final class MyProgressIndicator extends View {
    public final Paint backgroundPaint;
    public float maxProgress = 5.0f;
    public final Paint progressPaint;
    public float progress = 1.0f;
    public ObjectAnimator animator;
    public final RectF arcBounds = new RectF();
    /**
     * The default stroke is 2 dp in pixels. Half of it insets the ring so the stroke fits inside
     * the view.
     */
    public float strokeWidth = ColorUtils.dpToPxInt(2);

    public MyProgressIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.backgroundPaint = new Paint(1);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setColor(ColorUtils.resolveColor(R.color.colorSecondary, context));
        this.progressPaint = new Paint(1);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setColor(ColorUtils.resolveColor(R.color.greenColor, context));
        // Locals hold the attribute results, so a failed read keeps the defaults: progress 1 of 5,
        // no animation, and ic_7 for both colours.
        float initialProgress = this.progress;
        float maxValue = this.maxProgress;
        boolean animate = false;
        float progressValue = initialProgress;
        int backgroundColor = ColorUtils.resolveColor(R.color.ic_7, context);
        int progressColor = ColorUtils.resolveColor(R.color.ic_7, context);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, Styleables.myProgressIndicator, 0, 0);
        try {
            // Values read before a throwing read are kept; this one goes straight into the field.
            this.strokeWidth = obtainStyledAttributes.getDimension(5, this.strokeWidth);
            progressValue = obtainStyledAttributes.getFloat(3, progressValue);
            maxValue = obtainStyledAttributes.getFloat(4, maxValue);
            animate = obtainStyledAttributes.getBoolean(0, false);
            progressColor = obtainStyledAttributes.getColor(1, progressColor);
            backgroundColor = obtainStyledAttributes.getColor(2, backgroundColor);
        } catch (Exception e) {
            // unreadable attributes leave the defaults in place
        } finally {
            obtainStyledAttributes.recycle();
        }
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        // maxProgress is set before progress, so the first sweep uses the attribute's maximum. The
        // colours come last and replace the ones set on the paints above.
        this.maxProgress = maxValue;
        if (animate) {
            setProgressWithAnimation(progressValue);
        } else {
            setProgress(progressValue);
        }
        setColors(backgroundColor, progressColor);
    }

    public final void setColors(int backgroundColor, int progressColor) {
        this.progressPaint.setColor(progressColor);
        this.backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(this.arcBounds, this.backgroundPaint);
        // Progress 1 of 5 sweeps 72 degrees clockwise from -90. A maxProgress of 0 makes the float
        // division non-finite rather than throwing.
        canvas.drawArc(this.arcBounds, -90.0f, (this.progress / this.maxProgress) * 360.0f, false, this.progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller default side sets both sides. The bounds are inset by half the stroke: a 100
        // px side with a 4 px stroke gives bounds from 2 to 98.
        int min = Math.min(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(min, min);
        float inset = this.strokeWidth / 2.0f;
        this.arcBounds.set(inset, inset, ((float) min) - inset, ((float) min) - inset);
    }

    @Keep
    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final void setProgressWithAnimation(float progress) {
        try {
            ObjectAnimator objectAnimator = this.animator;
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            // The progress property is animated to the single given value over 2 seconds, slowing
            // toward the end.
            this.animator = ObjectAnimator.ofFloat(this, "progress", new float[]{progress});
            ObjectAnimator objectAnimator2 = this.animator;
            objectAnimator2.setDuration(2000);
            ObjectAnimator objectAnimator3 = this.animator;
            objectAnimator3.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator objectAnimator4 = this.animator;
            objectAnimator4.start();
            ObjectAnimator objectAnimator5 = this.animator;
            // The field is cleared when the animation ends or is cancelled, so it only ever holds
            // a running animator.
            objectAnimator5.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    MyProgressIndicator.this.animator = null;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    MyProgressIndicator.this.animator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        } catch (Exception unused) {
            // If building or starting the animation throws, the value is applied at once without
            // animation.
            setProgress(progress);
        }
    }
}
