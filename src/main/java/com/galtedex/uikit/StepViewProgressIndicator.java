/*
 * Draws a ring whose highlighted part grows with progress / maxProgress. The highlight spreads
 * both ways from the ring's left point and closes the circle when the two are equal. Progress
 * changes either at once or through an ObjectAnimator driving the "progress" property. When an
 * animation ends normally it clears the stored animator and runs the completion callback, while a
 * cancelled one only clears the animator. The constructor reads stroke width, progress, maximum,
 * animation flag and colours from the styled attributes, falling back to code and theme defaults.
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

import app.common.utils.ColorUtils;
import app.core.StepViewStyleable;
import app.core.utils.extensions.context.color.AppUtils;

import com.galtedex.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StepViewProgressIndicator extends View {
    public float strokeWidth;
    /**
     * Oval the ring is drawn in. onMeasure recomputes it whenever the size changes.
     */
    public final RectF arcBounds;
    public float progress;
    public float maxProgress;
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public ObjectAnimator animator;
    /**
     * Run only when an animation finishes without being cancelled.
     */
    public Function0<Unit> completionCallback;

    public final void setCompletionCallback(Function0<Unit> callback) {
        completionCallback = callback;
    }

    /**
     * The maximum is stored first, so the new progress, animated or not, is drawn against it.
     */
    public final void setProgressValues(float progress, float max, boolean animate) {
        this.maxProgress = max;
        if (animate) {
            this.setProgressWithAnimation(progress);
        } else {
            this.setProgress(progress);
        }
    }

    // Bit 1 of i keeps the current background colour, bit 2 the current progress colour.
    public static void setColors(StepViewProgressIndicator stepViewProgressIndicator, int bgColor, int progressColor, int i) {
        // For example, i = 3 keeps both current colours, and the call only repaints.
        int n = i & 1;
        if (n != 0) {
            bgColor = stepViewProgressIndicator.backgroundPaint.getColor();
        }
        if ((i & 2) != 0) {
            progressColor = stepViewProgressIndicator.progressPaint.getColor();
        }

        // Progress colour is applied before the background colour, and a single invalidate
        // repaints both.
        Paint paint = stepViewProgressIndicator.progressPaint;
        paint.setColor(progressColor);

        paint = stepViewProgressIndicator.backgroundPaint;
        paint.setColor(bgColor);

        stepViewProgressIndicator.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full oval is drawn first as the track, so the arcs below paint over it.
        canvas.drawOval(this.arcBounds, this.backgroundPaint);
        // 180 degrees is the ring's leftmost point. The positive sweep runs clockwise and the next
        // line's negative sweep runs anticlockwise by the same amount. With progress 1 and max 5,
        // each arc covers 36 degrees, 72 in total, and at progress equal to max the two arcs meet
        // to form the whole ring.
        canvas.drawArc(this.arcBounds, (float)180.0f, (float)(this.progress / this.maxProgress * 180), (boolean)false, (Paint)this.progressPaint);
        canvas.drawArc(this.arcBounds, (float)180.0f, (float)(this.progress / this.maxProgress * -180), (boolean)false, (Paint)this.progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int d = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int e = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view is made square, using the smaller of the resolved width and height.
        int min = Math.min((int)e, (int)d);
        this.setMeasuredDimension(min, min);

        float f = this.strokeWidth;
        // The bounds are inset by half the stroke on each side so the stroke stays inside the
        // view. A 100-pixel side with a 4-pixel stroke gives bounds from 2 to 98.
        this.arcBounds.set(f / (float)2, f / (float)2, (float)min - (f / (float)2), (float)min - (f / (float)2));
    }

    @Keep
    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final void setProgressWithAnimation(float progress) {
        try {
            // A running animation is cancelled first. Its cancel listener nulls the field before
            // the new animator is assigned.
            if (animator != null) {
                ObjectAnimator previous = animator;
                if (previous != null) {
                    previous.cancel();
                }
            }
            // Only the target value is given, and the animator drives it to that value over 600
            // ms, slowing down as it approaches.
            animator = ObjectAnimator.ofFloat((Object)this, (String)"progress", (float[])new float[]{progress});
            ObjectAnimator current = animator;

            if (current != null) {
                current.setDuration(600L);
            }

            ObjectAnimator withInterpolator = animator;

            if (withInterpolator != null) {
                withInterpolator.setInterpolator(new DecelerateInterpolator());
            }

            ObjectAnimator started = animator;

            if (started != null) {
                started.start();
            }

            ObjectAnimator listened = animator;

            if (listened != null) {
                // The listener is attached right after start(). Its end handler clears the
                // animator before running the callback, so the callback can start another
                // animation.
                listened.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                        StepViewProgressIndicator stepViewProgressIndicator = StepViewProgressIndicator.this;
                        stepViewProgressIndicator.animator = null;
                        Function0<Unit> completionCallback = stepViewProgressIndicator.completionCallback;
                        if (completionCallback != null) {
                            completionCallback.invoke();
                        }
                    }

                    public void onAnimationCancel(Animator animator) {
                        StepViewProgressIndicator.this.animator = null;
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }
                });
            }
        }
        catch (Exception exception) {
            // If building or starting the animation throws, the value is set without animation.
            this.setProgress(progress);
        }
    }

    public StepViewProgressIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        boolean animate;
        // Defaults used when the attributes don't supply a value: a 2 dp stroke and progress 1 out
        // of 5.
        this.strokeWidth = ColorUtils.dpToPx(2);
        this.arcBounds = new RectF();
        this.progress = 1.0f;
        this.maxProgress = 5.0f;
        animate = false;
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG. Both paints draw only outlines, and their
        // starting colours are replaced by the resolved colours below.
        this.backgroundPaint = new Paint(1);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setColor(-65536);

        this.progressPaint = new Paint(1);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setColor(-16711936);

        float progress = this.progress;
        float max = this.maxProgress;
        // Theme colours become the fallbacks for the attribute reads.
        int background = AppUtils.resolveColor(context, R.color.background_23);
        int color = AppUtils.resolveColor(context, R.color.goldSecondary);

        TypedArray layerSizeStyle = context.getTheme()
                .obtainStyledAttributes(attributeSet, StepViewStyleable.StepViewProgressIndicator, 0, 0);
        try {
            // The styled indices read here are 5 for stroke width, 3 for progress, 4 for maximum,
            // 0 for the animation flag, 1 for progress colour and 2 for background colour.
            this.strokeWidth = layerSizeStyle.getDimension(5, this.strokeWidth);
            progress = layerSizeStyle.getFloat(3, progress);
            max = layerSizeStyle.getFloat(4, max);
            animate = layerSizeStyle.getBoolean(0, false);
            color = layerSizeStyle.getColor(1, color);
            background = layerSizeStyle.getColor(2, background);
        }
        catch (Exception ignored) {
            // Attributes that can't be read keep their defaults.
        }
        finally {
            // The TypedArray is recycled in finally, so it is returned even when a read throws.
            layerSizeStyle.recycle();
        }
        // The stroke width is applied only after the attribute reads, so a width taken from the
        // layout is used.
        this.backgroundPaint.setStrokeWidth(strokeWidth);
        this.progressPaint.setStrokeWidth(strokeWidth);
        // With the animation flag set, the ring animates to its initial progress as soon as the
        // view is built.
        this.setProgressValues(progress, max, animate);
        this.progressPaint.setColor(color);
        this.backgroundPaint.setColor(background);
        this.invalidate();
    }
}
