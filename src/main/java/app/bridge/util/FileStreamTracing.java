/*
 * Wraps FileOutputStreams in a d_2 when the options from D1_2.c() have tracing enabled, and
 * otherwise returns the given stream unchanged. The File, path and append variants build through
 * d_2.c and rethrow its checked exceptions unchecked; the descriptor variant builds its span and
 * ComponentHolder itself. A separate helper reuses a caller-held or last-created StyleLayoutCache
 * when all of its inputs match.
 */
package app.bridge.util;

import androidx.compose.ui.unit.LayoutDirection;
import app.dispatch4.ComponentHolder;
import fonts.FontResolver;
import io.sentry.D1_2;
import io.sentry.instrumentation.file.d_2;
import text.DateRange;
import text.StyleResolver;
import textlayout.StyleLayoutCache;
import units.DensityProvider;
import units.DensityValues;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

public abstract class FileStreamTracing {
    public static FileOutputStream traceFileOutputStream(File file, FileOutputStream fos, boolean append) {
        try {
            // The option is read on every call, so a change to tracing affects only streams
            // created afterwards.
            if (D1_2.c().getOptions().isTracingEnabled()) {
                return new d_2(d_2.c(file, fos, append));
            }
            return fos;
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws itself; the outer throw exists only so this branch
            // has no fall-through return.
            throw rethrowUnchecked(thrown);
        }
    }

    public static FileOutputStream traceFileOutputStreamWithFile(FileOutputStream fos, File file) {
        try {
            if (D1_2.c().getOptions().isTracingEnabled()) {
                // Append is fixed to false in this variant.
                return new d_2(d_2.c(file, fos, false));
            }
            return fos;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static FileOutputStream traceFileDescriptorStream(FileOutputStream fos, FileDescriptor fd) {
        if (D1_2.c().getOptions().isTracingEnabled()) {
            // The parent span comes from one of two D1_2.c() calls, chosen by the j_2.a flag.
            io.sentry.g0_2 parentSpan = io.sentry.util.j_2.a
                    ? D1_2.c().i()
                    : D1_2.c().c();

            io.sentry.g0_2 span = null;
            // Without a parent span, span stays null, but the stream is still wrapped.
            if (parentSpan != null) {
                span = parentSpan.i("file.write");
            }

            ComponentHolder holder = new ComponentHolder(
                    null,
                    span,
                    fos,
                    D1_2.c().getOptions(),
                    17
            );

            // Unlike the other variants, this path has no try block, so any exception propagates
            // as thrown.
            return new d_2(holder, fd);
        }
        return fos;
    }

    public static FileOutputStream traceFileOutputStreamWithPath(FileOutputStream fos, String path) {
        try {
            if (D1_2.c().getOptions().isTracingEnabled()) {
                // A null path passes a null File on instead of failing here.
                File file = path != null ? new File(path) : null;
                return new d_2(d_2.c(file, fos, false));
            }
            return fos;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Checks the caller's cache first and then the static last one; a hit needs the same
     * direction, an equal resolved style, an equal density and the very same FontResolver
     * instance.
     */
    public static StyleLayoutCache cacheLayoutParams(StyleLayoutCache prevCache, LayoutDirection layoutDirection, DateRange dateRange, DensityProvider density, FontResolver drawStyle) {
        if (prevCache != null && layoutDirection == prevCache.layoutDirection && StyleResolver.resolve(dateRange, layoutDirection).equals(prevCache.style) && density.getDensity() == prevCache.density.density && drawStyle == prevCache.fontResolver) {
            return prevCache;
        }
        StyleLayoutCache cached = StyleLayoutCache.last;
        if (cached != null && layoutDirection == cached.layoutDirection && StyleResolver.resolve(dateRange, layoutDirection).equals(cached.style) && density.getDensity() == cached.density.density && drawStyle == cached.fontResolver) {
            return cached;
        }
        // On a miss, the new entry replaces last and snapshots the current density and scale
        // factor.
        return StyleLayoutCache.last = new StyleLayoutCache(layoutDirection, StyleResolver.resolve(dateRange, layoutDirection), new DensityValues(density.getDensity(), density.scaleFactor()), drawStyle);
    }

    // Rethrows a checked exception from the stream factory without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
