/*
 * Blurs a bitmap image resource: the source is drawn at one quarter size into a bitmap taken from
 * the pool, then blurred in place by RenderScriptBlur. When that throws RSRuntimeException, a
 * two-pass software stack blur over the pixel array runs instead. The radius is the only state,
 * and equals, hashCode and the disk cache key all derive from it alone, so instances with the same
 * radius share cached results.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.camera.core.impl.c_2;

import imageload.HybridAppCacheModuleSpecCompanion;
import imageload.ProxyCodes;

import com.bumptech.glide.b_2;

import resource.ImageResource;

import java.lang.reflect.Array;
import java.security.MessageDigest;

import pool.ReusableBitmapPool;

import render.RenderScriptBlur;

import text.MessageBuilder;

import util.SizeUtils;

public final class BlurTransformation implements ProxyCodes {
    /**
     * Blur radius in downsampled pixels; in the software path it sizes the window (2*radius+1
     * entries) and the divide table, and values below 1 skip that path.
     */
    public final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof BlurTransformation && ((BlurTransformation) other).radius == this.radius;
    }

    @Override
    public final int hashCode() {
        // Depends only on radius, so it agrees with equals.
        return (this.radius * 1000) + 737513650;
    }

    @Override
    public final String toString() {
        // Reports the fixed sampling factor 4 that transform uses when downsampling.
        return MessageBuilder.appendAndBuild(new StringBuilder("BlurTransformation(radius="), this.radius, ", sampling=4)");
    }

    @Override
    public final ImageResource transform(Context context, ImageResource resource, int outWidth, int outHeight) {
        // Sizes that SizeUtils.isValidDimensions refuses are rejected before any bitmap is taken
        // from the pool.
        if (!SizeUtils.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException(c_2.f(outWidth, "Cannot apply transformation on width: ", outHeight, " or height: ",
                    " less than or equal to zero and not Target.SIZE_ORIGINAL"));
        }

        // The working bitmap comes from this pool and is handed back together with it in the
        // result.
        ReusableBitmapPool pool = b_2.a(context).b;
        Bitmap original = (Bitmap) resource.get();
        if (outWidth == Integer.MIN_VALUE) {
            original.getWidth();
        }
        if (outHeight == Integer.MIN_VALUE) {
            original.getHeight();
        }

        Context applicationContext = context.getApplicationContext();
        int blurRadius = this.radius;
        // The output size comes from the source bitmap, not from outWidth and outHeight: the
        // result is always a quarter of the source per side, so 800x600 gives 200x150 and 801 wide
        // still gives 200.
        int width = original.getWidth();
        int height = original.getHeight();

        // Downsample by a factor of 4 before blurring.
        Bitmap blurred = pool.obtain(width / 4, height / 4, Bitmap.Config.ARGB_8888);
        // Copying the density keeps the smaller bitmap's declared density equal to the source's.
        blurred.setDensity(original.getDensity());
        Canvas canvas = new Canvas(blurred);
        // Scaling the canvas by 0.25 and then drawing at the origin shrinks the whole source into
        // the quarter-size bitmap.
        float scale = 1.0F / 4;
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        paint.setFlags(2);
        canvas.drawBitmap(original, 0.0F, 0.0F, paint);

        try {
            // Blurs the downsampled bitmap in place; any RSRuntimeException switches to the
            // software path below, which writes into the same bitmap.
            RenderScriptBlur.blur(applicationContext, blurred, blurRadius);
        } catch (RSRuntimeException e) {
            // RenderScript failed: fall back to a software stack blur.
            if (blurRadius < 1) {
                // With a radius below 1 no software blur runs, and blurred becomes null for the
                // return step.
                blurred = null;
            } else {
                int w = blurred.getWidth();
                int h = blurred.getHeight();
                int pixelCount = w * h;
                int[] pixels = new int[pixelCount];
                // Packed ARGB pixels in row-major order: pixel (x, y) is at y*w + x.
                blurred.getPixels(pixels, 0, w, 0, 0, w, h);

                int maxX = w - 1;
                int maxY = h - 1;
                int diameter = blurRadius + blurRadius;
                int stackSize = diameter + 1;
                // The horizontal pass writes its per-channel results here, so the vertical pass
                // reads unmodified horizontal output while it overwrites pixels.
                int[] reds = new int[pixelCount];
                int[] greens = new int[pixelCount];
                int[] blues = new int[pixelCount];
                // Sized to the longer side because the horizontal pass stores clamped column
                // indices here and the vertical pass reuses the array for clamped row offsets.
                int[] edgeOffsets = new int[Math.max(w, h)];

                // divisorRoot equals radius+1, and divisor = (radius+1)^2 is the sum of the
                // triangular weights 1..radius+1..1; for radius 2 the weights 1,2,3,2,1 sum to 9.
                // The table maps every weighted sum up to 255*divisor-1 to its average, so the
                // loops avoid division.
                int divisorRoot = diameter + 2 >> 1;
                int divisor = divisorRoot * divisorRoot;
                int tableSize = divisor * 256;
                int[] divideTable = new int[tableSize];
                for (int i = 0; i < tableSize; i++) {
                    divideTable[i] = i / divisor;
                }

                int[] stackDimensions = new int[2];
                stackDimensions[1] = 3;
                stackDimensions[0] = stackSize;
                // A ring of 2*radius+1 RGB entries holding the pixels now in the window; the stack
                // pointer marks the centre slot.
                int[][] stack = (int[][]) Array.newInstance(int.class, stackDimensions);
                int radiusPlusOne = blurRadius + 1;

                // Horizontal pass.
                int index = 0;
                int rowStart = 0;
                for (int y = 0; y < h; y++) {
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOutSum = 0;
                    int greenOutSum = 0;
                    int blueOutSum = 0;
                    int redInSum = 0;
                    int greenInSum = 0;
                    int blueInSum = 0;
                    // Primes the window for column 0, clamping indices to the row so the edge
                    // pixel repeats. Entries at or left of the centre go into the out sums, the
                    // half whose weight drops on the next step; entries right of it go into the in
                    // sums.
                    for (int i = -blurRadius; i <= blurRadius; i++) {
                        int pixel = pixels[Math.min(maxX, Math.max(i, 0)) + index];
                        int[] entry = stack[i + blurRadius];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        int weight = radiusPlusOne - Math.abs(i);
                        redSum += entry[0] * weight;
                        greenSum += entry[1] * weight;
                        blueSum += entry[2] * weight;
                        if (i > 0) {
                            redInSum += entry[0];
                            greenInSum += entry[1];
                            blueInSum += entry[2];
                        } else {
                            redOutSum += entry[0];
                            greenOutSum += entry[1];
                            blueOutSum += entry[2];
                        }
                    }

                    int stackPointer = blurRadius;
                    // Each step emits the current average, then slides the window one pixel right.
                    // Subtracting outSum lowers every left-half weight by one, and the oldest
                    // entry leaves the out sums. The pixel radius+1 to the right, clamped to the
                    // last column, takes its slot and joins the in sums, and adding inSum raises
                    // the right-half weights. Finally the new centre moves from the in sums to the
                    // out sums.
                    for (int x = 0; x < w; x++) {
                        reds[index] = divideTable[redSum];
                        greens[index] = divideTable[greenSum];
                        blues[index] = divideTable[blueSum];

                        redSum -= redOutSum;
                        greenSum -= greenOutSum;
                        blueSum -= blueOutSum;

                        // (stackPointer - radius + stackSize) % stackSize is the oldest slot; with
                        // radius 2 and pointer 2 it is slot 0.
                        int[] entry = stack[(stackPointer - blurRadius + stackSize) % stackSize];
                        redOutSum -= entry[0];
                        greenOutSum -= entry[1];
                        blueOutSum -= entry[2];

                        if (y == 0) {
                            // Right-edge indices are the same for every row, so they are computed
                            // on row 0 and reused.
                            edgeOffsets[x] = Math.min(x + blurRadius + 1, maxX);
                        }
                        int pixel = pixels[rowStart + edgeOffsets[x]];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;

                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];

                        redSum += redInSum;
                        greenSum += greenInSum;
                        blueSum += blueInSum;

                        stackPointer = (stackPointer + 1) % stackSize;
                        entry = stack[stackPointer % stackSize];

                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];

                        redInSum -= entry[0];
                        greenInSum -= entry[1];
                        blueInSum -= entry[2];

                        index++;
                    }
                    rowStart += w;
                }

                // Vertical pass.
                for (int x = 0; x < w; x++) {
                    // Starts the column window radius rows above the top; Math.max clamps those
                    // rows to row 0.
                    int i = -blurRadius;
                    int offset = i * w;
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOutSum = 0;
                    int greenOutSum = 0;
                    int blueOutSum = 0;
                    int redInSum = 0;
                    int greenInSum = 0;
                    int blueInSum = 0;
                    for (; i <= blurRadius; i++) {
                        int sourceIndex = Math.max(0, offset) + x;
                        int[] entry = stack[i + blurRadius];
                        entry[0] = reds[sourceIndex];
                        entry[1] = greens[sourceIndex];
                        entry[2] = blues[sourceIndex];
                        int weight = radiusPlusOne - Math.abs(i);
                        redSum += reds[sourceIndex] * weight;
                        greenSum += greens[sourceIndex] * weight;
                        blueSum += blues[sourceIndex] * weight;
                        if (i > 0) {
                            redInSum += entry[0];
                            greenInSum += entry[1];
                            blueInSum += entry[2];
                        } else {
                            redOutSum += entry[0];
                            greenOutSum += entry[1];
                            blueOutSum += entry[2];
                        }
                        // The offset stops advancing at the last row, so a window taller than the
                        // image repeats the bottom row.
                        if (i < maxY) {
                            offset += w;
                        }
                    }

                    int position = x;
                    int stackPointer = blurRadius;
                    for (int y = 0; y < h; y++) {
                        // Keep the original alpha channel.
                        pixels[position] = pixels[position] & ~0xffffff | divideTable[redSum] << 16
                                | divideTable[greenSum] << 8 | divideTable[blueSum];

                        redSum -= redOutSum;
                        greenSum -= greenOutSum;
                        blueSum -= blueOutSum;

                        int[] entry = stack[(stackPointer - blurRadius + stackSize) % stackSize];
                        redOutSum -= entry[0];
                        greenOutSum -= entry[1];
                        blueOutSum -= entry[2];

                        if (x == 0) {
                            // Row offsets for radius+1 rows below each row, clamped to the last
                            // row and premultiplied by w, are computed in column 0 and reused by
                            // later columns.
                            edgeOffsets[y] = Math.min(y + radiusPlusOne, maxY) * w;
                        }
                        int next = edgeOffsets[y] + x;
                        entry[0] = reds[next];
                        entry[1] = greens[next];
                        entry[2] = blues[next];

                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];

                        redSum += redInSum;
                        greenSum += greenInSum;
                        blueSum += blueInSum;

                        stackPointer = (stackPointer + 1) % stackSize;
                        entry = stack[stackPointer];

                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];

                        redInSum -= entry[0];
                        greenInSum -= entry[1];
                        blueInSum -= entry[2];

                        position += w;
                    }
                }

                // Writes the fully blurred pixels back into the pooled bitmap.
                blurred.setPixels(pixels, 0, w, 0, 0, w, h);
            }
        }

        // The downsampled bitmap is a separate pool bitmap, so it normally differs from original
        // and the c_2.a result over blurred and pool is returned; resource is reused only when the
        // two compare equal.
        return original.equals(blurred) ? resource : com.bumptech.glide.load.resource.bitmap.c_2.a(blurred, pool);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        // The key combines a fixed identifier, the radius and the sampling factor 4, encoded in
        // the shared CHARSET, so cached results differ per radius.
        digest.update(("jp.wasabeef.glide.transformations.BlurTransformation.1" + this.radius + "4").getBytes(HybridAppCacheModuleSpecCompanion.CHARSET));
    }
}
