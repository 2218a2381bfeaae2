/*
 * Abstract Drawable that paints a frame bitmap onto its bounds through a scaling matrix and a
 * shared paint, with sizes taken from an f_2 decoder. setBounds asks the decoder for a sample
 * size, reallocates the frame at the decoder's size divided by that factor, and scales the matrix
 * so draw covers the bounds. start, stop and visibility changes post c_2 and b_2 tasks to the
 * decoder's b and call its t or v, and autoPlay decides whether visibility drives playback. Host
 * callbacks seen in setVisible are kept weakly so invalidateSelf reaches each of them.
 */
package app.animation2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.github.penfeizhou.animation.decode.b_2;
import com.github.penfeizhou.animation.decode.c_2;
import com.github.penfeizhou.animation.decode.d_2;
import com.github.penfeizhou.animation.decode.e_2;
import com.github.penfeizhou.animation.decode.f_2;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashSet;

public abstract class AbstractAnimatedDrawable extends Drawable implements Animatable, e_2 {

    /**
     * Bitmap that draw renders; null or recycled means nothing is painted, and setBounds replaces
     * it when the sample size changes.
     */
    public Bitmap frame;
    public final f_2 decoder;
    public final Paint paint;
    public final Matrix matrix;
    public final HashSet listeners;
    public final AnimationHandler handler;
    public final TaskRunnable frameTask;
    public final PaintFlagsDrawFilter drawFilter;
    /**
     * Defaults to true; when false, setVisible leaves playback alone and scheduleStart calls t
     * only while n reports false.
     */
    public boolean autoPlay;
    /**
     * Weak references to Drawable.Callback hosts; cleared ones are pruned in setVisible, and
     * holding them does not keep a host reachable.
     */
    public final HashSet callbacks;
    /**
     * When true, both intrinsic dimensions report -1 without asking the decoder.
     */
    public boolean invalid;

    public AbstractAnimatedDrawable(f_2 decoder) {

        this.paint = new Paint();
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
        this.matrix = new Matrix();
        this.listeners = new HashSet();
        this.handler = new AnimationHandler(0, Looper.getMainLooper(), this);
        this.frameTask = new TaskRunnable(this, 0);
        this.autoPlay = true;
        this.callbacks = new HashSet();
        this.invalid = false;
        this.paint.setAntiAlias(true);
        this.decoder = decoder;
    }

    /**
     * The live frame's allocation is added to the decoder total, and the result is clamped to at
     * least 1, so no cached bitmaps, no buffer and no frame give 1 rather than 0.
     */
    public final int getMemorySize() {

        f_2 decoder = this.decoder;
        int sum;

        // Cached decoder bitmaps and the frame buffer, counted under the decoder's lock
        synchronized (decoder.k) {

            sum = 0;
            for (Bitmap bitmap : (HashSet<Bitmap>) decoder.j) {

                // Recycled cache entries add nothing; only live bitmaps are counted.
                if (bitmap.isRecycled()) continue;
                sum += bitmap.getAllocationByteCount();
            }

            Buffer buffer = decoder.m;
            if (buffer != null) sum += buffer.capacity();
        }

        Bitmap it = frame;

        if (it == null || it.isRecycled()) return Math.max(1, sum);
        return Math.max(1, sum + frame.getAllocationByteCount());
    }

    /**
     * Posts a c_2 task with 0 for this drawable, then calls t: always under autoPlay, otherwise
     * only while n returns false.
     */
    public final void scheduleStart() {

        f_2 decoder = this.decoder;
        decoder.b.post(new c_2(decoder, this, 0));
        if (autoPlay) decoder.t();
        else if (!decoder.n()) decoder.t();
    }

    /**
     * Mirror of scheduleStart: posts c_2 with 1, then calls v directly under autoPlay or posts a
     * b_2 task with 1 otherwise.
     */
    public final void scheduleStop() {

        f_2 decoder = this.decoder;
        decoder.b.post(new c_2(decoder, this, 1));
        if (autoPlay) decoder.v();
        else decoder.b.post(new b_2(decoder, 1));
    }

    @Override
    public final void draw(Canvas canvas) {

        Bitmap it = frame;

        if (it == null || it.isRecycled()) return;
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(frame, matrix, paint);
    }

    @Override
    public final int getIntrinsicHeight() {

        // The invalid flag gives -1, and any exception from the decoder's size lookup gives 0
        // instead of propagating; getIntrinsicWidth follows the same rules.
        if (invalid) return -1;

        try {

            return decoder.b().height();
        }
        catch (Exception unused) {

            return 0;
        }
    }

