/*
 * Turns ten different composable calls into one Function2, so a single class can be stored and
 * invoked later with just a composer and a boxed flags value. Each instance captures one object in
 * content, one int in changed and a selector in kind. invoke switches on kind, casts content to
 * that branch's type and forwards it with changed and the composer. Cases 4 to 6 instead use
 * changed as an index into an interval list and call the matching entry's content lambda, while
 * the other branches each hand off to one function.
 */
package app.camera.bridge;

import com.galtedex.ui.widget.StockWidgetLastUpdateKt;
import com.galtedex.ui.widget.StockWidgetMarketItemKt;
import com.galtedex.ui.widget.models.StockWidgetSelectedMarketUi;

import expo.modules.ui.SlotView;
import expo.modules.ui.SlotViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.carousel.CarouselCellPagerKt;
import zendesk.ui.android.conversation.header.ConversationHeaderView;

import N0.y0_2;

public final class ComposeCellLambda implements Function2 {
    // Selects which composable call invoke() performs.
    public final int kind;

    /**
     * Cast per branch in invoke, so a content whose type does not match kind fails with
     * ClassCastException only when invoke runs.
     */
    public final Object content;

    /**
     * Most branches forward it as a flags value, but cases 4 to 6 use it as the index looked up in
     * the interval list.
     */
    public final int changed;

    public ComposeCellLambda(Object content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Always selects case 7, where the component becomes the first argument to y0.a_2.b.
     */
    public ComposeCellLambda(j1.o_2 component, int unused, int changed) {
        this.kind = 7;
        this.content = component;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind outside 0 to 8 reaches the default branch and is treated as a
        // ConversationHeaderView.
        switch (this.kind) {
            case 0: {
                Function0 onClick = (Function0) this.content;
                ((Integer) changedArg).getClass();
                y0_2.q(onClick, (T0.k_2) composerArg, T0.h_2.A(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                String lastUpdate = (String) this.content;
                int intValue = (Integer) changedArg;
                return StockWidgetLastUpdateKt.invokeStockWidgetLastUpdate(lastUpdate, this.changed, (T0.k_2) composerArg, intValue);
            }
            case 2: {
                StockWidgetSelectedMarketUi item = (StockWidgetSelectedMarketUi) this.content;
                int intValue = (Integer) changedArg;
                return StockWidgetMarketItemKt.invokeStockWidgetMarketItem(item, this.changed, (T0.k_2) composerArg, intValue);
            }
            case 3: {
                SlotView slotView = (SlotView) this.content;
                int intValue = (Integer) changedArg;
                return SlotViewKt.a(slotView, this.changed, (T0.k_2) composerArg, intValue);
            }
            case 4: {
                q0.j_2 cellHolder = (q0.j_2) this.content;
                T0.k_2 composer = (T0.k_2) composerArg;
                int intValue = (Integer) changedArg;
                // When the low two bits equal 2, the second argument of R is false; 0, 1 or 3 make
                // it true, and the low bit alone is the first argument. If R returns false, the
                // lookup is skipped and U is called.
                boolean parametersChanged = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                T0.G_2 composerImpl = (T0.G_2) composer;
                if (composerImpl.R(forceFlag, parametersChanged)) {
                    A1.a_2 intervals = cellHolder.b.a;
                    int index = this.changed;
                    s0.i_2 interval = intervals.m(index);
                    // Shifts the stored index into the matched interval: with changed 13 and
                    // interval.a 10, the content lambda gets 3.
                    int localIndex = index - interval.a;
                    ((q0.g_2) interval.c).c.invoke(cellHolder.c, Integer.valueOf(localIndex), composer, Integer.valueOf(0));
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                r0.i_2 holder = (r0.i_2) this.content;
                T0.k_2 composer = (T0.k_2) composerArg;
                int intValue = (Integer) changedArg;
                boolean parametersChanged = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                T0.G_2 composerImpl = (T0.G_2) composer;
                if (composerImpl.R(forceFlag, parametersChanged)) {
                    // Same test and index shift as case 4, but the intervals come from holder.b.b
                    // and the lambda gets r0.j_2.a and a fixed 6.
                    A1.a_2 intervals = holder.b.b;
                    int index = this.changed;
                    s0.i_2 interval = intervals.m(index);
                    int localIndex = index - interval.a;
                    androidx.compose.runtime.internal.a_2 itemContent = ((r0.g_2) interval.c).c;
                    Integer boxedIndex = localIndex;
                    Integer boxedFlags = 6;
                    itemContent.invoke(r0.j_2.a, boxedIndex, composer, boxedFlags);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                t0.p_2 holder2 = (t0.p_2) this.content;
                T0.k_2 composer = (T0.k_2) composerArg;
                int intValue = (Integer) changedArg;
                boolean parametersChanged = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                T0.G_2 composerImpl = (T0.G_2) composer;
                if (composerImpl.R(forceFlag, parametersChanged)) {
                    // Here the intervals come from calling d() on holder2.b, and the fixed value
                    // passed on is 0.
                    A1.a_2 intervals = holder2.b.d();
                    int index = this.changed;
                    s0.i_2 interval = intervals.m(index);
                    int localIndex = index - interval.a;
                    Ih.m contentLambda = ((t0.l) interval.c).b;
                    Integer boxedIndex = localIndex;
                    Integer boxedFlags = 0;
                    contentLambda.invoke(t0.u_2.a, boxedIndex, composer, boxedFlags);
                } else {
                    composerImpl.U();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                j1.o_2 modifier = (j1.o_2) this.content;
                ((Integer) changedArg).getClass();
                // Unlike case 0, the third argument is always A(1) and changed goes through
                // untouched as the last.
                y0.a_2.b(modifier, (T0.k_2) composerArg, T0.h_2.A(1), this.changed);
                return Unit.INSTANCE;
            }
            case 8: {
                dj.b_2 carouselItems = (dj.b_2) this.content;
                int intValue = (Integer) changedArg;
                return CarouselCellPagerKt.m(carouselItems, this.changed, (T0.k_2) composerArg, intValue);
            }
            default: {
                ConversationHeaderView this_ConversationHeaderView = (ConversationHeaderView) this.content;
                int intValue = (Integer) changedArg;
                return ConversationHeaderView.g(this_ConversationHeaderView, this.changed, (T0.k_2) composerArg, intValue);
            }
        }
    }
}
