/*
 * Wraps a_2.a in two composable entry points, HorizontalLazyList and VerticalLazyList, which pass
 * true and false as its fourth argument. Each one opens a UiComposer restart group and records
 * per-argument change flags in a $dirty bit mask. It fills omitted arguments inside a defaults
 * group and forwards everything to a_2.a. Afterwards it stores a lambda holding the resolved
 * arguments as the restart scope's updateScope. The file also builds a 304 HttpResult that merges
 * caller headers over cached ones, and reads an InputStream into a byte array through a pooled
 * buffer.
 */
package app.bridge.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.buffer.BufferPool;
import app.buffer.PooledByteArrayStream;
import app.camera.bridge.LazyListLambda;
import app.gestures.FlingHandler;
import app.lazy.LazyListStates;
import app.lazy.VerticalLazyListLambda;
import app.motion.FlingSpec;
import app.network.CacheEntry;
import app.network.HttpHeader;
import app.network.HttpRequest;
import app.network.HttpResult;
import app.network.NetLog;
import app.overscroll.OverscrollDefaults;
import app.runtime.ComposerCompanion;
import app.runtime.RestartScope;
import app.runtime.UiComposer;
import app.runtime.UiComposerImpl;
import app.scroll.FlingSpecs;
import app.ui.Alignments;
import app.ui.HorizontalAlignment;
import app.ui.ModifierCompanion;
import app.ui.UiModifier;
import app.ui.VerticalAlignment;
import app.ui.render.ColorContent;
import app.ui.render.ContainerStyle;
import app.ui.render.ContainerStyles;
import app.ui.render.Padding;
import app.ui.render.PickerColors;

import kotlin.jvm.functions.Function1;

public abstract class LazyListComposables {

