/*
 * Captures the arguments of one of two list composables and replays them when invoked with a
 * composer. The constructor that starts with a Modifier sets variant 1 and replays
 * LazyListComposables.HorizontalLazyList; the one that starts with a Function0 sets variant 0 and
 * replays ContentHelper.listContent. Most fields are Object slots whose stored type depends on the
 * variant, and invoke casts them back accordingly. In both paths, count goes out with bit 0 set
 * through updateChangedFlags, and flags goes out unchanged.
 */
package app.camera.bridge;

import effects.Overscroll;
import gestures.FlingBehavior;
import graphics.TextStyle;
import lang.FunctionType;
import layout.ColorContent;
import app.ui.render.PickerColors;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import ui.Modifier;
import ui.PaddingValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyListLambda implements Function2 {
    public final int variant;
    public final Modifier scope;
    public final PickerColors listState;
    public final int flags;

    public final boolean reverse;
    /**
     * Despite its name, count carries the first of the two trailing ints, the one that invoke
     * marks with bit 0 before calling updateChangedFlags.
     */
    public final int count;
    /**
     * Slot contents by variant: content holds the Function0 in variant 0 and the lazy list state
     * in variant 1. flingBehavior holds the TextStyle or the ColorContent, and contentPadding
     * holds the ColorSpec or the PaddingValues. itemProvider holds the material3 a_2 value or the
     * FlingBehavior, and overscroll holds the Overscroll or the foundation c_2 value.
     */
    public final Object content;
    public final Object flingBehavior;
    public final Object contentPadding;
    public final Object itemProvider;
    public final Object overscroll;
    /**
     * Holds the composable lambda in variant 0 and the Function1 in variant 1. Both constructors
     * cast to FunctionType, so the argument must implement it or construction throws
     * ClassCastException.
     */
    public final FunctionType onScroll;

    public LazyListLambda(Modifier modifier, androidx.compose.foundation.lazy.b_2 lazyListState, PickerColors c, ColorContent h, PaddingValues i, FlingBehavior j, boolean d, androidx.compose.foundation.c_2 k, Function1 l, int e, int f) {
        this.variant = 1;
        this.scope = modifier;
        this.content = lazyListState;
        this.listState = c;
        this.flingBehavior = h;
        this.contentPadding = i;
        this.itemProvider = j;
        this.reverse = d;
        this.overscroll = k;
        this.onScroll = (FunctionType) l;
        this.count = e;
        this.flags = f;
    }

    public LazyListLambda(Function0 content, Modifier scope, boolean reverse, TextStyle flingBehavior, ColorSpec contentPadding, androidx.compose.material3.a_2 itemProvider, Overscroll overscroll, PickerColors listState, androidx.compose.runtime.internal.a_2 onScroll, int i, int j) {
        this.variant = 0;
        this.content = content;
        this.scope = scope;
        this.reverse = reverse;
        this.flingBehavior = flingBehavior;
        this.contentPadding = contentPadding;
        this.itemProvider = itemProvider;
        this.overscroll = overscroll;
        this.listState = listState;
        this.onScroll = (FunctionType) onScroll;
        this.count = i;
        this.flags = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Function0 function0 = (Function0) this.content;
                TextStyle textStyle = (TextStyle) this.flingBehavior;
                ColorSpec colorSpec = (ColorSpec) this.contentPadding;
                androidx.compose.material3.a_2 scrollColors = (androidx.compose.material3.a_2) this.itemProvider;
                Overscroll overscroll = (Overscroll) this.overscroll;
                androidx.compose.runtime.internal.a_2 composableLambda = (androidx.compose.runtime.internal.a_2) this.onScroll;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ContentHelper.listContent(function0, this.scope, this.reverse, textStyle, colorSpec, scrollColors, overscroll, this.listState, composableLambda, composer, ChangedFlags.updateChangedFlags(this.count | 1), this.flags);
                return Unit.INSTANCE;
            default:
                    androidx.compose.foundation.lazy.b_2 lazyListState = (androidx.compose.foundation.lazy.b_2) this.content;
                    ColorContent colorContent = (ColorContent) this.flingBehavior;
                    PaddingValues paddingValues = (PaddingValues) this.contentPadding;
                    FlingBehavior flingBehavior = (FlingBehavior) this.itemProvider;
                    androidx.compose.foundation.c_2 overscrollEffect = (androidx.compose.foundation.c_2) this.overscroll;
                    Function1 function1 = (Function1) this.onScroll;
                    Composer composer2 = (Composer) obj;
                    ((Integer) obj2).intValue();
                    LazyListComposables.HorizontalLazyList(this.scope, lazyListState, this.listState, colorContent, paddingValues, flingBehavior, this.reverse, overscrollEffect, function1, composer2, ChangedFlags.updateChangedFlags(this.count | 1), this.flags);
                    return Unit.INSTANCE;
        }
    }
}
