/*
 * Base for building Typefaces from font entries, family entries or resource files. Subclasses
 * supply the two abstract creators, and the fallback creator throws unless overridden.
 * findBestFontMatch picks the entry nearest a style's weight and slant, and createFromResourceFile
 * copies a font resource to a temp file, loads it, and deletes the file. checkFilterResult returns
 * ALLOW only for an empty list.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.nimbusds.jose.shaded.gson.ReflectionAccessFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.fontfamilies.FontFamilyEntry;
import app.fonts.FontEntry;
import app.runtime.Strings;

public abstract class FontResolver {

    public abstract Typeface createFromFontInfo(
            Context context, FontEntry[] fonts, int style);

    public Typeface createFallbackTypeface(
            Context context, int style, List fallback) {
        throw new IllegalStateException(
                "createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromFamily(Context context, FontFamilyEntry family,
                                              Resources resources, int style);

    public static FontEntry findBestFontMatch(FontEntry[] fonts, int style) {
        // Style bit 1 selects weight 700 instead of 400, and bit 2 asks for italic.
        final int targetWeight = (style & 1) == 0 ? 400 : 700;
        final boolean isItalic = (style & 2) != 0;
        FontEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            // Weight distance counts double and a slant mismatch adds 1, so weight dominates:
            // asking for bold italic, an upright 700 entry scores 1 and an italic 600 entry scores
            // 200.
            final int score = Math.abs(font.weight - targetWeight) * 2
                    + (font.italic == isItalic ? 0 : 1);
            // The strict comparison keeps the first of equally scored entries; an empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public FontResolver() {
        new ConcurrentHashMap<>();
    }

    public Typeface createFromResourceFile(Context context, Resources res, int id, String cookie, int style) {
        File tmpFile = FontFileUtils.createTempFile(context);
        // When no temp file can be made, the call returns null before any copy.
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!FontFileUtils.copyResourceToFile(tmpFile, res, id)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            // A runtime failure while loading yields null instead of propagating.
            return null;
        } finally {
            // Runs on every path once the file exists, including the early return after a failed
            // copy.
            tmpFile.delete();
        }
    }

    public static ReflectionAccessFilter.FilterResult checkFilterResult(ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        // A non-empty list throws whatever Strings.nextCastError returns.
        if (iterator.hasNext()) {
            throw Strings.nextCastError(iterator);
        }
        return ReflectionAccessFilter.FilterResult.ALLOW;
    }
 }