    /**
     * $changed carries the caller's per-argument flags, and $default has one bit per omitted
     * argument. The bits checked here are 1 for modifier, 4 for contentPadding and 32 for
     * verticalAlignment.
     */
    public static final void HorizontalLazyList(UiModifier modifier,  androidx.compose.foundation.lazy.b_2 state,  PickerColors contentPadding,
                     ColorContent colorContent,  VerticalAlignment verticalAlignment,  FlingHandler flingBehavior,  boolean userScrollEnabled,
                     androidx.compose.foundation.c_2 overscrollEffect,  Function1 content,  UiComposer composer, int $changed,  int $default)
    {
        UiComposerImpl g2 = (UiComposerImpl) composer;
        g2.startRestartGroup(53695811);
        int $dirty = $changed;
        // $dirty packs 3-bit slots starting at bit 1. A compared argument adds 4 when g2.changed
        // reports a change and 2 when not, and an omitted argument gets 6. For example, an
        // unchanged modifier adds 2 and a changed one adds 4.
        if ((((int) 1) & $default) != 0) {
            $dirty |= 6;
        } else if ((((int) 6) & $changed) == 0) {
            $dirty |= g2.changed(modifier) ? 4 : 2;
        }
        // The state slot gets 16 outright, with no comparison.
        $dirty |= 16;
        if ((((int) 4) & $default) != 0) {
            $dirty |= 384;
        } else {
            $dirty |= g2.changed(contentPadding) ? 256 : 128;
        }
        $dirty |= 3072 | (g2.changed(colorContent) ? 16384 : 8192);
        if ((((int) 32) & $default) != 0) {
            $dirty |= 196608;
        } else if ((((int) 196608) & $changed) == 0) {
            $dirty |= g2.changed(verticalAlignment) ? 131072 : 65536;
        }
        // content is compared with changedInstance rather than changed, putting 536870912 or
        // 268435456 into its slot.
        $dirty |= 46661632 | (g2.changedInstance(content) ? 536870912 : 268435456);
        // 0x12492492 sets the lowest bit of each slot from bit 1 to bit 28, and the mask adds bit
        // 0. The second argument is therefore false only when bit 0 is clear and all those low
        // bits are set, for example when every compared argument reported 2 and no slot holds 4.
        if (g2.shouldExecute($dirty & 1, (0x12492493 & $dirty) != 306783378)) {
            g2.startDefaults();
            // Defaults are filled on a first call (bit 0 of $changed clear) or when the composer
            // marks them invalid. Otherwise the defaults group is skipped and the passed arguments
            // are kept.
            if ((((int) 1) & $changed) == 0 || g2.getDefaultsInvalid()) {
                if ((((int) 1) & $default) != 0) {
                    modifier = ModifierCompanion.Default;
                }
                state = LazyListStates.rememberLazyListState(0, g2, 3);
                if ((((int) 4) & $default) != 0) {
                    float f = 0;
                    contentPadding = new Padding(f, f, f, f);
                }
                if ((((int) 32) & $default) != 0) {
                    verticalAlignment = Alignments.CenterVertically;
                }
                FlingSpec flingSpec = FlingSpecs.rememberFlingSpec(g2);
                boolean invalid = g2.changed(flingSpec);
                // The fling handler is kept in the composition and rebuilt only when flingSpec
                // changed or nothing is remembered yet, which ComposerCompanion.Empty marks.
                Object it = g2.rememberedValue();
                if (invalid || it == ComposerCompanion.Empty) {
                    it = new androidx.compose.foundation.gestures.h_2(flingSpec);
                    g2.updateRememberedValue(it);
                }
                flingBehavior = (androidx.compose.foundation.gestures.h_2) it;
                // Scrolling is always enabled once defaults are applied.
                userScrollEnabled = true;
                overscrollEffect = OverscrollDefaults.rememberOverscrollEffect(g2);
                // Clears the slots outside this mask (0x70 for state, 0x380000 for flingBehavior,
                // and 0x0e000000). The skip branch clears the same bits, so the forwarded flags
                // agree either way.
                $dirty &= 0xf1c7ff8f;
            } else {
                g2.skipCurrentGroup();
                $dirty &= 0xf1c7ff8f;
            }
            g2.endDefaults();
            // The two flag words are rebuilt from $dirty by shifts and masks, with constant bits
            // for the literal arguments. For example, $dirty << 12 & 0x70000000 moves
            // verticalAlignment's slot from bits 16–18 to bits 28–30.
            androidx.compose.foundation.lazy.a_2.a(modifier, state, contentPadding, true, flingBehavior, userScrollEnabled, overscrollEffect, verticalAlignment, colorContent, null, null, content, g2,
                    $dirty & 0xe | 0x6000 | $dirty & 0x380 | 0x180c00 | $dirty << 12 & 0x70000000,
                    $dirty >> 12 & 0xe | $dirty >> 18 & 0x1c00, 6400);
        } else {
            g2.skipCurrentGroup();
        }
        // The possibly defaulted values are captured so the restart lambda receives the resolved
        // arguments, while $changed and $default are passed through as received.
        UiModifier localModifier = modifier;
        androidx.compose.foundation.lazy.b_2 localState = state;
        PickerColors localPadding = contentPadding;
        VerticalAlignment localVerticalAlignment = verticalAlignment;
        FlingHandler localFlingBehavior = flingBehavior;
        androidx.compose.foundation.c_2 localOverscrollEffect = overscrollEffect;
        RestartScope endRestartGroup = g2.endRestartGroup();
        // When endRestartGroup returns null, no lambda is stored.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new LazyListLambda(localModifier, localState, localPadding, colorContent, localVerticalAlignment, localFlingBehavior, userScrollEnabled, localOverscrollEffect, content, $changed, $default);
        }
    }


    /**
     * Uses the same protocol as HorizontalLazyList, except that the modifier is always compared.
     * Here state (bit 2), containerStyle (16) and flingBehavior (64) are optional too, and each is
     * compared only when supplied.
     */
    public static final void VerticalLazyList(UiModifier modifier,  androidx.compose.foundation.lazy.b_2 state,  PickerColors contentPadding,
                      ContainerStyle containerStyle,  HorizontalAlignment horizontalAlignment,  FlingHandler flingBehavior,  boolean userScrollEnabled,
                      androidx.compose.foundation.c_2 overscrollEffect,  Function1 content,  UiComposer composer, int $changed,  int $default)
    {
        UiComposerImpl g2 = (UiComposerImpl) composer;
        g2.startRestartGroup(-1884325601);
        int $dirty = $changed | (g2.changed(modifier) ? 4 : 2);
        // Bit 2 of $default means state was omitted, and its slot then gets 16 without a
        // comparison.
        if ((((int) 2) & $default) == 0) {
            $dirty |= g2.changed(state) ? 32 : 16;
        } else {
            $dirty |= 16;
        }
        if ((((int) 4) & $default) != 0) {
            $dirty |= 384;
        } else {
            $dirty |= g2.changed(contentPadding) ? 256 : 128;
        }
        $dirty |= 3072;
        if ((((int) 16) & $default) == 0) {
            $dirty |= g2.changed(containerStyle) ? 16384 : 8192;
        } else {
            $dirty |= 8192;
        }
        if ((((int) 32) & $default) != 0) {
            $dirty |= 196608;
        } else {
            $dirty |= g2.changed(horizontalAlignment) ? 131072 : 65536;
        }
        if ((((int) 64) & $default) == 0) {
            $dirty |= g2.changed(flingBehavior) ? 1048576 : 524288;
        } else {
            $dirty |= 524288;
        }
        $dirty |= 46137344 | (g2.changedInstance(content) ? 536870912 : 268435456);
        if (g2.shouldExecute($dirty & 1, (0x12492493 & $dirty) != 306783378)) {
            g2.startDefaults();
            if ((((int) 1) & $changed) == 0 || g2.getDefaultsInvalid()) {
                // Each value filled from defaults also has its $dirty slot cleared: ~0x70 for
                // state, ~0xe000 for containerStyle and ~0x380000 for flingBehavior.
                if ((((int) 2) & $default) != 0) {
                    state = LazyListStates.rememberLazyListState(0, g2, 3);
                    $dirty &= ~0x70;
                }
                if ((((int) 4) & $default) != 0) {
                    float f = 0;
                    contentPadding = new Padding(f, f, f, f);
                }
                if ((((int) 16) & $default) != 0) {
                    containerStyle = ContainerStyles.Default;
                    $dirty &= ~0xe000;
                }
                if ((((int) 32) & $default) != 0) {
                    horizontalAlignment = Alignments.CenterHorizontally;
                }
                if ((((int) 64) & $default) != 0) {
                    FlingSpec flingSpec = FlingSpecs.rememberFlingSpec(g2);
                    boolean invalid = g2.changed(flingSpec);
                    Object it = g2.rememberedValue();
                    if (invalid || it == ComposerCompanion.Empty) {
                        it = new androidx.compose.foundation.gestures.h_2(flingSpec);
                        g2.updateRememberedValue(it);
                    }
                    flingBehavior = (androidx.compose.foundation.gestures.h_2) it;
                    $dirty &= ~0x380000;
                }
                overscrollEffect = OverscrollDefaults.rememberOverscrollEffect(g2);
                // 0xf1ffffff clears bits 25–27, and overscrollEffect is replaced on this path
                // whatever $default says.
                $dirty &= 0xf1ffffff;
                // Scrolling is always enabled once defaults are applied.
                userScrollEnabled = true;
            } else {
                // The skip path clears the same slots as the default path, so the flags forwarded
                // to a_2.a have the same layout either way.
                g2.skipCurrentGroup();
                if ((((int) 2) & $default) != 0) {
                    $dirty &= ~0x70;
                }
                if ((((int) 16) & $default) != 0) {
                    $dirty &= ~0xe000;
                }
                if ((((int) 64) & $default) != 0) {
                    $dirty &= ~0x380000;
                }
                $dirty &= 0xf1ffffff;
            }
            g2.endDefaults();
            // Here the direction argument is false, and the nulls sit in the positions where the
            // horizontal call passes values. For example, $dirty >> 3 & 0x70000 moves
            // flingBehavior's slot from bits 19–21 to bits 16–18.
            androidx.compose.foundation.lazy.a_2.a(modifier, state, contentPadding, false, flingBehavior, userScrollEnabled, overscrollEffect, null, null, horizontalAlignment, containerStyle, content, g2,
                    $dirty & 0xe | 0x6000 | $dirty & 0x70 | $dirty & 0x380 | 0xc00 | $dirty >> 3 & 0x70000 | 0x180000,
                    $dirty >> 18 & 0x1c00 | ($dirty >> 12 & 0x70 | $dirty >> 6 & 0x380), 1792);
        } else {
            g2.skipCurrentGroup();
        }
        UiModifier localModifier = modifier;
        androidx.compose.foundation.lazy.b_2 localState = state;
        PickerColors localPadding = contentPadding;
        ContainerStyle localArrangement = containerStyle;
        HorizontalAlignment localAlignment = horizontalAlignment;
        FlingHandler localFlingBehavior = flingBehavior;
        androidx.compose.foundation.c_2 localOverscrollEffect = overscrollEffect;
        RestartScope endRestartGroup = g2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new VerticalLazyListLambda(localModifier, localState, localPadding, localArrangement, localAlignment, localFlingBehavior, userScrollEnabled, localOverscrollEffect, content, $changed, $default);
        }
    }




    /**
     * Always produces status 304 with true as the third argument. Without a cache entry there is
     * no body and the caller's headers are used as given.
     */
    public static HttpResult buildNotModifiedResponse(HttpRequest request, List additionalHeaders) {
        CacheEntry entry = request.getCacheEntry();
        if (entry == null) {
            return new HttpResult(304, null, true, additionalHeaders);
        }

        // Caller header names go into a case-insensitive set, so a cached header is dropped when a
        // caller header has the same name in any case.
        TreeSet<String> headerNamesFromAdditionalHeaders =
                new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (!additionalHeaders.isEmpty()) {
            for (HttpHeader header : (List<HttpHeader>) additionalHeaders) {
                headerNamesFromAdditionalHeaders.add(header.name);
            }
        }

        // The result starts as a copy, so additionalHeaders itself is not modified. Caller headers
        // come first, then the cached ones not overridden. For example, a caller ETag with cached
        // etag and Date yields ETag then Date.
        List<HttpHeader> combinedHeaders = new ArrayList<>((List<HttpHeader>) additionalHeaders);
        List<HttpHeader> cachedResponseHeaders = entry.headerList;
        // headerList is preferred. headerMap is consulted only when headerList is null, not when
        // it is merely empty.
        if (cachedResponseHeaders != null) {
            if (!cachedResponseHeaders.isEmpty()) {
                for (HttpHeader header : (List<HttpHeader>) entry.headerList) {
                    if (!headerNamesFromAdditionalHeaders.contains(header.name)) {
                        combinedHeaders.add(header);
                    }
                }
            }
        } else if (!entry.headerMap.isEmpty()) {
            for (Map.Entry<String, String> header : ((Map<String, String>) entry.headerMap).entrySet()) {
                if (!headerNamesFromAdditionalHeaders.contains(header.getKey())) {
                    combinedHeaders.add(new HttpHeader(header.getKey(), header.getValue()));
                }
            }
        }

        return new HttpResult(304, entry.data, true, combinedHeaders);
    }

    /**
     * Copies the stream through a buffer obtained from the pool for 1024 bytes into a
     * PooledByteArrayStream presized with encodedLength, and returns the collected bytes.
     */
    public static byte[] readStreamToBytes(InputStream in, int encodedLength, BufferPool pool)
            throws IOException {
        PooledByteArrayStream bytes = new PooledByteArrayStream(pool, encodedLength);
        byte[] buffer = null;
        try {
            buffer = pool.obtain(1024);
            int count;
            // read returns -1 only at end of stream, so a read of 0 bytes just loops again.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            // Runs after the result is built or after an exception. The input is closed, the
            // buffer goes back to the pool and the output stream is closed in every case.
            try {
                in.close();
            } catch (IOException e) {
                // A failure to close is only logged.
                NetLog.error("Error occurred when closing InputStream");
            }
            pool.release(buffer);
            bytes.close();
        }
    }
}