    @Override
    public final int getIntrinsicWidth() {

        if (invalid) return -1;

        try {

            return decoder.b().width();
        }
        catch (Exception unused) {

            return 0;
        }
    }

    @Override
    public final int getOpacity() {

        // Fixed value, independent of paint alpha and of the current frame's pixels.
        return -3;
    }

    @Override
    public final void invalidateSelf() {

        // super notifies the attached callback, so the loop skips it and any cleared reference to
        // avoid a second invalidation. Iterating a copy lets a callback change the set without a
        // ConcurrentModificationException.
        super.invalidateSelf();

        for (Object element : new HashSet(callbacks)) {

            WeakReference reference = (WeakReference) element;
            Drawable.Callback callback = (Drawable.Callback) reference.get();

            if (callback == null) continue;
            if (callback == super.getCallback()) continue;
            else callback.invalidateDrawable(this);
        }
    }

    @Override
    public final boolean isRunning() {

        // Whatever the decoder's n returns; this drawable keeps no running flag of its own.
        return decoder.n();
    }

    @Override
    public final void setAlpha(int i) {

        this.paint.setAlpha(i);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {

        super.setBounds(left, top, right, bottom);

        f_2 decoder = this.decoder;

        // Sample size before this call, compared below to decide whether the frame must be
        // reallocated.
        int oldSampleSize = decoder.i();
        int newSampleSize = decoder.c(getBounds().width(), getBounds().height());

        // When the size computed from the new bounds differs from the decoder's current one,
        // pending h callbacks on b are removed and a d_2 task carries the new size and the n
        // result.
        if (newSampleSize != decoder.i()) {

            boolean isRunning = decoder.n();
            decoder.b.removeCallbacks(decoder.h);
            decoder.b.post(new d_2(decoder, newSampleSize, isRunning));
        }

        // Example: bounds 200x100, decoder size 400x200 and sample size 2 give scale 200*2/400 =
        // 1.0 on x and 100*2/200 = 1.0 on y, and a 200x100 frame below.
        float xFactor = (getBounds().width() * 1.0F) * newSampleSize / decoder.b().width();
        float yFactor = (getBounds().height() * 1.0F) * newSampleSize / decoder.b().height();
        matrix.setScale(xFactor, yFactor);

        // An unchanged sample size keeps the existing frame on resize; integer division rounds the
        // frame size down.
        if (newSampleSize != oldSampleSize) {

            frame = Bitmap.createBitmap(decoder.b().width() / newSampleSize, decoder.b().height() / newSampleSize, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

        paint.setColorFilter(colorFilter);
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {

        boolean isCallbackCalled = false;
        ArrayList queue = new ArrayList();
        Drawable.Callback callback = super.getCallback();

        // Cleared references are queued for removal, the current callback is only marked present,
        // and every other live host is invalidated.
        for (Object element : new HashSet(callbacks)) {

            WeakReference reference = (WeakReference) element;
            Drawable.Callback callback2 = (Drawable.Callback) reference.get();

            if (callback2 == null) {

                queue.add(reference);
            }
            else if (callback2 == callback) {

                isCallbackCalled = true;
            }
            else {

                callback2.invalidateDrawable(this);
            }
        }

        // Removal waits until after the loop, and the current callback is registered only if it
        // was not already in the set.
        for (Object element : queue) callbacks.remove(element);
        if (!isCallbackCalled) callbacks.add(new WeakReference(callback));
        // Without autoPlay, visibility changes neither start nor stop playback.
        if (!autoPlay) return super.setVisible(visible, restart);

        f_2 decoder = this.decoder;

        // Both branches are guarded by n, so repeated true or repeated false calls post no
        // duplicate tasks.
        if (visible) {

            if (!decoder.n()) scheduleStart();
        }
        else {

            if (decoder.n()) scheduleStop();
        }

        return super.setVisible(visible, restart);
    }

    @Override
    public final void start() {

        f_2 decoder = this.decoder;
        // When n already reports true, v runs first; a b_2 task with 4 is posted in every case
        // before scheduleStart.
        if (decoder.n()) decoder.v();
        decoder.b.post(new b_2(decoder, 4));
        scheduleStart();
    }

    @Override
    public final void stop() {

        // Unlike the hidden branch of setVisible, this does not check n before stopping.
        scheduleStop();
    }
}
